package com.miralix.android.divvydrive;

import static org.junit.Assert.assertEquals;

import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DasTestRunner.class)
public class AnaEkranTest {

    @Test
    public void anaEkranDosyalarSayfasiylaAcilir() throws Exception {
        MainActivity m = Ekran.girisYap("ayse", "Ayse.1234");
        Ekran.metniBekle(m, m.getString(R.string.empty_wall));
        assertEquals(m.getString(R.string.fp_my_wall), MainActivity.toolbar_title.getText().toString());
    }
}

package com.miralix.android.divvydrive.sayfalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Activity history (Fragment_GecmisListesi), opened from the drawer's "Geçmiş". */
@RunWith(DasTestRunner.class)
public class GecmisTest {

    private MainActivity m;

    /** Signs ayse in after she added the given files (each one history line), opens the history. */
    private RecyclerView gecmisiAc(String... dosyalar) throws Exception {
        for (String d : dosyalar) {
            Sunucu.dosya("ayse", d);
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        m.sayfaAc(R.id.nav_gecmis);
        Ekran.metniBekle(m, dosyalar[dosyalar.length - 1]);
        return Ekran.bul(m, R.id.recyclerViewGecmis);
    }

    @Test
    public void islemlerSayfaSayfaListelenir() throws Exception {
        String[] dosyalar = new String[31];
        for (int i = 0; i < 31; i++) {
            dosyalar[i] = String.format("belge%02d.txt", i);
        }
        RecyclerView liste = gecmisiAc(dosyalar);
        assertEquals(30, liste.getAdapter().getItemCount());
        liste.smoothScrollToPosition(29);
        Ekran.bekle(() -> liste.getAdapter().getItemCount() == 31);
        liste.scrollToPosition(30);
        Ekran.metniBekle(m, "belge00.txt");
    }

    @Test
    public void bilgiPenceresiAcilir() throws Exception {
        gecmisiAc("rapor.txt");
        Dokun.satir(m, "rapor.txt").performClick();
        Ekran.metniBekle(m, m.getString(R.string.gecmis_Ekleme));
        List<String> metinler = Ekran.metinler(m);
        assertTrue(metinler.toString(), metinler.contains("rapor.txt") && metinler.contains("9 B"));
        Ekran.tikla(m, R.id.cancel_tv);
        Dokun.tikla(m, "rapor.txt", R.id.detail);
        Ekran.tikla(m, R.id.detail);
        Ekran.metniBekle(m, m.getString(R.string.gecmis_Ekleme));
    }
}

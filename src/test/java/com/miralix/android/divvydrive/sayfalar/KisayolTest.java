package com.miralix.android.divvydrive.sayfalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Shortcuts (UserDeckFragment), opened from the bottom bar's "Kısayollar". */
@RunWith(DasTestRunner.class)
public class KisayolTest {

    private MainActivity m;
    private String t;

    /** Ayse's folder "Projeler" (with plan.txt) gets a shortcut; she signs in and opens her shortcuts. */
    private void kisayollariAc() throws Exception {
        t = Sunucu.oturum("ayse");
        int f = Sunucu.klasor(t, "ayse", "Projeler");
        synchronized (Sunucu.store()) {
            Sunucu.store().dosyaDeposu.dosyaEkle(Sunucu.store(), f, "plan.txt", new byte[3], Sunucu.kullaniciId("ayse"));
        }
        Sunucu.cagir("KisaYolEkle", t, Sunucu.kullaniciId("ayse"), f, "Projelerim", "TR");
        m = Ekran.girisYap("ayse", "Ayse.1234");
        MainActivity.bottomNavigationView.setSelectedItemId(R.id.kisayollar);
        Ekran.metniBekle(m, "Projelerim");
    }

    @Test
    public void kisayolunKlasoruAcilir() throws Exception {
        kisayollariAc();
        Dokun.satir(m, "Projelerim").performClick();
        Ekran.metniBekle(m, "plan.txt");
        assertEquals(R.id.duvarim, MainActivity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void kisayolSilinir() throws Exception {
        kisayollariAc();
        Dokun.tikla(m, "Projelerim", R.id.shortcut_detail_action);
        Dokun.menudenSec(m.getString(R.string.shortcut_remove));
        Ekran.metniBekle(m, m.getString(R.string.shortcut_removed));
        Ekran.bekle(() -> Ekran.bul(m, R.id.empty_shortcut) != null);
        synchronized (Sunucu.store()) {
            assertTrue(Sunucu.store().dosyaDeposu.kisaYollar.isEmpty());
        }
    }

    @Test
    public void baskaCihazdaSilinenKisayolHataVerir() throws Exception {
        kisayollariAc();
        synchronized (Sunucu.store()) {
            Sunucu.store().dosyaDeposu.kisaYollar.clear();
        }
        Dokun.tikla(m, "Projelerim", R.id.shortcut_detail_action);
        Dokun.menudenSec(m.getString(R.string.shortcut_remove));
        Ekran.metniBekle(m, m.getString(R.string.not_success));
        assertTrue(Ekran.metinler(m).contains("Projelerim"));
    }
}

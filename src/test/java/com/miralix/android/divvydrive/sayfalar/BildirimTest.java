package com.miralix.android.divvydrive.sayfalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.BildirimDeposu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Notifications (BildirimlerFragment), opened from the main toolbar's bell with its unread badge. */
@RunWith(DasTestRunner.class)
public class BildirimTest {

    private MainActivity m;

    /** Mehmet shares the files with ayse from his own session; ayse signs in. */
    private void paylasVeGirisYap(String... dosyalar) throws Exception {
        String t = Sunucu.oturum("mehmet");
        for (String d : dosyalar) {
            Sunucu.cagir("DosyaPaylas", t, "null", Sunucu.dosya("mehmet", d), "[" + Sunucu.kullaniciId("ayse") + "]", "");
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ekran.bekle(() -> MainActivity.toolbar_notification_count.isShown());
    }

    private String mesaj(String dosya) {
        return m.getString(R.string.notifacation_for_kurumici, "Mehmet Demir", dosya);
    }

    private List<BildirimDeposu.Bildirim> bildirimler() {
        return Sunucu.store().bildirimDeposu.bildirimler;
    }

    @Test
    public void paylasimBildirimiListelenir() throws Exception {
        paylasVeGirisYap("ortak.pdf");
        assertEquals("1", MainActivity.toolbar_notification_count.getText().toString());
        Ekran.tikla(m, R.id.toolbar_notification);
        Ekran.metniBekle(m, mesaj("ortak.pdf"));
        synchronized (Sunucu.store()) {
            assertEquals(1, bildirimler().size());
            assertEquals(Sunucu.kullaniciId("ayse"), bildirimler().get(0).AliciKullaniciRef);
        }
    }

    @Test
    public void birBildirimOkunduIsaretlenir() throws Exception {
        paylasVeGirisYap("a.pdf", "b.pdf");
        assertEquals("2", MainActivity.toolbar_notification_count.getText().toString());
        Ekran.tikla(m, R.id.toolbar_notification);
        Dokun.tikla(m, mesaj("a.pdf"), R.id.bildirim_sil);
        Ekran.bekle(() -> !Ekran.metinler(m).contains(mesaj("a.pdf")));
        assertTrue(Ekran.metinler(m).contains(mesaj("b.pdf")));
        assertEquals("1", MainActivity.toolbar_notification_count.getText().toString());
        synchronized (Sunucu.store()) {
            assertTrue(bildirimler().get(0).OkunduMu);
            assertFalse(bildirimler().get(1).OkunduMu);
        }
    }

    @Test
    public void tumBildirimlerOkunduIsaretlenir() throws Exception {
        paylasVeGirisYap("a.pdf", "b.pdf");
        Ekran.tikla(m, R.id.toolbar_notification);
        Ekran.metniBekle(m, mesaj("b.pdf"));
        RecyclerView liste = Ekran.bul(m, R.id.recycler_view);
        Ekran.tikla(m, R.id.clear_all);
        Ekran.bekle(() -> liste.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, MainActivity.toolbar_notification_count.getVisibility());
        synchronized (Sunucu.store()) {
            assertTrue(bildirimler().get(0).OkunduMu && bildirimler().get(1).OkunduMu);
        }
    }

    @Test
    public void oturumuKapanmisKullaniciyaHataGosterilir() throws Exception {
        paylasVeGirisYap("a.pdf");
        Ekran.tikla(m, R.id.toolbar_notification);
        Ekran.metniBekle(m, mesaj("a.pdf"));
        synchronized (Sunucu.store()) {
            Sunucu.store().oturumlar.clear();
        }
        Ekran.tikla(m, R.id.clear_all);
        Ekran.metniBekle(m, m.getString(R.string.error));
        assertTrue(Ekran.metinler(m).contains(mesaj("a.pdf")));
        synchronized (Sunucu.store()) {
            assertFalse(bildirimler().get(0).OkunduMu);
        }
    }
}

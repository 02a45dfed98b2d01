package com.miralix.android.divvydrive.tahta;

import static com.miralix.android.divvydrive.tahta.TahtaEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.HorizontalAdapter;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.Tahta;

import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The Kanban module's main screen: my boards and those shared with me, creating, editing, copying,
 * archiving, restoring and deleting a board, searching cards, upcoming cards, and a board's details
 * (its log, deleted items, labels, who it is shared with).
 */
@RunWith(DasTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PanolarTest {

    private static final long GUN = 24 * 3600 * 1000L;

    /** ayse's boards on "Tüm Panolar", with the sheet of her board pano open. */
    private static TahtaMainActivity panoSecenekleri(String pano) throws Exception {
        TahtaMainActivity t = ayse();
        tikla(t, R.id.tumPanolar);
        satirda(t, pano, R.id.detail);
        return t;
    }

    private static List<Tahta.Paylasim> paylasimlar() {
        return store().tahta.paylasimlar;
    }

    @Test
    public void panolarimVeBanaPaylasilanlarAktifVeArsivde() throws Exception {
        pano("ayse", "Proje A");
        paylas(pano("mehmet", "Mehmetin Panosu"), "ayse", true);
        pano("mehmet", "Gizli Pano");
        pano("ayse", "Eski Pano").Durumu = 1;
        TahtaMainActivity t = ayse();
        tikla(t, R.id.tumPanolar);
        metniBekle(t, "Mehmetin Panosu");
        assertNotNull(metin(t, "Proje A"));
        assertNull(metin(t, "Gizli Pano"));
        assertNull(metin(t, "Eski Pano"));

        tikla(t, R.id.arsivlenmisPanolar);
        metniBekle(t, "Eski Pano");
        assertNull(metin(t, "Proje A"));
    }

    @Test
    public void panoOlusturDuzenleKopyala() throws Exception {
        TahtaMainActivity t = ayse();
        tikla(t, R.id.tumPanolar);
        tikla(t, R.id.fab);
        yaz(t, R.id.panoAdi, "Yeni Pano");
        tikla(t, R.id.change_folder_name_tv);
        bekle(() -> store().tahta.etiketler.size() == 4 && metin(t, "Yeni Pano") != null);
        Tahta.Pano p = store().tahta.panolar.get(0);
        assertEquals("Yeni Pano", p.Adi);
        assertEquals(4, etiketleri(p).size());

        satirda(t, "Yeni Pano", R.id.detail);
        tikla(t, R.id.duzenle);
        yaz(t, R.id.panoAdi, "Pano B");
        tikla(t, R.id.change_folder_name_tv);
        bekle(() -> bul(t, R.id.panoAdi) == null && metin(t, "Pano B") != null);
        assertEquals("Pano B", p.Adi);

        satirda(t, "Pano B", R.id.detail);
        tikla(t, R.id.kopyala);
        metniBekle(t, "Pano B kopyalanmış");
        assertEquals(2, store().tahta.panolar.size());
        assertEquals(4, etiketleri(store().tahta.panolar.get(1)).size());
    }

    @Test
    public void panoArsivleGeriYukleSil() throws Exception {
        Tahta.Pano p = pano("ayse", "Eski Pano");
        TahtaMainActivity t = panoSecenekleri("Eski Pano");
        tikla(t, R.id.arsivle);
        gidenBekle(t, "Eski Pano");
        assertEquals(1, p.Durumu);

        tikla(t, R.id.arsivlenmisPanolar);
        satirda(t, "Eski Pano", R.id.detail);
        tikla(t, R.id.geriYukle);
        gidenBekle(t, "Eski Pano");
        assertEquals(0, p.Durumu);

        tikla(t, R.id.tumPanolar);
        satirda(t, "Eski Pano", R.id.detail);
        tikla(t, R.id.sil);
        tikla(t, R.id.create_tv);
        gidenBekle(t, "Eski Pano");
        assertEquals(2, p.Durumu);
    }

    /** A board deleted meanwhile (elsewhere): archiving it shows the server's refusal and the board stays deleted. */
    @Test
    public void sunucununReddiGosterilir() throws Exception {
        Tahta.Pano pano = pano("ayse", "Proje");
        TahtaMainActivity t = panoSecenekleri("Proje");
        pano.Durumu = 2;
        tikla(t, R.id.arsivle);
        metniBekle(t, "Kayıt bulunamadı.");
        assertEquals(2, pano.Durumu);
    }

    @Test
    public void kartlarAranir() throws Exception {
        Tahta.Liste l = liste(pano("ayse", "Proje"), "Yapılacaklar", 1);
        kart(l, "Rapor yaz", 1);
        kart(l, "Toplantı", 2);
        kart(liste(pano("mehmet", "Gizli"), "Liste", 1), "Rapor gizli", 1);
        TahtaMainActivity t = ayse();

        tikla(t, R.id.ara);
        bekle(() -> bul(t, R.id.search_view) != null);
        TahtaEkrani.<SearchView>bul(t, R.id.search_view).setQuery("rapor", true);
        bekle(() -> metin(t, "Rapor yaz") != null);
        assertNull(metin(t, "Toplantı"));
        assertNull(metin(t, "Rapor gizli"));

        tikla(t, "Rapor yaz");
        metniBekle(t, "Proje, Yapılacaklar listesinde");
    }

    /** The first tab: the caller's cards in six due-date columns; a card opens, and its closing reloads the columns without doubling them. */
    @Test
    public void yaklasanKartlarGosterilir() throws Exception {
        Tahta.Liste l = liste(pano("ayse", "Proje"), "Yapılacaklar", 1);
        kart(l, "Geciken", 1).BitisTarihi = System.currentTimeMillis() - GUN;
        Calendar gunSonu = Calendar.getInstance();
        gunSonu.set(Calendar.HOUR_OF_DAY, 23);
        gunSonu.set(Calendar.MINUTE, 59);
        gunSonu.set(Calendar.SECOND, 59);
        kart(l, "Bugünkü", 2).BitisTarihi = gunSonu.getTimeInMillis();
        kart(l, "Tarihsiz", 3);
        TahtaMainActivity t = ayse();

        bekle(() -> metin(t, "Geciken") != null && metin(t, "Bugünkü") != null);
        HorizontalAdapter<?> sutunlar = sutunlar(t);
        assertEquals(6, sutunlar.getData().size());
        assertEquals("Geçmiş", sutunlar.getData().get(0).getAdi());
        assertEquals("Geciken", sutunlar.getData().get(0).getKartBilgileri().get(0).getAdi());
        assertEquals("Bugünkü", sutunlar.getData().get(1).getKartBilgileri().get(0).getAdi());
        assertEquals("Tarihsiz", sutunlar.getData().get(5).getKartBilgileri().get(0).getAdi());

        tikla(t, "Geciken");
        metniBekle(t, "Proje, Yapılacaklar listesinde");
        tikla(t, R.id.back);
        bekle(() -> bul(t, R.id.listeAdi) == null);
        bekle(() -> metin(t, "Geciken") != null);
        assertEquals(6, sutunlar.getData().size());
    }

    /** Back on the first tab, as the module opens, closes the module instead of leaving an empty screen. */
    @Test
    public void ilkEkrandaGeriModuluKapatir() throws Exception {
        kart(liste(pano("ayse", "Proje"), "Yapılacaklar", 1), "Geciken", 1).BitisTarihi = System.currentTimeMillis() - GUN;
        TahtaMainActivity t = ayse();
        metniBekle(t, "Geciken");
        t.onBackPressed();
        assertTrue(t.isFinishing());
    }

    /** Board ⋮ → details shows the board's log, newest first. */
    @Test
    public void panoLoguGosterilir() throws Exception {
        Tahta.Pano pano = pano("ayse", "Proje");
        log(pano, null, 0, "ayse");
        log(pano, null, 1, "mehmet");
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        metniBekle(t, "Ayşe Yılmaz, Proje panosunu oluşturdu.");
        String log = metinler(t);
        assertTrue(log.indexOf("Mehmet Demir, Proje panosunu güncelledi.") < log.indexOf("Ayşe Yılmaz, Proje panosunu oluşturdu."));
    }

    /** Board ⋮ → details → deleted items: a deleted list and a deleted card come back. */
    @Test
    public void silinenListeVeKartGeriYuklenir() throws Exception {
        Tahta.Pano pano = pano("ayse", "Proje");
        Tahta.Liste eski = liste(pano, "Eski Liste", 2);
        eski.Durumu = 2;
        Tahta.Kart kart = kart(liste(pano, "Yapılacaklar", 1), "Silinen Kart", 1);
        kart.Durumu = 2;
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.silinenler);

        satirda(t, "Eski Liste", R.id.geriYukle);
        gidenBekle(t, "Eski Liste");
        assertEquals(0, eski.Durumu);
        satirda(t, "Silinen Kart", R.id.geriYukle);
        gidenBekle(t, "Silinen Kart");
        assertEquals(0, kart.Durumu);
    }

    /** A board shared with manage rights but not edit rights: its details still offer the deleted items and the other users' share details. */
    @Test
    public void yonetebilenSilinenleriVePaylasimAyrintisiniGorur() throws Exception {
        Tahta.Pano pano = pano("ayse", "Proje");
        log(pano, null, 0, "ayse");
        paylas(pano, "mehmet", false).Yonetebilir = true;
        paylas(pano, "zeynep", false);
        TahtaMainActivity t = ac("mehmet", "Mehmet.1234");
        ayrintilarAc(t, "Proje");
        metniBekle(t, "Ayşe Yılmaz, Proje panosunu oluşturdu.");
        assertNotNull(bul(t, R.id.silinenler));
        tikla(t, R.id.paylasim);
        assertNotNull(satirIcinde(t, "Zeynep Kaya", R.id.detail));
    }

    /** Board ⋮ → details → labels: add, edit and delete the board's labels. */
    @Test
    public void panoEtiketleriYapilirDuzenlenirSilinir() throws Exception {
        Tahta.Pano pano = pano("ayse", "Proje");
        Tahta.Etiket acil = etiket(pano, "Acil", "#F64E60");
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.etiketler);
        bekle(() -> metin(t, "Acil") != null);

        tikla(t, R.id.etiketEkle);
        yaz(t, R.id.panoAdi, "Sonra");
        tikla(t, R.id.change_folder_name_tv);
        bekle(() -> bul(t, R.id.panoAdi) == null && metin(t, "Sonra") != null);

        satirda(t, "Sonra", R.id.duzenle);
        yaz(t, R.id.panoAdi, "Daha Sonra");
        tikla(t, R.id.change_folder_name_tv);
        bekle(() -> bul(t, R.id.panoAdi) == null && metin(t, "Daha Sonra") != null);

        satirda(t, "Acil", R.id.sil);
        tikla(t, R.id.create_tv);
        gidenBekle(t, "Acil");
        assertTrue(acil.Silindi);
        assertEquals(1, etiketleri(pano).size());
        assertEquals("Daha Sonra", etiketleri(pano).get(0).Adi);
    }

    @Test
    public void kullaniciylaPaylasilir() throws Exception {
        pano("ayse", "Proje");
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.paylasim);
        metniBekle(t, "Ayşe Yılmaz");

        tikla(t, R.id.kullanicilar);
        TahtaEkrani.<SearchView>bul(t, R.id.searchView).setQuery("Mehmet", false);
        tikla(t, "Mehmet Demir");
        anahtar(t, R.id.duzenleyebilir_sw);
        tikla(t, R.id.save);
        bekle(() -> paylasimlar().size() == 1 && bul(t, R.id.save) == null);
        Tahta.Paylasim ps = paylasimlar().get(0);
        assertEquals(Integer.valueOf(kullaniciId("mehmet")), ps.KullaniciRef);
        assertTrue(ps.Duzenleyebilir);
        assertFalse(ps.Yonetebilir);

        tikla(t, R.id.back);
        metniBekle(t, "Mehmet Demir");
    }

    /** A shared user whose name has two spaces in a row gets the initials of its two words. */
    @Test
    public void ciftBoslukluAdliKullaniciListelenir() throws Exception {
        paylas(pano("ayse", "Proje"), "mehmet", true);
        store().kullanici("mehmet").AdiSoyadi = "Mehmet  Demir";
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.paylasim);
        metniBekle(t, "Mehmet  Demir");
        assertEquals("MD", ((TextView) satirIcinde(t, "Mehmet  Demir", R.id.text)).getText().toString());
    }

    @Test
    public void paylasimYetkisiDegisirPaylasimKaldirilir() throws Exception {
        paylas(pano("ayse", "Proje"), "mehmet", true);
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.paylasim);
        satirda(t, "Mehmet Demir", R.id.detail);
        tikla(t, R.id.duzenle);
        anahtar(t, R.id.yonetebilir_sw);
        tikla(t, R.id.save);
        bekle(() -> paylasimlar().get(0).Yonetebilir && bul(t, R.id.save) == null && metin(t, "Yönetebilir") != null);
        assertTrue(paylasimlar().get(0).Duzenleyebilir);

        satirda(t, "Mehmet Demir", R.id.detail);
        tikla(t, R.id.sil);
        gidenBekle(t, "Mehmet Demir");
        assertTrue(paylasimlar().isEmpty());
    }

    @Test
    public void grupIlePaylasilirKaldirilir() throws Exception {
        pano("ayse", "Proje");
        dasserver.Ayarlar.LdapNesnesi g = grup("Muhasebe", "mehmet");
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.paylasim);
        tikla(t, R.id.kullaniciGruplari);
        tikla(t, "Muhasebe");
        tikla(t, R.id.save);
        bekle(() -> paylasimlar().size() == 1 && bul(t, R.id.tick) != null);
        assertEquals(g.ID, paylasimlar().get(0).LdapRef);
        assertNull(paylasimlar().get(0).KullaniciRef);

        tikla(t, "Muhasebe");
        bekle(() -> paylasimlar().isEmpty() && bul(t, R.id.tick) == null);
    }

    /** The user leaves the app while the groups load and comes back: the list shows, not the loading placeholder. */
    @Test
    public void gruplarDuraklatilincaDaGosterilir() throws Exception {
        pano("ayse", "Proje");
        grup("Muhasebe", "mehmet");
        ActivityController<TahtaMainActivity> c = baslat("ayse", "Ayse.1234");
        TahtaMainActivity t = c.get();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.paylasim);
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the groups are still loading when the user leaves
            tikla(t, R.id.kullaniciGruplari);
            c.pause();
        }
        bekle(() -> metin(t, "Muhasebe") != null);
        c.resume();
        assertFalse(Ekran.kokler(t).get(0).findViewById(R.id.shimmer_view_container).isShown());
    }

    /** The user closes the boards screen before the board list arrives: the late reply is dropped without a crash. */
    @Test
    public void panolarGelmedenKapatilincaCokmez() throws Exception {
        pano("ayse", "Proje");
        ActivityController<TahtaMainActivity> c = baslat("ayse", "Ayse.1234");
        TahtaMainActivity t = c.get();
        bekle(() -> Ekran.kokler(t).size() == 1);
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the boards are still loading when the user closes the screen
            tikla(t, R.id.tumPanolar);
            c.pause().stop().destroy();
            assertEquals(2, Ekran.kokler(t).size());
        }
        // the spinner closes when the reply comes
        bekle(() -> Ekran.kokler(t).size() == 1);
    }

    /** The user closes the deleted-items sheet and then its load fails: the spinner closes without a crash. */
    @Test
    public void silinenlerKapatildiktanSonraHataCokmez() throws Exception {
        log(pano("ayse", "Proje"), null, 0, "ayse");
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        metniBekle(t, "Ayşe Yılmaz, Proje panosunu oluşturdu.");
        int pencereler = Ekran.kokler(t).size();
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the sheet closes while its load runs, then the connection drops
            tikla(t, R.id.silinenler);
            tikla(t, R.id.back);
            baglantiKopar();
        }
        bekle(() -> Ekran.kokler(t).size() == pencereler);
    }

    /** The session has ended on the server: restoring an archived board shows the failure instead of crashing on the empty reply. */
    @Test
    public void oturumKapaliykenGeriYuklemeHataGosterir() throws Exception {
        Tahta.Pano p = pano("ayse", "Eski Pano");
        p.Durumu = 1;
        TahtaMainActivity t = ayse();
        tikla(t, R.id.arsivlenmisPanolar);
        satirda(t, "Eski Pano", R.id.detail);
        synchronized (store()) {
            store().oturumlar.clear();
        }
        tikla(t, R.id.geriYukle);
        metniBekle(t, t.getString(R.string.not_success));
        assertEquals(1, p.Durumu);
    }

    /** The session has ended on the server: archiving, deleting and copying a board show the failure instead of crashing on the empty reply. */
    @Test
    public void oturumKapaliykenPanoIslemleriHataGosterir() throws Exception {
        Tahta.Pano p = pano("ayse", "Proje");
        TahtaMainActivity t = panoSecenekleri("Proje");
        synchronized (store()) {
            store().oturumlar.clear();
        }
        tikla(t, R.id.arsivle);
        metniBekle(t, t.getString(R.string.not_success));
        gidenBekle(t, t.getString(R.string.not_success));
        satirda(t, "Proje", R.id.detail);
        tikla(t, R.id.sil);
        tikla(t, R.id.create_tv);
        metniBekle(t, t.getString(R.string.not_success));
        gidenBekle(t, t.getString(R.string.not_success));
        satirda(t, "Proje", R.id.detail);
        tikla(t, R.id.kopyala);
        metniBekle(t, t.getString(R.string.not_success));
        assertEquals(1, store().tahta.panolar.size());
        assertEquals(0, p.Durumu);
    }

    /** The user closes a board's details while they load, then the connection drops: the spinner closes without a crash. */
    @Test
    public void ayrintilarKapatilincaBaglantiKopsaDaCokmez() throws Exception {
        pano("ayse", "Proje");
        TahtaMainActivity t = panoSecenekleri("Proje");
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the details are still loading when the user closes them
            tikla(t, R.id.ayrintilar);
            tikla(t, R.id.back);
            baglantiKopar();
        }
        bekle(() -> Ekran.kokler(t).size() == 1);
    }

    /** The user closes the share's groups sheet while it loads, then the connection drops: its spinner closes without a crash. */
    @Test
    public void gruplarKapatilincaBaglantiKopsaDaCokmez() throws Exception {
        pano("ayse", "Proje");
        TahtaMainActivity t = ayse();
        ayrintilarAc(t, "Proje");
        tikla(t, R.id.paylasim);
        metniBekle(t, "Ayşe Yılmaz");
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the groups sheet is still loading when the user closes it
            tikla(t, R.id.kullaniciGruplari);
            tikla(t, R.id.back);
            baglantiKopar();
        }
        // the share sheet shows the failure; it and the details stay open, with no spinner
        metniBekle(t, t.getString(R.string.not_success));
        bekle(() -> Ekran.kokler(t).size() == 3);
    }

    /** The connection drops: every request under way fails. */
    private static void baglantiKopar() {
        ((OkHttpClient) UploadServiceClient.getClient().callFactory()).dispatcher().cancelAll();
    }
}

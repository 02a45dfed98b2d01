/*
 * Tests the board screen of the Kanban activity against the server's store, using the statically
 * imported TahtaEkrani helpers to seed data, open screens, tap, type and wait. The @Before method
 * seeds one board with two lists, two cards and one label, and most tests open that board through
 * panoyuAc before driving its menus and dialogs. The assertions read the same Tahta objects the
 * seeding returned, so a change made on the server shows up in their fields, such as Durumu, which
 * the tests expect to read 1 after archiving, 0 after restoring and 2 after deleting. The
 * wide-screen qualifier gives the board a tablet-sized window to lay out in.
 */
package com.miralix.android.divvydrive.tahta;

import static com.miralix.android.divvydrive.tahta.TahtaEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.TahtaMainActivity;
import com.miralix.android.divvydrive.testing.DasTestRunner;

import dasserver.Tahta;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Inside a board: its lists and cards, archived cards, lists (add, rename, archive all, delete),
 * adding and dragging cards, filtering, the rights of a shared user; a card's screen (timeline,
 * comments, description, due date, members, labels) and its menu (assign me, rename, move,
 * archive, delete).
 */
@RunWith(DasTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class PanoTest {

    /**
     * Seeded store objects, kept so that tests can change them before opening the board and assert
     * on them afterwards.
     */
    private Tahta.Pano pano;
    private Tahta.Liste yapilacaklar, yapiliyor;
    private Tahta.Kart kart, kart2;
    private Tahta.Etiket acil;
    /**
     * The activity of the signed-in user, set by panoyuAc or by a test that signs in on its own.
     */
    private TahtaMainActivity t;

    /** Ayşe's board "Proje": lists "Yapılacaklar" (cards "Kart 1", "Kart 2") and "Yapılıyor"; label "Acil". */
    @Before
    public void panoKur() {
        // The list and card sort numbers start at 1 and run in the order given, which later order
        // checks rely on.
        pano = pano("ayse", "Proje");
        yapilacaklar = liste(pano, "Yapılacaklar", 1);
        yapiliyor = liste(pano, "Yapılıyor", 2);
        kart = kart(yapilacaklar, "Kart 1", 1);
        kart2 = kart(yapilacaklar, "Kart 2", 2);
        acil = etiket(pano, "Acil", "#F64E60");
    }

    /** Ayşe opens the board from the "Tüm Panolar" tab. */
    private void panoyuAc() throws Exception {
        t = ayse();
        // Opens the board named Proje, passing the name of its first list.
        panoAc(t, "Proje", "Yapılacaklar");
    }

    private void kartEtiketleriniAc() throws Exception {
        panoyuAc();
        tikla(t, "Kart 1");
        tikla(t, R.id.etiketlerText);
        // Waits until the board's label list shows the seeded label, so tests can tap it straight
        // away.
        bekle(() -> metin(t, "Acil") != null);
    }

    @Test
    public void panoAcilirArsivlenmisKartlarGosterilir() throws Exception {
        // Marked as archived before the board opens, so it must be hidden in the normal view.
        kart(yapiliyor, "Eski Kart", 1).Durumu = 1;
        panoyuAc();
        bekle(() -> metin(t, "Kart 2") != null);
        assertNotNull(metin(t, "Yapılıyor"));
        assertNull(metin(t, "Eski Kart"));

        tikla(t, R.id.detail);
        tikla(t, R.id.arsivlenmisKartlariGoruntule);
        bekle(() -> metin(t, "Eski Kart") != null);
        assertNull(metin(t, "Kart 1"));
        // In the archived view the title gets the archived suffix in parentheses after the board's
        // name.
        assertNotNull(metin(t, "Proje (" + t.getString(R.string.tahta_pano_archived) + ")"));

        tikla(t, R.id.detail);
        tikla(t, R.id.arsivlenmisKartlariGizle);
        bekle(() -> metin(t, "Kart 1") != null && metin(t, "Eski Kart") == null);
    }

    @Test
    public void listeEkleAdlandirSil() throws Exception {
        panoyuAc();
        fabMenusu(t, R.id.listeEkle);
        yaz(t, R.id.kartAdi, "Bitti");
        tikla(t, R.id.kaydet);
        bekle(() -> bul(t, R.id.kartAdi) == null && metin(t, "Bitti") != null);
        // The two seeded lists take indexes 0 and 1, so the new list is at index 2, and its sort
        // number 3 follows the seeded 1 and 2.
        Tahta.Liste bitti = store().tahta.listeler.get(2);
        assertEquals("Bitti", bitti.Adi);
        assertEquals(3, bitti.SiraNo);

        satirda(t, "Bitti", R.id.detail);
        tikla(t, R.id.duzenle);
        yaz(t, R.id.kartAdi, "Tamam");
        tikla(t, R.id.kaydet);
        bekle(() -> bul(t, R.id.kartAdi) == null && metin(t, "Tamam") != null);
        assertEquals("Tamam", bitti.Adi);

        satirda(t, "Tamam", R.id.detail);
        tikla(t, R.id.sil);
        tikla(t, R.id.create_tv);
        gidenBekle(t, "Tamam");
        // Deleting a list leaves it in the store with Durumu set to 2, so the same object can
        // still be checked.
        assertEquals(2, bitti.Durumu);
    }

    @Test
    public void listedekiTumKartlarArsivlenir() throws Exception {
        panoyuAc();
        satirda(t, "Yapılacaklar", R.id.detail);
        tikla(t, R.id.tumKartlariArsivle);
        bekle(() -> metin(t, "Kart 1") == null && metin(t, "Kart 2") == null);
        assertEquals(1, kart.Durumu);
        assertEquals(1, kart2.Durumu);
    }

    /** The card goes to the end of the column in view. */
    @Test
    public void kartEklenir() throws Exception {
        panoyuAc();
        bekle(() -> metin(t, "Kart 2") != null);
        com.miralix.android.divvydrive.Tahta.Ui.DragBoardView b = bul(t, R.id.layout_main);
        // The ID of the column that is in view when the add starts, since the new card must land
        // in that column.
        String gorunen = sutunlar(t).getData().get(b.getRecyclerView().getCurrentPosition()).getID();
        fabMenusu(t, R.id.kartEkle);
        yaz(t, R.id.kartAdi, "Yeni Kart");
        tikla(t, R.id.kaydet);
        bekle(() -> bul(t, R.id.kartAdi) == null && metin(t, "Yeni Kart") != null);
        // The two seeded cards take indexes 0 and 1 in the store's card list.
        Tahta.Kart yeni = store().tahta.kartlar.get(2);
        assertEquals("Yeni Kart", yeni.Adi);
        assertEquals(gorunen, yeni.ListeRef);
        // In Yapılacaklar the card follows the two seeded cards and gets 3; in the empty Yapılıyor
        // it gets 1.
        assertEquals(gorunen.equals(yapilacaklar.ID) ? 3 : 1, yeni.SiraNo);
    }

    /** Dropping a card in another column and a column before another: the board's DragHelper calls moveItem / moveColumn on the drop. */
    @Test
    public void kartVeListeSuruklenir() throws Exception {
        panoyuAc();
        bekle(() -> metin(t, "Kart 2") != null);
        // Moves Kart 2, row 1 of column 0, to row 0 of column 1, so its list becomes Yapılıyor and
        // its sort number becomes 1.
        sutunlar(t).moveItem(0, 1, 1, 0);
        bekle(() -> yapiliyor.ID.equals(kart2.ListeRef));
        assertEquals(1, kart2.SiraNo);

        // Moving column 1 to position 0 swaps the lists' sort numbers to 1 and 2, and Kart 2 moves
        // along with its list.
        sutunlar(t).moveColumn(1, 0);
        bekle(() -> yapiliyor.SiraNo == 1 && yapilacaklar.SiraNo == 2);
        assertEquals("Yapılıyor", sutunlar(t).getData().get(0).getAdi());
        assertEquals("Kart 2", sutunlar(t).getData().get(0).getKartBilgileri().get(0).getAdi());
    }

    /** Label filter; then "all labels" on and off again clears the label filter, and the due-date filter keeps cards without a date. */
    @Test
    public void panoKartlariFiltrelenir() throws Exception {
        kartaEtiket(kart, acil);
        // Gives Kart 2 a due date one day ahead, while Kart 1 and Kart 3 have none.
        kart2.BitisTarihi = System.currentTimeMillis() + 24 * 3600 * 1000L;
        kart(yapilacaklar, "Kart 3", 3);
        panoyuAc();
        bekle(() -> metin(t, "Kart 3") != null);

        tikla(t, R.id.filtre);
        tikla(t, "Acil");
        tikla(t, R.id.back);
        // Only Kart 1 carries the label, so the label filter hides the other two cards.
        bekle(() -> metin(t, "Kart 2") == null && metin(t, "Kart 3") == null);
        assertNotNull(metin(t, "Kart 1"));

        tikla(t, R.id.filtre);
        // Switching it on and then off again must clear the label filter, so the due-date filter
        // alone decides below.
        anahtar(t, R.id.switchButton1);
        anahtar(t, R.id.switchButton1);
        tikla(t, t.getString(R.string.tahta_filtre_bitis_yok));
        tikla(t, R.id.back);
        bekle(() -> metin(t, "Kart 3") != null);
        assertNotNull(metin(t, "Kart 1"));
        // The no-due-date filter keeps Kart 1 and Kart 3 and hides Kart 2, whose date is set.
        assertNull(metin(t, "Kart 2"));
    }

    /** A board shared without rights: it opens, but lists and cards can't be added and the list and card menus are hidden. */
    @Test
    public void yetkisizPaylasimdaEklemeYapilamaz() throws Exception {
        // The false argument shares the board without edit rights.
        paylas(pano, "mehmet", false);
        t = ac("mehmet", "Mehmet.1234");
        panoAc(t, "Proje", "Kart 1");
        assertNull(satirIcinde(t, "Kart 1", R.id.detail));
        assertNull(satirIcinde(t, "Yapılacaklar", R.id.detail));

        fabMenusu(t, R.id.kartEkle);
        metniBekle(t, "Yetkiniz bulunmamaktadır.");
        fabMenusu(t, R.id.listeEkle);
        assertNull(bul(t, R.id.kartAdi));
        // The store still holds only the seeded two lists and two cards, so the refused adds sent
        // nothing.
        assertEquals(2, store().tahta.listeler.size());
        assertEquals(2, store().tahta.kartlar.size());
    }

    /** Names made of spaces are refused before anything is sent; a board without lists asks for a list first. */
    @Test
    public void bosAdVeListesizPano() throws Exception {
        // A second board with no lists; together with the one from @Before the store holds two
        // boards.
        pano("ayse", "Boş Pano");
        t = ayse();
        tikla(t, R.id.tumPanolar);
        tikla(t, R.id.fab);
        yaz(t, R.id.panoAdi, "   ");
        tikla(t, R.id.change_folder_name_tv);
        metniBekle(t, t.getString(R.string.please_correct_all_fields));
        // Still two boards, so the blank name was refused before any board was created.
        assertEquals(2, store().tahta.panolar.size());
        tikla(t, R.id.cancel_c_folder_name_tv);

        tikla(t, "Boş Pano");
        bekle(() -> bul(t, R.id.listeYok) != null);
        fabMenusu(t, R.id.kartEkle);
        metniBekle(t, "Önce liste eklemelisiniz.");
        fabMenusu(t, R.id.listeEkle);
        yaz(t, R.id.kartAdi, " ");
        tikla(t, R.id.kaydet);
        metniBekle(t, t.getString(R.string.please_correct_all_fields));
        // Still the two seeded lists, so the blank list name was refused as well.
        assertEquals(2, store().tahta.listeler.size());
    }

    /** Deleting the board's last list shows the no-lists view, and adding a card then asks for a list first. */
    @Test
    public void sonListeSilininceKartIcinListeIstenir() throws Exception {
        // The other list is marked deleted up front, so Yapılacaklar is the board's only list.
        yapiliyor.Durumu = 2;
        panoyuAc();
        satirda(t, "Yapılacaklar", R.id.detail);
        tikla(t, R.id.sil);
        tikla(t, R.id.create_tv);
        bekle(() -> bul(t, R.id.listeYok) != null);
        // The deleted list stays in the store with Durumu 2.
        assertEquals(2, yapilacaklar.Durumu);

        fabMenusu(t, R.id.kartEkle);
        assertNull(bul(t, R.id.kartAdi));
        metniBekle(t, "Önce liste eklemelisiniz.");
    }

    /** Opening a card shows it with its log; a comment joins the timeline, which can show comments only. */
    @Test
    public void kartAcilirYorumYazilirZamanTuneliSuzulur() throws Exception {
        panoyuAc();
        // Adds a log entry for the card before it is opened, so the timeline has something to
        // show.
        log(pano, kart, 21, "mehmet");
        tikla(t, "Kart 1");
        metniBekle(t, "Proje, Yapılacaklar listesinde");
        metniBekle(t, "Mehmet Demir, Kart 1 kartını ekledi.");

        tikla(t, R.id.yeniYorumButton);
        yaz(t, R.id.yeniYorumEt, "Bugün bitiyor");
        tikla(t, R.id.yorumYazButton);
        metniBekle(t, "Bugün bitiyor");
        // The first comment in the store is the one just written.
        assertEquals("Bugün bitiyor", store().tahta.yorumlar.get(0).Aciklama);

        tikla(t, R.id.zamanTuneliSettings);
        tikla(t, R.id.sadeceYorumlariGoster);
        // metinler returns all screen texts as one string, so this contains is a substring check
        // on the log line.
        bekle(() -> !metinler(t).contains("kartını ekledi"));
        assertTrue(metinler(t).contains("Bugün bitiyor"));
        tikla(t, R.id.zamanTuneliSettings);
        tikla(t, R.id.tumIslemleriGoster);
        metniBekle(t, "kartını ekledi");
    }

    @Test
    public void aciklamaVeBitisTarihiDegisir() throws Exception {
        panoyuAc();
        tikla(t, "Kart 1");
        metniBekle(t, "Proje, Yapılacaklar listesinde");
        tikla(t, R.id.aciklama);
        yaz(t, R.id.aciklama, "Ayrıntılar burada");
        tikla(t, R.id.kaydet);
        bekle(() -> metin(t, "Ayrıntılar burada") != null && "Ayrıntılar burada".equals(kart.Aciklama));

        Calendar c = Calendar.getInstance();
        // Three days ahead keeps the chosen date in the future.
        c.add(Calendar.DAY_OF_MONTH, 3);
        tikla(t, R.id.bitisTarihiText);
        DatePickerDialog tarih = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tarih.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tarih.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the date dialog's click, which opens the
        // time dialog read next.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog saat = (TimePickerDialog) ShadowDialog.getLatestDialog();
        saat.updateTime(14, 30);
        saat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the date in dd.MM.yyyy form, then 14:30, the time set in the
        // dialog; the card's stored millisecond value must format the same way.
        String beklenen = new SimpleDateFormat("dd.MM.yyyy").format(c.getTime()) + " 14:30";
        bekle(() -> metin(t, beklenen) != null);
        assertEquals(beklenen, new SimpleDateFormat("dd.MM.yyyy HH:mm").format(kart.BitisTarihi));
        assertEquals("Ayrıntılar burada", kart.Aciklama);
    }

    /** The card menu on the board: assign me, then remove my assignment. */
    @Test
    public void banaAtanirAtamamKaldirilir() throws Exception {
        panoyuAc();
        satirda(t, "Kart 1", R.id.detail);
        tikla(t, R.id.banaAta);
        bekle(() -> store().tahta.atamalar.size() == 1 && bul(t, R.id.atananKullanicilar) != null);
        // KullaniciRef is compared as a string, so the user's numeric id is turned into text
        // first.
        assertEquals(String.valueOf(kullaniciId("ayse")), store().tahta.atamalar.get(0).KullaniciRef);

        satirda(t, "Kart 1", R.id.detail);
        tikla(t, R.id.kendiAtamamiKaldir);
        bekle(() -> store().tahta.atamalar.isEmpty() && bul(t, R.id.atananKullanicilar) == null);
    }

    /** The card's members dialog: assign a member of the board, then take the assignment back. */
    @Test
    public void uyeAtanirKaldirilir() throws Exception {
        panoyuAc();
        // Shared with edit rights after the board has opened, so the member appears when the
        // members dialog loads.
        paylas(pano, "mehmet", true);
        tikla(t, "Kart 1");
        tikla(t, R.id.atananKullanicilarText);
        tikla(t, "Mehmet Demir");
        tikla(t, R.id.save);
        bekle(() -> store().tahta.atamalar.size() == 1 && bul(t, R.id.tick) != null);
        assertEquals(String.valueOf(kullaniciId("mehmet")), store().tahta.atamalar.get(0).KullaniciRef);

        tikla(t, "Mehmet Demir");
        // Tapping the assigned member again takes the assignment back.
        bekle(() -> store().tahta.atamalar.isEmpty() && bul(t, R.id.tick) == null);
    }

    /** The card menu on the board: rename, then move to another list with "Taşı". */
    @Test
    public void kartAdlandirilirTasinir() throws Exception {
        panoyuAc();
        satirda(t, "Kart 1", R.id.detail);
        tikla(t, R.id.duzenle);
        yaz(t, R.id.kartAdi, "Kart Bir");
        tikla(t, R.id.kaydet);
        bekle(() -> metin(t, "Kart Bir") != null && bul(t, R.id.kartAdi) == null);
        assertEquals("Kart Bir", kart.Adi);

        satirda(t, "Kart Bir", R.id.detail);
        tikla(t, R.id.tasi);
        // Waits until the spinner holds both lists before picking the one at index 1, Yapılıyor.
        bekle(() -> TahtaEkrani.<android.widget.Spinner>bul(t, R.id.listeler).getCount() == 2);
        TahtaEkrani.<android.widget.Spinner>bul(t, R.id.listeler).setSelection(1);
        tikla(t, R.id.kaydet);
        bekle(() -> yapiliyor.ID.equals(kart.ListeRef) && bul(t, R.id.listeler) == null);
        // Column 1, Yapılıyor, had no cards, so the moved card is its only one.
        bekle(() -> sutunlar(t).getData().get(1).getKartBilgileri().size() == 1);
    }

    /** The card menu: archive (the card leaves the board), unarchive from the archived view, delete. */
    @Test
    public void kartArsivlenirCikarilirSilinir() throws Exception {
        panoyuAc();
        satirda(t, "Kart 1", R.id.detail);
        tikla(t, R.id.arsivle);
        gidenBekle(t, "Kart 1");
        // Archiving sets Durumu to 1.
        assertEquals(1, kart.Durumu);

        tikla(t, R.id.detail);
        tikla(t, R.id.arsivlenmisKartlariGoruntule);
        satirda(t, "Kart 1", R.id.detail);
        tikla(t, R.id.arsivdenCikar);
        gidenBekle(t, "Kart 1");
        // Taking it out of the archive brings Durumu back to 0, and the card leaves the archived
        // view.
        assertEquals(0, kart.Durumu);

        tikla(t, R.id.detail);
        tikla(t, R.id.arsivlenmisKartlariGizle);
        satirda(t, "Kart 1", R.id.detail);
        tikla(t, R.id.sil);
        tikla(t, R.id.create_tv);
        gidenBekle(t, "Kart 1");
        // Deleting sets Durumu to 2; the card's row goes but its list stays.
        assertEquals(2, kart.Durumu);
        assertNull(metin(t, "Kart 1"));
        assertNotNull(metin(t, "Yapılacaklar"));
    }

    @Test
    public void kartaEtiketKonurKaldirilir() throws Exception {
        kartEtiketleriniAc();
        tikla(t, "Acil");
        // One card-label link, whose label and card references are checked below.
        bekle(() -> store().tahta.kartEtiketleri.size() == 1 && bul(t, R.id.secildi) != null);
        assertEquals(acil.ID, store().tahta.kartEtiketleri.get(0).EtiketRef);
        assertEquals(kart.ID, store().tahta.kartEtiketleri.get(0).KartRef);

        tikla(t, "Acil");
        bekle(() -> store().tahta.kartEtiketleri.isEmpty() && bul(t, R.id.secildi) == null);
        tikla(t, R.id.back);
        bekle(() -> bul(t, R.id.etiketlerText) != null);
    }

    @Test
    public void karttanEtiketYapilirDuzenlenir() throws Exception {
        kartEtiketleriniAc();
        tikla(t, R.id.etiketEkle);
        yaz(t, R.id.panoAdi, "Sonra");
        tikla(t, R.id.change_folder_name_tv);
        bekle(() -> bul(t, R.id.panoAdi) == null && metin(t, "Sonra") != null);
        // The board now has two labels: the seeded Acil and the new one.
        assertEquals(2, etiketleri(pano).size());

        satirda(t, "Acil", R.id.duzenle);
        yaz(t, R.id.panoAdi, "Çok Acil");
        tikla(t, R.id.change_folder_name_tv);
        bekle(() -> bul(t, R.id.panoAdi) == null && metin(t, "Çok Acil") != null);
        // Editing renames the seeded label object in the store itself.
        assertEquals("Çok Acil", acil.Adi);
    }

    /** Adding a card or a list before the board has arrived is refused as without rights instead of crashing. */
    @Test
    public void panoGelmedenEklemeYapilamaz() throws Exception {
        t = ayse();
        tikla(t, R.id.tumPanolar);
        bekle(() -> metin(t, "Proje") != null);
        // Holding the store's monitor keeps the board request pending, so both add taps happen
        // before any board has arrived.
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile: the board is still loading when the user taps add
            tikla(t, "Proje");
            fabMenusu(t, R.id.kartEkle);
            fabMenusu(t, R.id.listeEkle);
            assertNull(bul(t, R.id.kartAdi));
            metniBekle(t, "Yetkiniz bulunmamaktadır.");
        }
        // Once the monitor is released the board loads and shows its cards.
        bekle(() -> metin(t, "Kart 1") != null);
    }
}

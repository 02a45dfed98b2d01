/*
 * Tests the option sheets of files and folders: properties, history, versions, locks, shares,
 * access lists, common-folder rights, shortcuts and download links. Each test seeds the store with
 * tohumla, except the common-folder rights test, which calls no seeding helper. It opens the
 * activity, reaches an option through secenek, detay or the shares list, and waits for the UI to
 * settle. It then asserts on records in DosyaDeposu and BildirimDeposu. Some tests plant state
 * straight into the Store, such as locks, extra versions or shares made with paylas, either before
 * the page opens or while a dialog is up, so that the server's refusals are what gets tested.
 * Outgoing intents and the list of apps that can receive them go through Robolectric shadows.
 */
package com.miralix.android.divvydrive.dosyalar;

import static com.miralix.android.divvydrive.dosyalar.DosyaEkrani.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;
import com.suke.widget.SwitchButton;
import dasserver.BildirimDeposu;
import dasserver.DosyaDeposu;
import dasserver.Store;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * One sandbox for these: the file and folder sheets' pages: properties, history, versions, lock,
 * shares, access, rights of common folders, shortcut, download links.
 */
@RunWith(DasTestRunner.class)
public class SecenekSayfalariTest {

    @Test
    public void dosyaOzellikleriGorulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.file_information);
        Ekran.bekle(() -> bul(m, R.id.dosyaTuru) != null);
        // The extension shows as the type.
        assertEquals("txt", ((TextView) bul(m, R.id.dosyaTuru)).getText().toString());
        // rapor.txt holds "rapor 1", 7 UTF-8 bytes, shown as "7 B" and stored as GercekBoyut 7.
        assertEquals("7 B", ((TextView) bul(m, R.id.boyut)).getText().toString());
        assertEquals(7, DosyaDeposu.sonVersiyon(dosya("rapor.txt")).GercekBoyut);
    }

    /** The screen is rebuilt (a system setting changed) while the properties are open: they show the same file again. */
    @Test
    public void dosyaOzellikleriEkranYenileninceGorulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.file_information);
        Ekran.bekle(() -> bul(m, R.id.dosyaAdi) != null);
        // recreate destroys the activity and builds a new one. MainActivity.instance then points
        // at the new activity, so the wait first requires it to differ from m before looking
        // inside it.
        m.recreate();
        Ekran.bekle(() -> MainActivity.instance != m && bul(MainActivity.instance, R.id.dosyaAdi) != null);
        // The rebuilt page shows the same file, not an empty or different one.
        assertEquals("rapor.txt", ((TextView) bul(MainActivity.instance, R.id.dosyaAdi)).getText().toString());
    }

    @Test
    public void dosyaGecmisiGorulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.history);
        // The add entry shows with the user's display name.
        metniBekle(m, m.getString(R.string.gecmis_Ekleme));
        metniBekle(m, "Ayşe Yılmaz");
        // Exactly one history entry exists for the file, from its first upload.
        assertEquals(1, store().dosyaDeposu.dosyaGecmisi.stream().filter(g -> g.DosyaID == dosya("rapor.txt").ID).count());
    }

    /** The versions list replaces the folder; an older version's sheet makes it the latest; back returns. */
    @Test
    public void versiyonlarGorulurEskisiSonVersiyonYapilir() throws Exception {
        tohumla();
        Store s = store();
        // Uploading the same name into the same folder adds version 2 to rapor.txt, as the wait
        // below shows, instead of making a second file.
        s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(AYSE).ID, "rapor.txt", bayt("rapor 2 uzun"), AYSE);
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.file_versions);
        String v1 = m.getString(R.string.file_version) + " 1";
        Ekran.bekle(() -> metin(m, v1) != null && metin(m, m.getString(R.string.file_version) + " 2") != null);
        // While versions are listed, the breadcrumb shows the file's name.
        assertEquals("rapor.txt", breadcrumb(m));
        // Opens the sheet of version 1, not of the newest version.
        secenek(m, v1, R.id.make_latest_version);
        metniBekle(m, m.getString(R.string.success));
        Ekran.bekle(() -> metin(m, m.getString(R.string.file_version) + " 3") != null);
        DosyaDeposu.Versiyon son = DosyaDeposu.sonVersiyon(dosya("rapor.txt"));
        assertEquals(3, son.No);
        // Making version 1 the latest adds version 3 with version 1's content. It therefore has 7
        // bytes ("rapor 1"), not the 12 bytes of "rapor 2 uzun".
        assertEquals(7, son.GercekBoyut);
        bas(m, R.id.back_folder);
        // Back returns to the folder, where Projeler is listed again.
        Ekran.bekle(() -> metin(m, "Projeler") != null);
    }

    /** Ten versions list newest first: version 10 on top, then 9. */
    @Test
    public void onVersiyonYenidenEskiyeSiralanir() throws Exception {
        tohumla();
        Store s = store();
        // Nine more uploads, for i = 2 to 10, give ten versions in all.
        for (int i = 2; i <= 10; i++) {
            s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(AYSE).ID, "rapor.txt", bayt("rapor " + i), AYSE);
        }
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.file_versions);
        String v = m.getString(R.string.file_version) + " ";
        Ekran.bekle(() -> metin(m, v + "9") != null);
        RecyclerView rv = bul(m, R.id.recycler_view);
        // The positions are read from the view holders because a text lookup cannot show order.
        // Order must be numeric: compared as text, "9" would come before "10".
        assertEquals(v + "10", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.kalan_sure)).getText().toString());
        assertEquals(v + "9", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.kalan_sure)).getText().toString());
    }

    @Test
    public void dosyaYazmayaKarsiKilitlenir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.lock_file);
        // The text typed here becomes the lock's Aciklama.
        yaz(m, R.id.lock_file_content, "bütçe onayı bekleniyor");
        bas(m, R.id.lock_file_button);
        metniBekle(m, m.getString(R.string.dosya_kilitlendi));
        // The row's lock icon becomes visible once the list reloads.
        Ekran.bekle(() -> satir(m, "rapor.txt").findViewById(R.id.isLocked).isShown());
        DosyaDeposu.Kilit kilit = dosya("rapor.txt").kilit;
        assertEquals(AYSE, kilit.KullaniciRef);
        assertEquals("bütçe onayı bekleniyor", kilit.Aciklama);
    }

    /** A file mehmet locked meanwhile is not ayse's to lock: the server's refusal shows as the error. */
    @Test
    public void baskasininKilitledigiDosyaKilitlenemez() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.lock_file);
        DosyaDeposu.Kilit kilit = new DosyaDeposu.Kilit();
        kilit.KullaniciRef = MEHMET;
        kilit.Aciklama = "inceleniyor";
        // The lock is planted after the dialog opened, so the dialog sees an unlocked file and the
        // refusal comes from the server.
        dosya("rapor.txt").kilit = kilit;
        bas(m, R.id.lock_file_button);
        metniBekle(m, m.getString(R.string.not_success));
        // MEHMET's lock is left as it was.
        assertEquals("inceleniyor", dosya("rapor.txt").kilit.Aciklama);
    }

    @Test
    public void kilitGorulurVeAcilir() throws Exception {
        tohumla();
        DosyaDeposu.Kilit kilit = new DosyaDeposu.Kilit();
        kilit.KullaniciRef = AYSE;
        kilit.Aciklama = "taslak";
        kilit.Tarih = System.currentTimeMillis();
        dosya("rapor.txt").kilit = kilit;
        MainActivity m = ac("rapor.txt");
        // The lock is reached through the file's detail view rather than the sheet.
        detay(m, "rapor.txt");
        tikla(m, m.getString(R.string.kilidi_ac));
        // The unlock dialog shows the description and the owner's user name.
        Ekran.bekle(() -> metin(m, "taslak") != null && metin(m, "ayse") != null);
        bas(m, R.id.lock_file_button);
        metniBekle(m, m.getString(R.string.dosya_kilidi_acildi));
        // Unlocking clears the file's kilit field.
        assertNull(dosya("rapor.txt").kilit);
    }

    /** Users are picked in the user list; with none picked the dialog asks for one. */
    @Test
    public void dosyaKullanicilarlaPaylasilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.share);
        // With nobody picked, pressing share only shows the alert; nothing is sent.
        bas(m, R.id.share_tv);
        metniBekle(m, m.getString(R.string.sharings_alert_message));

        bas(m, R.id.autoCompleteTextView);
        // Users are listed as "Display Name (username)".
        tikla(m, "Mehmet Demir (mehmet)");
        bas(m, R.id.tamam);
        // After picking, the field shows the count, here "1 " plus the user label.
        metniBekle(m, "1 " + m.getString(R.string.das_user));
        yaz(m, R.id.paylasimmesaji, "Son hali ektedir");
        bas(m, R.id.share_tv);
        metniBekle(m, m.getString(R.string.sharing_success_message));
        // Index 0 is the only share, stored with its message. The notification at index 0 goes to
        // MEHMET and carries the file's name.
        DosyaDeposu.DosyaPaylasimi p = store().dosyaDeposu.dosyaPaylasimlari.get(0);
        assertEquals(MEHMET, p.AliciKullaniciRef);
        assertEquals("Son hali ektedir", p.Mesaj);
        BildirimDeposu.Bildirim b = store().bildirimDeposu.bildirimler.get(0);
        assertEquals(MEHMET, b.AliciKullaniciRef);
        assertEquals("rapor.txt", b.Ad);
    }

    /** The progress and the share dialog closed while the share is sent: the share is stored, the page stays. */
    @Test
    public void paylasimCevapGelmedenKapatilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.share);
        bas(m, R.id.autoCompleteTextView);
        tikla(m, "Mehmet Demir (mehmet)");
        bas(m, R.id.tamam);
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile
            bas(m, R.id.share_tv);
            Ekran.geriBas(m);
            bas(m, R.id.cancel_share_tv);
        }
        // Once the lock is released the request completes; waiting here lets the share reach the
        // store before the checks.
        Ekran.gorevleriBekle();
        assertEquals(MEHMET, store().dosyaDeposu.dosyaPaylasimlari.get(0).AliciKullaniciRef);
        // The share dialog is gone and the folder listing is still there.
        assertNull(bul(m, R.id.share_tv));
        assertNotNull(metin(m, "rapor.txt"));
    }

    /** A link with password, count and expiry; then shown as a QR code. */
    @Test
    public void dosyaLinkiOlusturulurQrKodlaGosterilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "rapor.txt", R.id.sendlink);
        Ekran.bekle(() -> bul(m, R.id.ek_ayarlar) != null);
        ((com.suke.widget.SwitchButton) bul(m, R.id.ek_ayarlar)).setChecked(true);
        // 86400000 ms is 24 hours, so this is tomorrow.
        Date yarin = new Date(System.currentTimeMillis() + 86400000L);
        // The date is typed as dd/MM/yyyy but stored as yyyy-MM-dd followed by the time; for
        // example, "10:30" typed here ends SonTarih as "...10:30".
        yaz(m, R.id.selectDate, new SimpleDateFormat("dd/MM/yyyy").format(yarin));
        yaz(m, R.id.selectTime, "10:30");
        yaz(m, R.id.sfrpw, "Gizli.12");
        yaz(m, R.id.indirebilmesayisi, "5");
        bas(m, R.id.create_link_tv);
        metniBekle(m, m.getString(R.string.your_sharing_link_is_created));
        tikla(m, m.getString(R.string.qr_code));
        Ekran.bekle(() -> bul(m, R.id.qrCode) != null);
        // The QR view has an image set.
        assertNotNull(((ImageView) bul(m, R.id.qrCode)).getDrawable());
        DosyaDeposu.IndirmeLinki l = store().dosyaDeposu.linkler.get(0);
        // Ref points at the file's ID, with the password and the download limit as typed.
        assertEquals(dosya("rapor.txt").ID, l.Ref);
        assertEquals("Gizli.12", l.Sifre);
        assertEquals(5, l.IndirmeSiniri);
        assertTrue(l.SonTarih, l.SonTarih.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(yarin)) && l.SonTarih.endsWith("10:30"));
    }


    @Test
    public void klasorOzellikleriGorulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.ozellikler_linear);
        // Projeler holds one folder (Taslaklar) and one file (plan.txt), shown as "label:1,
        // label:1".
        metniBekle(m, m.getString(R.string.folder_info_folder_count) + ":1, " + m.getString(R.string.folder_info_file_count) + ":1");
    }

    @Test
    public void klasorGecmisiGorulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        // The folder is made through the page so that a history entry exists for it.
        bas(m, R.id.yeni_klasor);
        yaz(m, R.id.t_edittext, "Faturalar");
        bas(m, R.id.t_olustur);
        secenek(m, "Faturalar", R.id.folder_history);
        metniBekle(m, m.getString(R.string.history_adding));
        metniBekle(m, "Ayşe Yılmaz");
        // Exactly one entry for Faturalar, its creation.
        assertEquals(1, store().dosyaDeposu.klasorGecmisi.stream().filter(g -> g.KlasorID == klasor("Faturalar").ID).count());
    }

    /** A folder gets one shortcut; asking again says it is already there. */
    @Test
    public void kisayolOlusturulur() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.kisayol_olustur);
        yaz(m, R.id.shortcut_name, "Proje kısayolu");
        // The first request stores the shortcut with the typed name.
        bas(m, R.id.create_tv);
        metniBekle(m, m.getString(R.string.kisayol_olusturuldu));
        secenek(m, "Projeler", R.id.kisayol_olustur);
        // The second request, with no name typed, is refused with kisayol_zaten_var, and only one
        // shortcut remains stored.
        bas(m, R.id.create_tv);
        metniBekle(m, m.getString(R.string.kisayol_zaten_var));
        assertEquals(1, store().dosyaDeposu.kisaYollar.size());
        DosyaDeposu.KisaYol y = store().dosyaDeposu.kisaYollar.get(0);
        assertEquals("Proje kısayolu", y.KisaYolAdi);
        // The shortcut points at Projeler through KlasorSemaRef.
        assertEquals(klasor("Projeler").ID, y.KlasorSemaRef);
    }

    @Test
    public void klasorKurumIcindePaylasilir() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.folder_share_paylas);
        Ekran.bekle(() -> bul(m, R.id.searchView) != null);
        ((SearchView) bul(m, R.id.searchView)).setQuery("meh", false);
        tikla(m, "Mehmet Demir");
        // The selected users' header shows the count in parentheses.
        metniBekle(m, m.getString(R.string.selected_users) + " (1)");
        bas(m, R.id.paylas);
        metniBekle(m, m.getString(R.string.success));
        DosyaDeposu.KurumIciPaylasim p = store().dosyaDeposu.kurumIciPaylasimlar.get(0);
        assertEquals(klasor("Projeler").ID, p.KlasorID);
        // The share holds only MEHMET, and he gets a notification named after the folder.
        assertEquals(Arrays.asList(MEHMET), p.kullanicilar);
        assertEquals(MEHMET, store().bildirimDeposu.bildirimler.get(0).AliciKullaniciRef);
        assertEquals("Projeler", store().bildirimDeposu.bildirimler.get(0).Ad);
    }

    /** "Paylaş" with nobody picked says it did not work on the share dialog; nothing is stored. */
    @Test
    public void klasorKimseylePaylasilamaz() throws Exception {
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.folder_share_paylas);
        bas(m, R.id.paylas);
        metniBekle(m, m.getString(R.string.not_success));
        // The dialog stays open and no share is stored.
        assertNotNull(bul(m, R.id.searchView));
        assertTrue(store().dosyaDeposu.kurumIciPaylasimlar.isEmpty());
    }

    /** The folder's shares list, then the detail icon of a share. */
    private static void paylasimSecenegi(MainActivity m, String secenek) {
        secenek(m, "Projeler", R.id.folder_share_information);
        // Callers share with one or two users, so the wait accepts either count label.
        Ekran.bekle(() -> metin(m, "1 " + m.getString(R.string.user)) != null || metin(m, "2 " + m.getString(R.string.user)) != null);
        // findViewById returns the first detay icon inside the shares list, which is the first
        // share's.
        bul(m, R.id.paylasimlar).findViewById(R.id.detay).performClick();
        tikla(m, secenek);
    }

    @Test
    public void paylasimDuzenlenir() throws Exception {
        tohumla();
        // paylas plants the share before the page opens. Its record p is checked after saving, so
        // the page's save shows up on this same object.
        DosyaDeposu.KurumIciPaylasim p = paylas(klasor("Projeler"), MEHMET);
        MainActivity m = ac("rapor.txt");
        paylasimSecenegi(m, m.getString(R.string.paylasimi_duzenle));
        metniBekle(m, "Mehmet Demir");
        // Switches to the file-rights tab, where deletion starts off.
        bas(m, R.id.dosyaYetkileriTab);
        SwitchButton silme = bul(m, R.id.dosyaSilme_sw);
        assertFalse(silme.isChecked());
        silme.setChecked(true);
        bas(m, R.id.paylas);
        metniBekle(m, m.getString(R.string.success));
        // Saving turns on DosyaSilme, keeps DosyaAcma on and leaves the user list unchanged.
        assertTrue(p.DosyaSilme);
        assertTrue(p.DosyaAcma);
        assertEquals(Arrays.asList(MEHMET), p.kullanicilar);
    }

    @Test
    public void paylasimGorulur() throws Exception {
        tohumla();
        paylas(klasor("Projeler"), MEHMET, ZEYNEP);
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.folder_share_information);
        // Tapping the "2 users" row lists both users and also the owner, ayse.
        tikla(m, "2 " + m.getString(R.string.user));
        Ekran.bekle(() -> metin(m, "Mehmet Demir") != null && metin(m, "Zeynep Kaya") != null && metin(m, "ayse") != null);
    }

    @Test
    public void paylasimdanKullaniciKaldirilir() throws Exception {
        tohumla();
        DosyaDeposu.KurumIciPaylasim p = paylas(klasor("Projeler"), MEHMET, ZEYNEP);
        MainActivity m = ac("rapor.txt");
        paylasimSecenegi(m, m.getString(R.string.paylasimdan_kullanici_kaldir));
        // Tapping a user in this list removes them from the share.
        tikla(m, "Mehmet Demir");
        metniBekle(m, m.getString(R.string.success));
        assertEquals(Arrays.asList(ZEYNEP), p.kullanicilar);
        // Neither the share's users nor klasorPaylasimlari keep a row for MEHMET.
        assertTrue(store().klasorPaylasimlari.stream().noneMatch(x -> x.KullaniciRef == MEHMET));
    }

    @Test
    public void klasoreErisenlerGorulur() throws Exception {
        tohumla();
        paylas(klasor("Projeler"), ZEYNEP);
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.access_of_users);
        // Both the owner and the user the folder was shared with are listed.
        Ekran.bekle(() -> metin(m, "Ayşe Yılmaz") != null && metin(m, "Zeynep Kaya") != null);
    }

    /** On a common folder: the users with rights, then one user's rights edited. */
    @Test
    public void ortakKlasorYetkisiDuzenlenir() throws Exception {
        // No tohumla here, so the opening waits for the empty-wall text. The common folder and
        // Mehmet's rights row are expected to exist without it.
        MainActivity m = ac(RuntimeEnvironment.getApplication().getString(R.string.empty_wall));
        m.sayfaAc(R.id.nav_ortak);
        secenek(m, "Ortak Dokümanlar", R.id.klasor_yetkileri);
        // Each user row has a settings icon that opens that user's rights.
        satir(m, "Mehmet Demir").findViewById(R.id.settings).performClick();
        bas(m, R.id.dosyaYetkileriTab);
        SwitchButton silme = bul(m, R.id.dosyaSilme_sw);
        assertFalse(silme.isChecked());
        silme.setChecked(true);
        bas(m, R.id.kaydet);
        metniBekle(m, m.getString(R.string.success));
        // The saved rights belong to MEHMET's KlasorYetkisi and hold DosyaSilme as true.
        DosyaDeposu.KlasorYetkisi y = store().dosyaDeposu.klasorYetkileri.stream().filter(x -> x.KullaniciRef == MEHMET).findFirst().get();
        // (read as text: the test's class loader has its own Gson)
        assertTrue(DosyaDeposu.KlasorYetkisi.class.getField("yetkiler").get(y).toString().contains("\"DosyaSilme\":true"));
    }

    /** A folder link with expiry, password and count, handed to another app to send. */
    @Test
    public void klasorLinkiOlusturulurPaylasilir() throws Exception {
        // An activity that accepts ACTION_SEND of text/plain is registered with the shadow package
        // manager, so sharing the link has an app to go to.
        ComponentName posta = new ComponentName("com.ornek.posta", "com.ornek.posta.Gonder");
        IntentFilter gonder = new IntentFilter(Intent.ACTION_SEND);
        gonder.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(posta);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(posta, gonder);
        tohumla();
        MainActivity m = ac("rapor.txt");
        secenek(m, "Projeler", R.id.linkle_paylas_klasor);
        Ekran.bekle(() -> bul(m, R.id.ek_ayarlar) != null);
        ((SwitchButton) bul(m, R.id.ek_ayarlar)).setChecked(true);
        // Date and time are typed as one string, "dd.MM.yyyy 18:00". It is stored with seconds
        // added, for example "...18:00:00", unlike the file link's yyyy-MM-dd form.
        String sonTarih = new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() + 86400000L)) + " 18:00";
        yaz(m, R.id.selectDate, sonTarih);
        yaz(m, R.id.sfrpw, "Gizli.34");
        yaz(m, R.id.indirebilmesayisi, "3");
        bas(m, R.id.create_link_tv);
        metniBekle(m, m.getString(R.string.your_sharing_link_is_created));
        // The others option starts a chooser instead of a specific app.
        tikla(m, m.getString(R.string.others));
        DosyaDeposu.IndirmeLinki l = store().dosyaDeposu.linkler.get(0);
        Intent secici = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its text contains the stored
        // link.
        assertTrue(((Intent) secici.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(l.Link));
        // The link is marked as a folder link and refers to Projeler's ID, with the password,
        // limit and expiry as typed.
        assertTrue(l.KlasorMu);
        assertEquals(klasor("Projeler").ID, l.Ref);
        assertEquals("Gizli.34", l.Sifre);
        assertEquals(3, l.IndirmeSiniri);
        assertEquals(sonTarih + ":00", l.SonTarih);
    }
}

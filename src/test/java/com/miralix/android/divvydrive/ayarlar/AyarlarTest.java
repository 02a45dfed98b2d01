/*
 * Runs the settings, help, about and user-group pages from MainActivity's drawer against the
 * in-process server store, and checks the screen, the store and SharedPreferences. Each test signs
 * in through Ekran.girisYap and keeps the activity in the field m. The password, gallery and group
 * helpers read m, so it has to be set before they are called. Server data is seeded and read by
 * static helpers that hold the store's lock, because the server can touch the same lists while the
 * app runs. Ayar.yeniSurec runs before every test, so fragments and preferences cached in static
 * fields from an earlier test are not reused.
 */
package com.miralix.android.divvydrive.ayarlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.anychart.AnyChartView;
import com.anychart.charts.Pie;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.HesapBilgileri_Fragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;
import com.suke.widget.SwitchButton;

import dasserver.Ayarlar;
import dasserver.Store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings pages and the user groups page as a user runs them from the main screen's menu. */
@RunWith(DasTestRunner.class)
public class AyarlarTest {

    /**
     * The activity under test; set by each test or by grupMenusu, and read by sifreGir,
     * galeriyeResimKoy and resimDosyasi.
     */
    private MainActivity m;

    @Before
    public void yeniSurec() throws Exception {
        Ayar.yeniSurec();
    }

    /**
     * Profile: the user's details and the previous successful login. The e-mail change (user type
     * 2) is not offered: its edit icon shows only in the bank tenant's app (application_name).
     */
    @Test
    public void profilSonBasariliGirisiGosterir() throws Exception {
        Store s = Ayar.store();
        // A fixed epoch-millisecond time for the earlier login; the expected text below is
        // formatted from this same value.
        long onceki = 1700000000000L;
        // The user type and the login record are changed under the store lock and before login, so
        // the profile page reads them.
        synchronized (s) {
            s.kullaniciAdi("ayse").Tip = 2;
            Store.GirisKaydi g = new Store.GirisKaydi();
            g.KullaniciId = s.kullaniciAdi("ayse").ID;
            g.Zaman = onceki;
            g.BasariliMi = true;
            s.girisKayitlari.add(g);
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.hesapAyari(m, R.id.account_information_row);

        // The expected text uses the pattern dd.MM.yyyy HH:mm in the JVM's default time zone.
        Ayar.metinBekle(m, R.id.p_son_giris, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(new Date(onceki)));
        assertEquals("ayse", Ayar.metin(m, R.id.p_username_id));
        assertEquals(s.kullanici("ayse").AdiSoyadi, Ayar.metin(m, R.id.p_name_surname_id));
        // The type set on the server has to reach what the app stored at login.
        assertEquals(2, com.miralix.android.divvydrive.Ticket.getKullaniciTipi(m));
        // With type 2 the e-mail edit icon is still absent from the view tree.
        assertNull(Ekran.bul(m, R.id.edit));
    }

    /** Profile picture from the gallery, then removed from the profile page. */
    @Test
    public void profilResminiDegistirirVeKaldirir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        // Storage read is granted before the gallery pick is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Ayar.hesapAyari(m, R.id.account_information_row);
        // With no picture yet, there is no remove button.
        assertNull(Ekran.bul(m, R.id.p_remove));

        Ekran.tikla(m, R.id.p_change_profile_id);
        Ekran.tikla(m, R.id.u_pic_vid);
        // Takes the app's pending request and checks it is ACTION_PICK.
        Intent secim = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, secim.getAction());
        Uri uri = galeriyeResimKoy();
        // The stored image's path is read before the result is delivered, to build the expected
        // payload.
        File resim = resimDosyasi(uri);
        shadowOf(m).receiveResult(secim, Activity.RESULT_OK, new Intent().setData(uri));

        Ekran.bekle(() -> m.getString(R.string.update_profile_pic).equals(ShadowToast.getTextOfLatestToast()));
        // Expected payload: the file's bytes in Base64 with no line breaks, behind the JPEG
        // data-URL prefix.
        String gonderilen = "data:image/jpeg;base64," + android.util.Base64.encodeToString(Files.readAllBytes(resim.toPath()), android.util.Base64.NO_WRAP);
        assertEquals(gonderilen, Ayar.store().kullanici("ayse").Resim);
        // The same value is also cached locally under UsrBilgileri/Resim.
        assertEquals(gonderilen, m.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE).getString("Resim", ""));

        Ekran.tikla(m, R.id.p_remove);
        // Waits for both the cleared value on the server and the remove button disappearing.
        Ekran.bekle(() -> Ayar.store().kullanici("ayse").Resim.isEmpty() && Ekran.bul(m, R.id.p_remove) == null);
        // The default "x" makes a missing key fail, so only a stored empty string passes.
        assertEquals("", m.getSharedPreferences("UsrBilgileri", Context.MODE_PRIVATE).getString("Resim", "x"));
    }

    /** Change password (a long one, beyond 15 characters): stored on the server, kept for the next start. */
    @Test
    public void sifreDegistirir() throws Exception {
        m = sifreSayfasi();
        // 20 characters, beyond the 15 the test's name refers to.
        sifreGir("Ayse.1234", "Yeni.Uzun.Sifre.2024", "Yeni.Uzun.Sifre.2024");
        Ekran.metniBekle(m, m.getString(R.string.change_password_success));
        assertEquals("Yeni.Uzun.Sifre.2024", Ayar.store().kullanici("ayse").Sifre);
        // The new password is kept in user_login_cache under SFRPW for the next start.
        assertEquals("Yeni.Uzun.Sifre.2024", m.getSharedPreferences("user_login_cache", Context.MODE_PRIVATE).getString("SFRPW", ""));
        // After success the current-password field is emptied.
        assertEquals("", Ayar.metin(m, R.id.available_password_id));
    }

    /** Wrong current password and a weak new one are refused on the page; nothing is sent. */
    @Test
    public void hataliVeyaZayifSifreyiReddeder() throws Exception {
        m = sifreSayfasi();
        // A valid new password with a wrong current one gives wrong_password_alert.
        sifreGir("Yanlis.1234", "Yeni.Sifre42", "Yeni.Sifre42");
        Ekran.metniBekle(m, m.getString(R.string.wrong_password_alert));
        // Eight lowercase letters are refused by the strength rule; fromHtml strips the markup so
        // the text matches what is shown.
        sifreGir("Ayse.1234", "abcdefgh", "abcdefgh");
        Ekran.metniBekle(m, android.text.Html.fromHtml(m.getString(R.string.password_page_message_sneaker)).toString());
        // Matching current password, but the repeat differs from the new one.
        sifreGir("Ayse.1234", "Yeni.Sifre42", "Baska.Sifre42");
        Ekran.metniBekle(m, m.getString(R.string.mismatch_password_alert));
        // After all three refusals the store still holds the original password.
        assertEquals("Ayse.1234", Ayar.store().kullanici("ayse").Sifre);
    }

    /** Account info: the quota the main screen read at start (MainActivity.kota). */
    @Test
    public void hesapBilgileriKotayiGosterir() throws Exception {
        // 256 used of a 1024-byte quota gives 256 × 100 / 1024 = 25 %.
        kullaniciDosyasi("rapor.pdf", 256);
        synchronized (Ayar.store()) {
            Ayar.store().kullaniciKotasi = 1024;
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        // MainActivity.kota is filled while the main screen starts, so the page is opened only
        // after it reads 25.
        Ekran.bekle(() -> MainActivity.kota != null && "25".equals(MainActivity.kota.getYuzde()));
        // no page opens it in the code: shown over the settings as HesapAyarlari_Fragment opens its pages
        Ayar.ac(m, R.id.nav_ayarlar);
        // The fragment replaces content_frame with the back-stack name HesapAyarlari_Fragment.
        m.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HesapBilgileri_Fragment())
                .addToBackStack("HesapAyarlari_Fragment").commit();
        Ayar.metinBekle(m, R.id.yuzde, "% 25 " + m.getString(R.string.quota_usage));
        // The bar shows the same 25 as the percentage text.
        assertEquals(25, ((android.widget.SeekBar) Ekran.bul(m, R.id.seekBar)).getProgress());
        assertEquals("1 KB " + m.getString(R.string.quota_usage), Ayar.metin(m, R.id.kalanAlan));
    }

    /** Failed logins: a wrong password at the login screen shows up in the list. */
    @Test
    public void hataliGirisleriListeler() throws Exception {
        // Starts from the launcher rather than girisYap, so the wrong password goes through the
        // real login screen.
        Activity giris = Ekran.launcherBaslat();
        Ekran.bekle(() -> Ekran.bul(giris, R.id.sign_in_id) != null);
        Ekran.tikla(giris, R.id.sign_in_id);
        Ekran.yaz(giris, R.id.KullaniciAdi, "ayse");
        Ekran.yaz(giris, R.id.KullaniciSifre, "Yanlis.0000");
        Ekran.dokun(giris, R.id.login_action_button);
        Ekran.metniBekle(giris, giris.getString(R.string.mismatch_login_error_login));
        // After the error the button is waited for again before the second, correct try.
        Ekran.bekle(() -> Ekran.bul(giris, R.id.login_action_button) != null);
        Ekran.yaz(giris, R.id.KullaniciSifre, "Ayse.1234");
        Ekran.dokun(giris, R.id.login_action_button);
        // MainActivity is built from the intent the login screen started.
        m = Robolectric.buildActivity(MainActivity.class, Ekran.baslatilaniBekle(giris, MainActivity.class)).setup().get();

        Ayar.hesapAyari(m, R.id.hataliGirisler);
        Ekran.bekle(() -> {
            ListView l = Ekran.bul(m, R.id.hatali_giris_listesi);
            // Exactly one failed login must be listed.
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });
        String satir = (String) ((ListView) Ekran.bul(m, R.id.hatali_giris_listesi)).getAdapter().getItem(0);
        // The row text is passed as the message, so a failure shows what was listed.
        assertTrue(satir, satir.contains("Hatalı şifre (Android)"));
    }

    /** Usage: the pie of the user's files by kind and the quota bar from the used space. */
    @Test
    public void kullanimVeKotaGosterir() throws Exception {
        // 100 + 100 + 50 = 250 bytes used of 1000: 25 % used and 750 B free.
        kullaniciDosyasi("tatil.jpg", 100);
        kullaniciDosyasi("rapor.pdf", 100);
        kullaniciDosyasi("ozet.docx", 50);
        synchronized (Ayar.store()) {
            Ayar.store().kullaniciKotasi = 1000;
        }
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_ayarlar);
        Ekran.tikla(m, R.id.kullanim_bilgileri);

        Ayar.metinBekle(m, R.id.dolu_alan, "% 25 " + m.getString(R.string.quota_usage));
        assertEquals("750 B " + m.getString(R.string.quota_empty_info), Ayar.metin(m, R.id.bos_alan));
        Ekran.bekle(() -> pasta(m) != null);
        List<String> dilimler = new ArrayList<>();
        pasta(m).getData().forEach(d -> dilimler.add(d.getX() + "=" + d.getValue()));
        // Slices count files rather than bytes: one jpg under Resim, the pdf and the docx under
        // Belge, in that order.
        assertEquals(List.of("Resim (1)=1", "Belge (2)=2"), dilimler);
    }

    /** About: the app's version and the user's agreements; an agreement opens in the viewer. */
    @Test
    public void hakkindaSurumVeSozlesmeleriGosterir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_hakkinda);
        // The label is the package's versionName prefixed with V.
        String surum = m.getPackageManager().getPackageInfo(m.getPackageName(), 0).versionName;
        assertEquals("V" + surum, Ayar.metin(m, R.id.version));
        Ekran.metniBekle(m, "Kullanıcı Sözleşmesi");
        metneTikla(m, "Kullanıcı Sözleşmesi");
        // The web view appearing stands for the agreement viewer opening.
        Ekran.bekle(() -> Ekran.bul(m, R.id.webView) != null);
    }

    /** Help: the FAQ and the intro slides, each in its dialog. */
    @Test
    public void yardimSssVeTanitimAcar() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_yardim);
        metneTikla(m, m.getString(R.string.sss));
        Ekran.metniBekle(m, "Dosyalarımı nasıl yüklerim?");
        // The FAQ dialog is closed before the intro row is tapped.
        Ekran.tikla(m, R.id.sss_close);

        metneTikla(m, m.getString(R.string.help_explore));
        Ekran.bekle(() -> {
            androidx.viewpager.widget.ViewPager p = Ekran.bul(m, R.id.tanitim_pager);
            // The intro pager must hold exactly 2 slides.
            return p != null && p.getAdapter() != null && p.getAdapter().getCount() == 2;
        });
        Ekran.metniBekle(m, "Dosyalarınız her yerde");
    }

    /** Backup settings: the switches are stored; Wi-Fi only on mobile data stops the backups. */
    @Test
    public void yedeklemeAyarlariSaklanir() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        android.content.SharedPreferences p = m.getSharedPreferences("SYNC_SETTINGS", Context.MODE_PRIVATE);
        Ayar.ac(m, R.id.nav_ayarlar);
        Ekran.tikla(m, R.id.sync_row);
        Ekran.dokun(m, R.id.picture_sync_switch);
        Ekran.dokun(m, R.id.video_sync_switch);
        // Both backup switches are tapped on and must be stored as true.
        Ekran.bekle(() -> p.getBoolean("picture_sync", false) && p.getBoolean("video_sync", false));

        // the host's network is mobile data: "Wi-Fi only" turns the backups off
        Ekran.dokun(m, R.id.wifi_settings_switch);
        // All three must hold together: Wi-Fi only on and both backups turned off.
        Ekran.bekle(() -> p.getBoolean("only_wifi_settings", false) && !p.getBoolean("picture_sync", true) && !p.getBoolean("video_sync", true));

        Ekran.tikla(m, R.id.back);
        // Leaving and reopening the page shows switch states read back from what was stored.
        Ekran.tikla(m, R.id.sync_row);
        assertTrue(((SwitchButton) Ekran.bul(m, R.id.wifi_settings_switch)).isChecked());
        assertFalse(((SwitchButton) Ekran.bul(m, R.id.picture_sync_switch)).isChecked());
    }

    // ---- users and groups (Users_Groups) -------------------------------------------------------------

    /** New group from the page's button; a name of blanks is refused. */
    @Test
    public void grupOlusturur() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_kullanicigruplari);
        // The fab opens the new-group dialog.
        MainActivity.fab.performClick();
        // A name of only spaces is refused with empty_archive_name.
        Ekran.yaz(m, R.id.users_group_name, "   ");
        Ekran.tikla(m, R.id.save);
        Ekran.metniBekle(m, m.getString(R.string.empty_archive_name));

        Ekran.yaz(m, R.id.users_group_name, "Proje");
        Ekran.tikla(m, R.id.save);
        Ayar.metinBekle(m, R.id.kullaniciGrubuAdi, "Proje");
        // The store holds exactly this one group for ayse.
        assertEquals(List.of("Proje"), gruplar("ayse"));
    }

    /** Renaming a group from its menu. */
    @Test
    public void grubunAdiniDegistirir() throws Exception {
        grup("ayse", "Proje");
        grupMenusu(R.id.rename);
        Ekran.yaz(m, R.id.users_group_name, "Proje Ekibi");
        Ekran.tikla(m, R.id.save);
        Ayar.metinBekle(m, R.id.kullaniciGrubuAdi, "Proje Ekibi");
        assertEquals(List.of("Proje Ekibi"), gruplar("ayse"));
    }

    /** Deleting a group from its menu; only other users' groups stay. */
    @Test
    public void grubuSiler() throws Exception {
        // Another user's group is seeded too, to check that deleting touches only ayse's.
        grup("mehmet", "Mehmet'in grubu");
        grup("ayse", "Proje");
        grupMenusu(R.id.remove);
        Ekran.metniBekle(m, m.getString(R.string.success));
        // No group name is left on the page.
        Ekran.bekle(() -> Ekran.bul(m, R.id.kullaniciGrubuAdi) == null);
        assertEquals(List.of(), gruplar("ayse"));
        assertEquals(List.of("Mehmet'in grubu"), gruplar("mehmet"));
    }

    /** Adding a member through the user picker. */
    @Test
    public void grubaUyeEkler() throws Exception {
        grup("ayse", "Proje");
        grupMenusu(R.id.add_user);
        Ekran.tikla(m, R.id.autoCompleteTextView);
        Ekran.bekle(() -> {
            ListView l = Ekran.bul(m, R.id.kullanicilar);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        ListView liste = Ekran.bul(m, R.id.kullanicilar);
        // Scans the picker's rows for "(mehmet)"; if several match, the last one is used.
        int sira = -1;
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (liste.getAdapter().getItem(i).toString().contains("(mehmet)")) {
                sira = i;
            }
        }
        // Clicked with a null view, using the adapter's own id for that position.
        liste.performItemClick(null, sira, liste.getAdapter().getItemId(sira));
        Ekran.tikla(m, R.id.tamam);
        // The field then shows how many users were selected.
        Ayar.metinBekle(m, R.id.autoCompleteTextView, "1 " + m.getString(R.string.das_user));
        // share_tv saves the selection to the group.
        Ekran.tikla(m, R.id.share_tv);

        Ekran.metniBekle(m, m.getString(R.string.success));
        assertEquals(List.of("mehmet"), uyeler("Proje"));
    }

    /** The members of a group in its sheet; one is removed there. */
    @Test
    public void grubunUyeleriniListelerVeCikarir() throws Exception {
        String id = grup("ayse", "Proje");
        // Two members are seeded before the sheet is opened.
        uye(id, "mehmet");
        uye(id, "zeynep");
        grupMenusu(R.id.users);
        Ekran.metniBekle(m, "mehmet");
        Ekran.metniBekle(m, "zeynep");

        // Taps the first remove button shown in the sheet.
        Ekran.tikla(m, R.id.remove);
        Ekran.metniBekle(m, m.getString(R.string.success));
        // The store must be down to one member.
        Ekran.bekle(() -> uyeler("Proje").size() == 1);
        // the sheet comes back with the member left
        Ekran.metniBekle(m, uyeler("Proje").get(0));
    }

    // ---- groups' helpers ---------------------------------------------------------------------------

    /** Signed in as ayse, the groups page open, the first group's menu item tapped. */
    private void grupMenusu(int secenek) throws Exception {
        // Signs in, opens the groups page, waits for a row's detay button, taps the first one,
        // then the chosen option; the idle runs work the tap posted.
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_kullanicigruplari);
        Ekran.bekle(() -> Ekran.bul(m, R.id.detay) != null);
        Ekran.tikla(m, R.id.detay);
        Ekran.tikla(m, secenek);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A group of the user's own (as LDAPNesneleriKaydet stores it); its ID. */
    private static String grup(String kullanici, String adi) {
        // Filled the way the app's save call stores a group: a random ID, the owner's numeric ID
        // as a string, and the store's institution ref. The ID is returned for uye.
        Store s = Ayar.store();
        synchronized (s) {
            Ayarlar.LdapNesnesi n = new Ayarlar.LdapNesnesi();
            n.ID = UUID.randomUUID().toString();
            n.Adi = adi;
            n.KullaniciRef = Integer.toString(s.kullaniciAdi(kullanici).ID);
            n.KurumRef = s.kurum.KurumRef;
            n.LDAPNesneTip = "3";
            n.Tarih = "/Date(1704067200000+0300)/";
            s.ldapNesneleri.add(n);
            return n.ID;
        }
    }

    /** A member of the group (as LdapNesneleriKullanicilariKaydet stores it). */
    private static void uye(String grupId, String kullanici) {
        Store s = Ayar.store();
        synchronized (s) {
            Ayarlar.LdapNesnesiKullanicisi u = new Ayarlar.LdapNesnesiKullanicisi();
            // A member links a user to a group through LDAPNesneleriRef, which holds the group's
            // ID.
            u.ID = UUID.randomUUID().toString();
            u.KullaniciRef = Integer.toString(s.kullaniciAdi(kullanici).ID);
            u.LDAPNesneleriRef = grupId;
            s.ldapNesneleriKullanicilari.add(u);
        }
    }

    /**
     * Names of groups whose KullaniciRef is the user's ID, in store order; an empty list when
     * there are none.
     */
    private static List<String> gruplar(String kullanici) {
        List<String> l = new ArrayList<>();
        Store s = Ayar.store();
        synchronized (s) {
            String ref = Integer.toString(s.kullaniciAdi(kullanici).ID);
            s.ldapNesneleri.stream().filter(n -> n.KullaniciRef.equals(ref)).forEach(n -> l.add(n.Adi));
        }
        return l;
    }

    /** User names of the members of the group with this name. */
    private static List<String> uyeler(String grupAdi) {
        // Every group with this name counts; each member's KullaniciRef is parsed back to an ID to
        // look up the user name.
        List<String> l = new ArrayList<>();
        Store s = Ayar.store();
        synchronized (s) {
            for (Ayarlar.LdapNesnesi n : s.ldapNesneleri) {
                if (n.Adi.equals(grupAdi)) {
                    s.ldapNesneleriKullanicilari.stream().filter(u -> u.LDAPNesneleriRef.equals(n.ID))
                            .forEach(u -> l.add(s.kullaniciId(Integer.parseInt(u.KullaniciRef)).KullaniciAdi));
                }
            }
        }
        return l;
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private MainActivity sifreSayfasi() throws Exception {
        // Returns the activity; callers store it in m, which sifreGir uses.
        MainActivity a = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.hesapAyari(a, R.id.security_settings_row);
        Ekran.tikla(a, R.id.sifre_degistir_row);
        return a;
    }

    /**
     * Fills the three fields and taps apply without waiting; callers wait for the resulting
     * message.
     */
    private void sifreGir(String eski, String yeni, String tekrar) {
        Ekran.yaz(m, R.id.available_password_id, eski);
        Ekran.yaz(m, R.id.new_password_id, yeni);
        Ekran.yaz(m, R.id.new_repeat_password_id, tekrar);
        Ekran.tikla(m, R.id.apply_changes_id);
    }

    /** A file of the given size in ayse's root folder (the files area's store). */
    private static void kullaniciDosyasi(String ad, int boyut) throws Exception {
        // Adds a zero-filled file of boyut bytes to ayse's own root folder under the store lock.
        Store s = Ayar.store();
        synchronized (s) {
            int id = s.kullaniciAdi("ayse").ID;
            s.dosyaDeposu.dosyaEkle(s, s.ozelKlasor(id).ID, ad, new byte[boyut], id);
        }
    }

    /**
     * The chart is read from AnyChartView's private field chart by reflection; null while the view
     * is absent. A reflection failure becomes an AssertionError.
     */
    private static Pie pasta(MainActivity a) {
        AnyChartView v = Ekran.bul(a, R.id.any_chart_view);
        try {
            java.lang.reflect.Field f = AnyChartView.class.getDeclaredField("chart");
            f.setAccessible(true);
            return v == null ? null : (Pie) f.get(v);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A small JPEG picture put in the device's gallery (MediaStore), as a camera app does. */
    private Uri galeriyeResimKoy() throws Exception {
        // The MediaStore row is inserted first, to get both the Uri and the DATA path for the
        // file.
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put(MediaStore.Images.Media.DISPLAY_NAME, "resim.jpg");
        cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = m.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        // An 8 × 8 RGB image with every pixel zero, written as JPEG by ImageIO.
        java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(b, "jpg", o);
        File f = resimDosyasi(uri);
        // The DATA path's parent folders may not exist yet, so they are created.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), o.toByteArray());
        return uri;
    }

    private File resimDosyasi(Uri uri) {
        // Reads the DATA column for the Uri; try-with-resources closes the cursor.
        try (android.database.Cursor c = m.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /** Taps the row that shows the text, as a finger on it does. */
    static void metneTikla(Activity a, String metin) {
        // Searches each root view Ekran.kokler returns, in order, and stops at the first match.
        for (View kok : Ekran.kokler(a)) {
            View v = bul(kok, metin);
            // Climbs from the matched text to the nearest ancestor with a click listener, the view
            // a finger on that text would trigger.
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                // Idles the main looper so work posted by the click runs before returning.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when no root has a clickable view holding exactly this text.
        throw new AssertionError("no row " + metin);
    }

    private static View bul(View v, String metin) {
        // A view that is not shown, itself or through an ancestor, is skipped with its whole
        // subtree.
        if (!v.isShown()) {
            return null;
        }
        // Exact text match, depth first; the first match in child order wins.
        if (v instanceof TextView && metin.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View b = bul(g.getChildAt(i), metin);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}

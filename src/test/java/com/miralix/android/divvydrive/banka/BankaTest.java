package com.miralix.android.divvydrive.banka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.Giris_Sayfasi;
import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginActivity;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.BankDeposu;
import dasserver.BankHandler;
import dasserver.DasServer;
import dasserver.Store;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The bank tenant's jobs (IsBankasi/), run in its build (mvn -Pdijitalkasa): bank sign-in, e-mail sign-up, packages, payments, receipts, closing. */
@RunWith(DasTestRunner.class)
public class BankaTest {

    private static Store store() {
        return DasServer.get().store();
    }

    /** A bank customer (user name = TCKN) who already chose a password. */
    private static Store.Kullanici bankaKullanicisi(String tckn, String sifre, int tip) {
        Store.Kullanici k = BankHandler.kullaniciOlustur(store(), tckn, "Ali Veli", "ali.veli@example.com", "905321112233", "Kadıköy", tip);
        k.Sifre = sifre;
        k.SifreDegistirildiMi = true;
        return k;
    }

    /**
     * The launcher up to the bank tenant's login form (its buttons: sign in / sign up with the bank,
     * sign up by e-mail), past the tenant's warning about a debuggable build, which the user confirms.
     */
    private static Activity girisEkrani() throws Exception {
        Activity g = Ekran.launcherBaslat();
        Ekran.bekle(() -> Ekran.metin(g, "Tamam") != null || Ekran.bul(g, R.id.sign_in_id) != null || Ekran.bul(g, R.id.login_action_button) != null);
        if (Ekran.metin(g, "Tamam") != null) {
            Ekran.metin(g, "Tamam").performClick();
        }
        Ekran.bekle(() -> Ekran.bul(g, R.id.sign_in_id) != null || Ekran.bul(g, R.id.login_action_button) != null);
        if (Ekran.bul(g, R.id.login_action_button) == null) {
            Ekran.tikla(g, R.id.sign_in_id);
        }
        Ekran.bekle(() -> Ekran.bul(g, R.id.signin_with_isbankasi) != null);
        return g;
    }

    /** Statics of the package page and the main frame left by an earlier test. */
    @Before
    public void sifirla() {
        PaketBilgisi_Fragment.instance = null;
        MainActivity.kota = null;
    }

    /** Signs in with a password on the bank tenant's login form; returns the main screen. */
    private static MainActivity gir(String tckn, String sifre) throws Exception {
        Activity g = girisEkrani();
        Ekran.yaz(g, R.id.KullaniciAdi, tckn);
        Ekran.yaz(g, R.id.KullaniciSifre, sifre);
        Ekran.dokun(g, R.id.login_action_button);
        MainActivity ana = Robolectric.buildActivity(MainActivity.class, Ekran.baslatilaniBekle(g, MainActivity.class)).setup().get();
        Ekran.bekle(() -> MainActivity.kota != null);
        return ana;
    }

    /** Settings > "Kasa bilgileri": the package page, once its packages are shown. */
    private static ViewPager paketSayfasi(MainActivity ana) {
        ana.sayfaAc(R.id.nav_ayarlar);
        Ekran.bekle(() -> Ekran.bul(ana, R.id.kasa_bilgileri_row) != null);
        Ekran.tikla(ana, R.id.kasa_bilgileri_row);
        // loaded once the payment summary shows the next payment date
        Ekran.bekle(() -> Ekran.bul(ana, R.id.sliderViewPager) != null
                && ((ViewPager) Ekran.bul(ana, R.id.sliderViewPager)).getAdapter() != null
                && ((TextView) Ekran.bul(ana, R.id.sonrakiOdeme)).getText().toString().matches(".* \\d\\d\\.\\d\\d\\.\\d{4}"));
        return Ekran.bul(ana, R.id.sliderViewPager);
    }

    /** Swipes the package pager to the package of this size and taps its "choose" button. */
    private static void paketSec(MainActivity ana, ViewPager pager, String boyut) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            Ekran.bekle(() -> true);
            for (int c = 0; c < pager.getChildCount(); c++) {
                View sayfa = pager.getChildAt(c);
                if (boyut.equals(((TextView) sayfa.findViewById(R.id.paketBoyutu)).getText().toString())) {
                    sayfa.findViewById(R.id.paketSec).performClick();
                    Ekran.bekle(() -> true);
                    return;
                }
            }
        }
        throw new AssertionError("no package " + boyut);
    }

    /** Taps the shown text (a dialog's button). */
    private static void dokunMetin(Activity a, String metin) {
        Ekran.bekle(() -> Ekran.metin(a, metin) != null);
        Ekran.metin(a, metin).performClick();
        Ekran.bekle(() -> true);
    }

    /** Hands the web page of the shown dialog's WebView the redirect the bank's or card's page sends. */
    private static void yonlendir(Activity a, String url) {
        Ekran.bekle(() -> Ekran.bul(a, R.id.webView) != null && Shadows.shadowOf((WebView) Ekran.bul(a, R.id.webView)).getWebViewClient() != null);
        WebView w = Ekran.bul(a, R.id.webView);
        Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
        Ekran.bekle(() -> true);
    }

    /**
     * Package page of an e-mail user: the current package; choosing 100GB asks for a card first,
     * the card page stores one and the package is changed and its first fee collected.
     */
    @Test
    public void paketKartIleDegistirilir() throws Exception {
        Store.Kullanici k = bankaKullanicisi("45678912346", "Eda.1234", 2);
        store().bankDeposu.odemeyiKabulEt(k);
        MainActivity ana = gir("45678912346", "Eda.1234");
        ViewPager pager = paketSayfasi(ana);
        Ekran.metniBekle(ana, "Standart Kasa 25GB - 5,99 TL / Ay");
        assertEquals(4, pager.getAdapter().getCount());

        paketSec(ana, pager, "100GB");
        dokunMetin(ana, ana.getString(R.string.continue_title));
        store().bankDeposu.kartEslestir(k, "454360******1234");
        yonlendir(ana, "dijitalkasa://kart?pobkart=true");
        Ekran.metniBekle(ana, ana.getString(R.string.pob_package_change_success));
        // the quota is the new package's
        Ekran.bekle(() -> ((TextView) Ekran.bul(ana, R.id.kalanAlan)).getText().toString().equals("Kalan boş alan: 100 GB"));
        BankDeposu.Uyelik u = store().bankDeposu.uyelik(k.KullaniciAdi);
        assertEquals("100GB", u.PaketKriterKodu);
        assertEquals(false, u.DefaultMu);
        assertEquals(1, u.makbuzlar.size());
        assertEquals(0, u.ToplamBorc, 0);
    }

    /** The card page closed with "back" before the server has answered: its spinner closes with the answer, the package page stays. */
    @Test
    public void kartSayfasiCevapGelmedenKapatilir() throws Exception {
        bankaKullanicisi("45678912346", "Eda.1234", 2);
        MainActivity ana = gir("45678912346", "Eda.1234");
        paketSec(ana, paketSayfasi(ana), "100GB");
        Ekran.metniBekle(ana, ana.getString(R.string.continue_title));
        int acik;
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile
            dokunMetin(ana, ana.getString(R.string.continue_title));
            Ekran.bekle(() -> Ekran.bul(ana, R.id.webView) != null);
            Ekran.geriBas(ana);
            Ekran.bekle(() -> Ekran.bul(ana, R.id.webView) == null);
            acik = Ekran.kokler(ana).size();
        }
        Ekran.bekle(() -> Ekran.kokler(ana).size() == acik - 1);
        assertNotNull(Ekran.bul(ana, R.id.sliderViewPager));
    }

    /** An e-mail user with a card on file and the 25GB package chosen, owing one month's fee. */
    private static Store.Kullanici borcluKartKullanicisi() {
        Store.Kullanici k = bankaKullanicisi("45678912346", "Eda.1234", 2);
        BankDeposu b = store().bankDeposu;
        b.kartEslestir(k, "454360******1234");
        b.uyelik(k.KullaniciAdi).DefaultMu = false;
        b.uyelik(k.KullaniciAdi).OdemeZamani = System.currentTimeMillis() + 20L * 24 * 3600 * 1000;
        b.borclandir(k, 5.99);
        return k;
    }

    /** Settings > "Ödeme bilgileri": the payment dialog. */
    private static void odemeBilgileri(MainActivity ana) {
        ana.sayfaAc(R.id.nav_ayarlar);
        Ekran.bekle(() -> Ekran.bul(ana, R.id.odeme_bilgileri_row) != null);
        Ekran.tikla(ana, R.id.odeme_bilgileri_row);
    }

    /** The overdue fee paid with the stored card from the payment dialog; a receipt is written. */
    @Test
    public void gecikmisOdemeKartIleYapilir() throws Exception {
        Store.Kullanici k = borcluKartKullanicisi();
        store().bankDeposu.odemeyiKabulEt(k);
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        odemeBilgileri(ana);
        Ekran.metniBekle(ana, String.format(ana.getString(R.string.you_owe_title), "5.99 TL"));
        Ekran.bekle(() -> Ekran.bul(ana, R.id.simdiOde) != null);
        Ekran.tikla(ana, R.id.simdiOde);
        dokunMetin(ana, ana.getString(R.string.pay_registered_credit_card));
        // the dialog is rebuilt from the new state: no debt, the new receipt listed
        Ekran.bekle(() -> Ekran.metinler(ana).contains("5,99 TL") && Ekran.bul(ana, R.id.simdiOde) == null);
        BankDeposu.Uyelik u = store().bankDeposu.uyelik(k.KullaniciAdi);
        assertEquals(0, u.ToplamBorc, 0);
        assertEquals("454360******1234", u.makbuzlar.get(0).TahsilEdilenHesap);
    }

    /** The payment dialog lists the last receipts; "more" opens all of them, a row its detail. */
    @Test
    public void makbuzlarVeDetayi() throws Exception {
        Store.Kullanici k = borcluKartKullanicisi();
        store().bankDeposu.odemeYapildi(k);
        String belgeNo = store().bankDeposu.uyelik(k.KullaniciAdi).makbuzlar.get(0).BelgeNo;
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        odemeBilgileri(ana);
        Ekran.metniBekle(ana, "5,99 TL");
        Ekran.tikla(ana, R.id.daha_fazla_makbuz);
        Ekran.bekle(() -> Ekran.bul(ana, R.id.recyclerView) != null
                && ((RecyclerView) Ekran.bul(ana, R.id.recyclerView)).getChildCount() == 1);
        ((RecyclerView) Ekran.bul(ana, R.id.recyclerView)).getChildAt(0).performClick();
        Ekran.metniBekle(ana, ana.getString(R.string.makbuz) + " - " + belgeNo);
        assertTrue(Ekran.metinler(ana).contains("45*****346"));
        assertTrue(Ekran.metinler(ana).contains("454360******1234"));
    }

    /** A receipt whose total has no decimals ("6") is listed in the payment dialog as "6,00 TL". */
    @Test
    public void makbuzTutariKurussuzListelenir() throws Exception {
        Store.Kullanici k = borcluKartKullanicisi();
        store().bankDeposu.odemeYapildi(k);
        store().bankDeposu.uyelik(k.KullaniciAdi).makbuzlar.get(0).ToplamTahsilatTutari = "6";
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        odemeBilgileri(ana);
        Ekran.metniBekle(ana, "6,00 TL");
    }

    /** At start the bank tenant shows the payment banner: in debt, with the amount and "Pay now". */
    @Test
    public void baslangictaOdemeUyarisi() throws Exception {
        Store.Kullanici k = borcluKartKullanicisi();
        store().bankDeposu.uyelik(k.KullaniciAdi).BorcZamani -= 25L * 24 * 3600 * 1000;
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        Ekran.bekle(() -> Ekran.metinler(ana).stream().anyMatch(m -> m.matches(
                "Toplam 5\\.99 TL borcunuz bulunmaktadır\\. Hesabınız \\d\\d\\.\\d\\d\\.\\d{4} tarihinde pasife alınacaktır\\..*")));
        Ekran.metniBekle(ana, ana.getString(R.string.pay_now));
    }

    /** A card customer whose free period ended 25 days ago without a package: asked to choose one before the account goes passive. */
    @Test
    public void ucretsizDonemBittiPaketSecilmedi() throws Exception {
        Store.Kullanici k = bankaKullanicisi("45678912346", "Eda.1234", 2);
        store().bankDeposu.uyelik(k.KullaniciAdi).UcretsizDonemBitis -= 25L * 24 * 3600 * 1000;
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        Ekran.metniBekle(ana, ana.getString(R.string.DijitalKasaOdemeUyari4_Eposta));
    }

    /**
     * "Delete my account" on the package page: refused while in debt; once the debt is collected,
     * two confirmations close the account on the server (the app then logs out after 2 s, with
     * System.exit, which is refused here as in GirisTest).
     */
    @Test
    public void hesapKapatilirBorcluykenKapatilamaz() throws Exception {
        Store.Kullanici k = borcluKartKullanicisi();
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        paketSayfasi(ana);
        Ekran.metniBekle(ana, "Standart Kasa 25GB");
        Ekran.tikla(ana, R.id.delete_my_account);
        Ekran.metniBekle(ana, String.format(ana.getString(R.string.delete_user_account_information_debt), "5.99 TL"));
        dokunMetin(ana, ana.getString(R.string.alert_cancel));
        assertEquals(0, store().bankDeposu.uyelik(k.KullaniciAdi).SilmeTalebiZamani);

        store().bankDeposu.odemeYapildi(k);
        SecurityManager onceki = System.getSecurityManager();
        boolean[] cikis = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                cikis[0] = true;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            Ekran.tikla(ana, R.id.delete_my_account);
            dokunMetin(ana, ana.getString(R.string.i_accept));
            dokunMetin(ana, ana.getString(R.string.close_my_account));
            Ekran.metniBekle(ana, ana.getString(R.string.your_account_closed_success));
            assertTrue(store().bankDeposu.uyelik(k.KullaniciAdi).SilmeTalebiZamani > 0);
            Ekran.bekle(() -> cikis[0]); // the logout 2 s later
        } finally {
            System.setSecurityManager(onceki);
        }
    }

    /** The bank's sign-in page, as its redirect after this customer signed in on it: dijitalkasa://...?code=&state=. */
    private static String bankaYonlendirmesi(String tckn, String islemTipi) {
        String kod = store().bankDeposu.bankaGirisi(tckn);
        String state = Base64.encodeToString(("android." + store().bankDeposu.sonYetkiID + "." + islemTipi).getBytes(), Base64.NO_WRAP);
        return "dijitalkasa://app/IsBankKayit?code=" + kod + "&state=" + state;
    }

    /** Each contract of the contracts dialog read and approved, then the dialog's approval. */
    private static void sozlesmeleriOnayla(Activity a, String baslik) {
        Ekran.bekle(() -> Ekran.metin(a, baslik) != null);
        Ekran.metin(a, baslik).performClick();
        Ekran.bekle(() -> Ekran.bul(a, R.id.webView) != null);
        Ekran.tikla(a, R.id.onaylaButton); // the viewer's
        Ekran.bekle(() -> Ekran.bul(a, R.id.webView) == null);
        Ekran.tikla(a, R.id.onaylaButton);
    }

    /**
     * "Sign in with the bank" for a customer with no account yet: the bank's page redirects back,
     * the contracts are approved, the first password chosen; the account is made and the user is
     * signed in on the main screen.
     */
    @Test
    public void bankaIleGirisVeIlkSifre() throws Exception {
        Activity g = girisEkrani();
        Ekran.tikla(g, R.id.signin_with_isbankasi);
        yonlendir(g, bankaYonlendirmesi("12345678950", "giris"));
        Intent i = Ekran.baslatilaniBekle(g, IsBankasiLoginActivity.class);
        Activity ib = Robolectric.buildActivity(IsBankasiLoginActivity.class, i).setup().get();
        sozlesmeleriOnayla(ib, "Kullanıcı Sözleşmesi");
        Ekran.bekle(() -> Ekran.bul(ib, R.id.olustur_button) != null);
        Ekran.yaz(ib, R.id.KullaniciSifre, "Ali.12345");
        Ekran.yaz(ib, R.id.KullaniciSifre2, "Ali.12345");
        Ekran.tikla(ib, R.id.olustur_button);
        Intent giris = Ekran.baslatilaniBekle(ib, Giris_Sayfasi.class);
        assertTrue(giris.getBooleanExtra("IBHizliGiris", false));
        Store.Kullanici k = store().kullaniciAdi("12345678950");
        assertEquals("Ali.12345", k.Sifre);
        assertEquals("Ali Veli", k.AdiSoyadi);
        assertEquals(1, store().oturumSayisi("12345678950"));

        Activity g2 = Robolectric.buildActivity(Giris_Sayfasi.class, giris).setup().get();
        assertNotNull(Ekran.baslatilaniBekle(g2, MainActivity.class));
    }

    /** "Sign in with the bank" loads the portal page with "android.<start code>.giris" in Base64 as one path segment, with no line break. */
    @Test
    public void bankaGirisSayfasiAdresiTekParca() throws Exception {
        Activity g = girisEkrani();
        Ekran.tikla(g, R.id.signin_with_isbankasi);
        Ekran.bekle(() -> Ekran.bul(g, R.id.webView) != null && Shadows.shadowOf((WebView) Ekran.bul(g, R.id.webView)).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf((WebView) Ekran.bul(g, R.id.webView)).getLastLoadedUrl();
        String parca = url.substring(url.indexOf("IsBankLogineGit/") + "IsBankLogineGit/".length());
        assertTrue(url, !parca.contains("/") && !parca.contains("\n"));
        assertEquals("android." + store().bankDeposu.sonYetkiID + ".giris", new String(Base64.decode(parca, Base64.DEFAULT)));
    }

    /**
     * "Sign up by e-mail": the form's checks (an invalid identity number is refused), the SMS code
     * (a wrong one is refused), the bank card check, the contracts, then the account is made and
     * the "check your e-mail" page shown.
     */
    @Test
    public void epostaIleKayit() throws Exception {
        Store.Logo sozlesme = new Store.Logo();
        sozlesme.ID = 401;
        sozlesme.TurAdi = "KullaniciSozlesmesiEPostaKayit_TR";
        sozlesme.Tur = 108;
        sozlesme.SiraNo = 1;
        sozlesme.Baslik = "E-posta Kayıt Sözleşmesi";
        sozlesme.Dosya = "Sözleşme metni {AdiSoyadi}";
        store().logolar.add(sozlesme);
        Activity g = girisEkrani();
        Ekran.tikla(g, R.id.signup_with_email);
        Ekran.bekle(() -> Ekran.bul(g, R.id.adSoyad) != null);
        Ekran.yaz(g, R.id.KullaniciAdi, "23456789137");
        Ekran.yaz(g, R.id.adSoyad, "Elif Kara");
        Ekran.yaz(g, R.id.cepTelefonu, "(533) 222 33 44");
        Ekran.yaz(g, R.id.email, "elif.kara@example.com");
        Ekran.yaz(g, R.id.adres, "Kızılay Ankara");
        Ekran.tikla(g, R.id.dogumTarihi);
        DatePickerDialog tarih = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tarih.updateDate(1990, 4, 10);
        tarih.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Ekran.tikla(g, R.id.login_continue);
        Ekran.metniBekle(g, String.format(g.getString(R.string.please_enter_your_data_error), g.getString(R.string.tc_no_enter)));

        Ekran.yaz(g, R.id.KullaniciAdi, "23456789138");
        Ekran.tikla(g, R.id.login_continue);
        // the code field on top: the SMS is sent and its spinner closed
        Ekran.bekle(() -> Ekran.kokler(g).get(0).findViewById(R.id.gsmKod) != null && !store().gonderilenSmsler.isEmpty());
        Ekran.yaz(g, R.id.gsmKod, "000000".equals(sonSms()) ? "111111" : "000000");
        Ekran.tikla(g, R.id.login_continue);
        Ekran.metniBekle(g, g.getString(R.string.login_hata_SMSDogrulamaKoduHatali));
        assertEquals("905332223344", store().gonderilenSmsler.get(store().gonderilenSmsler.size() - 1).Telefon);
        Ekran.yaz(g, R.id.gsmKod, sonSms());
        Ekran.tikla(g, R.id.login_continue);

        Ekran.bekle(() -> Ekran.bul(g, R.id.first_four) != null);
        Ekran.yaz(g, R.id.first_four, "5406");
        Ekran.yaz(g, R.id.five_six, "67");
        Ekran.yaz(g, R.id.last_four, "9876");
        Ekran.tikla(g, R.id.login_continue);
        sozlesmeleriOnayla(g, "E-posta Kayıt Sözleşmesi");
        Ekran.bekle(() -> Ekran.bul(g, R.id.tamam) != null);
        Store.Kullanici k = store().kullaniciAdi("23456789138");
        assertEquals(2, k.Tip);
        assertEquals("elif.kara@example.com", k.EMail);
        assertEquals("905332223344", k.Telefon);
        assertTrue(store().gonderilenEpostalar.stream().anyMatch(e -> e.Alici.equals("elif.kara@example.com")));
    }

    /** Sign-up by e-mail: a birth date 18 years back but one day later in the year (17 years old) is refused. */
    @Test
    public void epostaIleKayitYasSiniri() throws Exception {
        Activity g = girisEkrani();
        Ekran.tikla(g, R.id.signup_with_email);
        Ekran.bekle(() -> Ekran.bul(g, R.id.adSoyad) != null);
        Calendar dogum = Calendar.getInstance();
        dogum.add(Calendar.YEAR, -18);
        dogum.add(Calendar.DAY_OF_MONTH, 1);
        Ekran.tikla(g, R.id.dogumTarihi);
        DatePickerDialog tarih = (DatePickerDialog) ShadowDialog.getLatestDialog();
        tarih.updateDate(dogum.get(Calendar.YEAR), dogum.get(Calendar.MONTH), dogum.get(Calendar.DAY_OF_MONTH));
        tarih.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Ekran.metniBekle(g, g.getString(R.string.age_limit_dijitalkasa));
        assertTrue(!((TextView) Ekran.bul(g, R.id.dogumTarihi)).getText().toString().contains(String.valueOf(dogum.get(Calendar.YEAR))));
        Ekran.tikla(g, R.id.kullaniciAdiDegistir);
        Ekran.bekle(() -> Ekran.bul(g, R.id.adSoyad) == null);
    }

    private static String sonSms() {
        return store().gonderilenSmsler.get(store().gonderilenSmsler.size() - 1).Kod;
    }

    /**
     * "Forgot password" > "with the bank": the portal page's redirect after the bank sign-in, the
     * new password; the user signs in with it.
     */
    @Test
    public void sifreBankaIleSifirlanir() throws Exception {
        bankaKullanicisi("12345678950", "Eski.1234", 0);
        Activity g = girisEkrani();
        Ekran.tikla(g, R.id.forgotPassword);
        Ekran.tikla(g, R.id.forgot_password_with_isbank);
        Ekran.bekle(() -> Ekran.bul(g, R.id.webView) != null);
        String yetki = store().bankDeposu.portalGirisi("12345678950");
        yonlendir(g, "dijitalkasa://app/IsBankKayit?sonuc=true&id=" + yetki + "&islem=sifre");
        Activity ib = Robolectric.buildActivity(IsBankasiLoginActivity.class, Ekran.baslatilaniBekle(g, IsBankasiLoginActivity.class)).setup().get();
        Ekran.bekle(() -> Ekran.bul(ib, R.id.olustur_button) != null);
        Ekran.yaz(ib, R.id.KullaniciSifre, "Yeni.1234");
        Ekran.yaz(ib, R.id.KullaniciSifre2, "Yeni.1234");
        Ekran.tikla(ib, R.id.olustur_button);
        assertNotNull(Ekran.baslatilaniBekle(ib, Giris_Sayfasi.class));
        assertEquals("Yeni.1234", store().kullaniciAdi("12345678950").Sifre);
    }

    /** The customer, whose payments are accepted, picks 100GB and continues to the bank's page, and signs in there. */
    private static MainActivity bankayaGir(Store.Kullanici k) throws Exception {
        store().bankDeposu.odemeyiKabulEt(k);
        MainActivity ana = gir(k.KullaniciAdi, "Ali.1234");
        paketSec(ana, paketSayfasi(ana), "100GB");
        dokunMetin(ana, ana.getString(R.string.continue_title));
        Ekran.bekle(() -> Ekran.bul(ana, R.id.webView) != null);
        store().bankDeposu.portalGirisi(k.KullaniciAdi);
        return ana;
    }

    /**
     * Package change of a bank customer: choosing 100GB asks for a bank sign-in (the portal page's
     * redirect), then an account of the customer is chosen and the package bought from it.
     */
    @Test
    public void paketHesapIleDegistirilir() throws Exception {
        Store.Kullanici k = bankaKullanicisi("12345678950", "Ali.1234", 0);
        MainActivity ana = bankayaGir(k);
        yonlendir(ana, "dijitalkasa://app/IsBankKayit?sonuc=true&islem=paket");
        Ekran.bekle(() -> Ekran.bul(ana, R.id.satinAl) != null && Ekran.metin(ana, "1234-5678901") != null);
        ((View) Ekran.metin(ana, "1234-5678901").getParent().getParent()).performClick();
        Ekran.tikla(ana, R.id.satinAl);
        BankDeposu.Uyelik u = store().bankDeposu.uyelik(k.KullaniciAdi);
        // read under the store's lock, which the server's handler holds until the receipt is written
        Ekran.bekle(() -> { synchronized (store()) { return "100GB".equals(u.PaketKriterKodu); } });
        assertEquals("100200300", u.BankaHesabi.account_id);
        assertEquals("1234-5678901", u.makbuzlar.get(0).TahsilEdilenHesap);
        assertEquals("12.99", u.makbuzlar.get(0).UcretTutari);
    }

    /** The main screen is built anew (the system's theme changed) while the bank's user details load: their late reply is dropped without a crash. */
    @Test
    public void bankaBilgileriGelmedenEkranYenilenir() throws Exception {
        Store.Kullanici k = bankaKullanicisi("12345678950", "Ali.1234", 0);
        MainActivity ana = bankayaGir(k);
        synchronized (store()) {
            // the stand-in server answers nothing meanwhile
            yonlendir(ana, "dijitalkasa://app/IsBankKayit?sonuc=true&islem=paket");
            ana.recreate();
        }
        Ekran.bekle(() -> ana.isDestroyed());
        Ekran.gorevleriBekle();
    }

    /**
     * A bank customer pays the overdue fee from the payment dialog: "pay now" asks for a bank
     * sign-in, then the fee is paid from the chosen account.
     */
    @Test
    public void gecikmisOdemeHesapIleYapilir() throws Exception {
        Store.Kullanici k = bankaKullanicisi("12345678950", "Ali.1234", 0);
        BankDeposu b = store().bankDeposu;
        BankDeposu.Uyelik u = b.uyelik(k.KullaniciAdi);
        u.DefaultMu = false;
        u.BankaHesabi = b.musteri(k.KullaniciAdi).hesaplar.get(0);
        b.borclandir(k, 4.99);
        b.odemeyiKabulEt(k);
        MainActivity ana = gir(k.KullaniciAdi, "Ali.1234");
        odemeBilgileri(ana);
        Ekran.metniBekle(ana, String.format(ana.getString(R.string.you_owe_title), "4.99 TL"));
        Ekran.tikla(ana, R.id.simdiOde);
        dokunMetin(ana, ana.getString(R.string.continue_title));
        Ekran.bekle(() -> Ekran.bul(ana, R.id.webView) != null);
        b.portalGirisi(k.KullaniciAdi);
        yonlendir(ana, "dijitalkasa://app/IsBankKayit?sonuc=true&islem=paket");
        Ekran.bekle(() -> Ekran.metin(ana, ana.getString(R.string.pay_now_page_title)) != null && Ekran.metin(ana, "1234-5678901") != null);
        ((View) Ekran.metin(ana, "1234-5678901").getParent().getParent()).performClick();
        Ekran.tikla(ana, R.id.satinAl);
        Ekran.bekle(() -> u.ToplamBorc == 0);
        assertEquals("1234-5678901", u.makbuzlar.get(0).TahsilEdilenHesap);
        Ekran.metniBekle(ana, ana.getString(R.string.your_payment_has_been_successful));
    }

    /**
     * Unpaid unless the billing side takes the payment: in debt, a package change is refused with
     * the amount owed, and paying with the stored card fails while nobody collects it.
     */
    @Test
    public void odenmeyenBorcPaketDegistirtmez() throws Exception {
        Store.Kullanici k = borcluKartKullanicisi();
        MainActivity ana = gir(k.KullaniciAdi, "Eda.1234");
        paketSec(ana, paketSayfasi(ana), "100GB");
        Ekran.metniBekle(ana, String.format(ana.getString(R.string.you_must_log_in_with_isbankasi_to_payments_buy_for_package), "5.99 TL"));
        dokunMetin(ana, ana.getString(R.string.alert_cancel));
        Ekran.tikla(ana, R.id.back);

        odemeBilgileri(ana);
        Ekran.bekle(() -> Ekran.bul(ana, R.id.simdiOde) != null);
        Ekran.tikla(ana, R.id.simdiOde);
        dokunMetin(ana, ana.getString(R.string.pay_registered_credit_card));
        Ekran.metniBekle(ana, ana.getString(R.string.pob_pay_not_success));
        BankDeposu.Uyelik u = store().bankDeposu.uyelik(k.KullaniciAdi);
        assertEquals(5.99, u.ToplamBorc, 0.001);
        assertEquals("25GB", u.PaketKriterKodu);
        assertTrue(u.makbuzlar.isEmpty());
    }

    /**
     * Bank sign-in rules: a user the bank sign-in made has no password until one is chosen, so a
     * password login is refused with the bank's advice; a password reset for someone the bank has
     * no customer data of goes back to the login with an error (no password form); a bank sign-in
     * for a package change by another customer than the signed-in user is refused.
     */
    /** In this tenant a password link opened from outside goes on to the reset screen with the whole link. */
    @Test
    public void sifreLinkiSifirlamaEkraninaIletilir() {
        String link = "https://localhost:48443/sifreyenileme/abc123";
        Activity d = Robolectric.buildActivity(com.miralix.android.divvydrive.DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get();
        assertEquals(link, Ekran.baslatilaniBekle(d, com.miralix.android.divvydrive.SifreSifirlaActivity.class).getStringExtra("data"));
    }

    @Test
    public void bankaGirisiKurallari() throws Exception {
        Store.Kullanici yeni = BankHandler.kullaniciOlustur(store(), "34567891238", "Can Demir", "", "905343334455", "İzmir", 0);
        Activity g = girisEkrani();
        Ekran.yaz(g, R.id.KullaniciAdi, yeni.KullaniciAdi);
        Ekran.yaz(g, R.id.KullaniciSifre, "Tahmin.1234");
        Ekran.dokun(g, R.id.login_action_button);
        Ekran.metniBekle(g, g.getString(R.string.dijitalkasa_user_not_having_password));
        assertEquals(0, store().oturumSayisi(yeni.KullaniciAdi));

        Ekran.tikla(g, R.id.forgotPassword);
        Ekran.tikla(g, R.id.forgot_password_with_isbank);
        Ekran.bekle(() -> Ekran.bul(g, R.id.webView) != null);
        String yetki = store().bankDeposu.portalGirisi("56789123460");
        yonlendir(g, "dijitalkasa://app/IsBankKayit?sonuc=true&id=" + yetki + "&islem=sifre");
        Activity ib = Robolectric.buildActivity(IsBankasiLoginActivity.class, Ekran.baslatilaniBekle(g, IsBankasiLoginActivity.class)).setup().get();
        assertEquals("error", Ekran.baslatilaniBekle(ib, Giris_Sayfasi.class).getStringExtra("IsBankLoginResponse"));
        assertEquals(null, Ekran.bul(ib, R.id.olustur_button));

        Store.Kullanici k = bankaKullanicisi("12345678950", "Ali.1234", 0);
        MainActivity ana = gir(k.KullaniciAdi, "Ali.1234");
        paketSec(ana, paketSayfasi(ana), "100GB");
        dokunMetin(ana, ana.getString(R.string.continue_title));
        Ekran.bekle(() -> Ekran.bul(ana, R.id.webView) != null);
        store().bankDeposu.portalGirisi("23456789138");
        yonlendir(ana, "dijitalkasa://app/IsBankKayit?sonuc=true&islem=paket");
        Ekran.metniBekle(ana, ana.getString(R.string.tckn_mismatch_alert));
        assertTrue(store().bankDeposu.uyelik(k.KullaniciAdi).DefaultMu);
    }
}

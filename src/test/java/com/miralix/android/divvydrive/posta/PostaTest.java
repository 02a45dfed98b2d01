package com.miralix.android.divvydrive.posta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.miralix.android.divvydrive.DivvyMail.ui.MailHesaplariFragment;
import com.miralix.android.divvydrive.DivvyMail.ui.MailKlasoruneTasiDialogFragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.DasServer;
import dasserver.MailDeposu;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Mail: accounts, folders and mail list, reading and organising mail, writing, attachments. */
@RunWith(DasTestRunner.class)
public class PostaTest {

    static MailDeposu depo() {
        return DasServer.get().store().mailDeposu;
    }

    /** The view with this id on the topmost window that has it. */
    static View ustten(Activity a, int id) {
        List<View> k = Ekran.kokler(a);
        for (View kok : k) {
            View v = kok.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    static void yaz(Activity a, int id, String s) {
        ((TextView) ustten(a, id)).setText(s);
    }

    static void tikla(Activity a, int id) {
        Ekran.bekle(() -> ustten(a, id) != null);
        ustten(a, id).performClick();
        idle();
    }

    /** The edit form's password again, verify, confirm, save. */
    static void dogrulaKaydet(Activity a) {
        yaz(a, R.id.sifre, "Ayse.1234");
        tikla(a, R.id.btnDogrula);
        tikla(a, R.id.create_tv);
        tikla(a, R.id.btnKaydet);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object alan(Object o, String ad) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(ad);
        f.setAccessible(true);
        return f.get(o);
    }

    static void statik(Class<?> c, String ad, Object deger) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(ad);
        f.setAccessible(true);
        f.set(null, deger);
    }

    /** Signs in and opens the mail accounts page from the drawer. */
    static MainActivity hesaplar(String kullanici, String sifre) throws Exception {
        MainActivity a = Ekran.girisYap(kullanici, sifre);
        android.view.Menu menu = a.<NavigationView>findViewById(R.id.nav_view).getMenu();
        assertTrue(menu.findItem(R.id.nav_mail).isVisible()); // the tenant's DivvyMailGorunsunMu
        menu.performIdentifierAction(R.id.nav_mail, 0);
        idle();
        MailHesaplariFragment f = MailHesaplariFragment.getInstance();
        // the presets are in (the add button works only then)
        Ekran.bekle(() -> {
            try {
                return (Boolean) alan(f, "mailSunucusuVarMi");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return a;
    }

    /** An account of the user's own mailbox, put straight into the store (the add job has its own test). */
    static MailDeposu.Hesap hesapKoy(String kullanici) {
        dasserver.Store s = DasServer.get().store();
        for (dasserver.Store.Kullanici k : s.kullanicilar)
            if (k.KullaniciAdi.equals(kullanici)) {
                MailDeposu.Hesap h = new MailDeposu.Hesap();
                h.ID = java.util.UUID.randomUUID().toString();
                h.KullaniciID = k.ID;
                h.MailAdresi = k.EMail;
                h.KullaniciAdi = kullanici;
                h.KullaniciResmiAdi = k.AdiSoyadi;
                h.IMAPServer = h.SMTPServer = "mail.example.com";
                h.IMAPPort = 993;
                h.SMTPPort = 587;
                h.IMAPSSL = true;
                h.SMTPSSL = false;
                h.ExchangeMailMi = false;
                h.AktifMi = h.AnaHesapMi = true;
                s.mailDeposu.hesaplar.add(h);
                return h;
            }
        throw new AssertionError(kullanici);
    }

    /** The row of the recycler view with this id whose texts hold the given text. */
    static View satir(Activity a, int listeId, String metin) {
        Ekran.bekle(() -> ustten(a, listeId) != null);
        RecyclerView rv = (RecyclerView) ustten(a, listeId);
        Ekran.bekle(() -> {
            for (int i = 0; i < rv.getChildCount(); i++)
                if (Ekran.ara(rv.getChildAt(i), metin) != null) return true;
            return false;
        });
        for (int i = 0; i < rv.getChildCount(); i++)
            if (Ekran.ara(rv.getChildAt(i), metin) != null) return rv.getChildAt(i);
        throw new AssertionError(metin);
    }

    /** mehmet's inbox, "Toplantı" selected with a long tap. */
    private static MainActivity toplantiSecili() throws Exception {
        MainActivity a = hesaplar("mehmet", "Mehmet.1234");
        klasorAc(a, a.getString(R.string.gelen_kutusu));
        satir(a, R.id.mailList, "Toplantı").performLongClick();
        idle();
        return a;
    }

    /** Waits for the open move dialog to list the folders ("Junk" among them). */
    private static void junkListelenir(MainActivity a) {
        Ekran.bekle(() -> ustten(a, R.id.f_f_listview) != null && Ekran.ara(ustten(a, R.id.f_f_listview), "Junk") != null);
    }

    /** In the open move dialog: waits for the folders, picks "Junk" and moves there. */
    private static void junkaTasi(MainActivity a) {
        junkListelenir(a);
        ViewGroup lv = (ViewGroup) ustten(a, R.id.f_f_listview);
        for (int i = 0; i < lv.getChildCount(); i++)
            if (Ekran.ara(lv.getChildAt(i), "Junk") != null) lv.getChildAt(i).performClick();
        idle();
        tikla(a, R.id.move_action_tv);
    }

    @Before
    public void sifirla() throws Exception {
        // the pages' singletons outlive the previous test's main screen
        statik(MailHesaplariFragment.class, "instance", null);
        statik(com.miralix.android.divvydrive.DivvyMail.ui.MailFragment.class, "instance", null);
        statik(MailKlasoruneTasiDialogFragment.class, "instance", null);
    }

    @Test
    public void hesapEkleDuzenleSil() throws Exception {
        MainActivity a = hesaplar("ayse", "Ayse.1234");
        Ekran.bekle(() -> ustten(a, R.id.mail_hesaplari_bos) != null);

        // add from the preset "Kurum Maili": verify, then save
        tikla(a, R.id.fabHesapEkle);
        tikla(a, R.id.create_tv);
        Ekran.bekle(() -> ustten(a, R.id.ekAyarlar) != null);
        assertEquals("mail.example.com", ((TextView) ustten(a, R.id.gelen_sunucu)).getText().toString());
        yaz(a, R.id.eposta, "ayse@example.com");
        yaz(a, R.id.kullaniciAdi, "ayse");
        yaz(a, R.id.resmiKullaniciAdi, "Ayşe Yılmaz");
        yaz(a, R.id.sifre, "Ayse.1234");
        assertNull(ustten(a, R.id.btnKaydet));
        tikla(a, R.id.btnDogrula);
        Ekran.metniBekle(a, a.getString(R.string.verification_success));
        tikla(a, R.id.create_tv);
        tikla(a, R.id.btnKaydet);
        Ekran.bekle(() -> depo().hesaplar.size() == 1 && ustten(a, R.id.eposta) == null);
        MailDeposu.Hesap h = depo().hesaplar.get(0);
        assertEquals("ayse@example.com", h.MailAdresi);
        assertTrue(h.IMAPSSL);
        assertFalse(h.SMTPSSL);
        satir(a, R.id.list, "ayse@example.com");

        // edit: the card's menu, a new display name, the password again, verify, save
        kartMenusu(a, "ayse@example.com", R.id.duzenle);
        Ekran.bekle(() -> ustten(a, R.id.ekAyarlar) != null);
        assertEquals("ayse", ((TextView) ustten(a, R.id.kullaniciAdi)).getText().toString());
        yaz(a, R.id.resmiKullaniciAdi, "Ayşe Y.");
        dogrulaKaydet(a);
        Ekran.bekle(() -> "Ayşe Y.".equals(depo().hesaplar.get(0).KullaniciResmiAdi) && ustten(a, R.id.eposta) == null);
        assertEquals(h.ID, depo().hesaplar.get(0).ID);

        // delete after the confirmation
        kartMenusu(a, "ayse@example.com", R.id.sil);
        onayPenceresiOkunur(a);
        tikla(a, R.id.create_tv);
        Ekran.bekle(() -> depo().hesaplar.isEmpty() && ustten(a, R.id.mail_hesaplari_bos) != null);
    }

    /** The confirm dialog spans 90 % of the screen, both its buttons have room, "Vazgeç" draws no fill under its grey text. */
    static void onayPenceresiOkunur(Activity a) {
        Ekran.bekle(() -> ustten(a, R.id.cancel_tv) != null);
        MaterialButton tamam = (MaterialButton) ustten(a, R.id.create_tv), vazgec = (MaterialButton) ustten(a, R.id.cancel_tv);
        assertTrue(tamam.getRootView().getWidth() >= a.getResources().getDisplayMetrics().widthPixels * 9 / 10);
        for (MaterialButton b : new MaterialButton[]{tamam, vazgec}) {
            assertTrue(b.getText() + " " + b.getWidth() + "x" + b.getHeight(), b.getWidth() > 100 && b.getHeight() > 40);
        }
        ColorStateList dolgu = vazgec.getBackgroundTintList();
        assertTrue(dolgu == null || Color.alpha(dolgu.getColorForState(vazgec.getDrawableState(), 0)) == 0);
    }

    @Test
    public void hesapPasiflestir() throws Exception {
        MailDeposu.Hesap h = hesapKoy("ayse");
        MainActivity a = hesaplar("ayse", "Ayse.1234");
        // the status switch of the edit form off: the account is passive and leaves the list
        kartMenusu(a, "ayse@example.com", R.id.duzenle);
        Ekran.bekle(() -> ustten(a, R.id.ekAyarlar) != null);
        ((com.suke.widget.SwitchButton) ustten(a, R.id.switchDurum)).setChecked(false);
        dogrulaKaydet(a);
        Ekran.bekle(() -> Boolean.FALSE.equals(depo().hesaplar.get(0).AktifMi) && ustten(a, R.id.mail_hesaplari_bos) != null);
        assertEquals(h.ID, depo().hesaplar.get(0).ID);
    }

    /** Editing keeps the account's stored settings (here the Exchange preset's), not those of the list's first preset. */
    @Test
    public void hesapDuzenlemeKayitliAyarlariKorur() throws Exception {
        MailDeposu.Hesap h = hesapKoy("ayse");
        h.IMAPServer = h.SMTPServer = "exchange.example.com";
        h.IMAPPort = h.SMTPPort = 443;
        h.IMAPSSL = h.SMTPSSL = true;
        h.ExchangeMailMi = true;
        MainActivity a = hesaplar("ayse", "Ayse.1234");
        kartMenusu(a, "ayse@example.com", R.id.duzenle);
        Ekran.bekle(() -> ustten(a, R.id.spinner) != null && ((android.widget.Spinner) ustten(a, R.id.spinner)).getAdapter() != null);
        idle();
        yaz(a, R.id.resmiKullaniciAdi, "Ayşe Y.");
        dogrulaKaydet(a);
        Ekran.bekle(() -> "Ayşe Y.".equals(depo().hesaplar.get(0).KullaniciResmiAdi) && ustten(a, R.id.eposta) == null);
        MailDeposu.Hesap g = depo().hesaplar.get(0);
        assertEquals("exchange.example.com", g.IMAPServer);
        assertEquals(443, g.SMTPPort);
        assertTrue(g.SMTPSSL);
        assertTrue(g.ExchangeMailMi);
    }

    /** Editing the default account keeps it the default and active. */
    @Test
    public void varsayilanHesapDuzenlemedeVarsayilanKalir() throws Exception {
        hesapKoy("ayse");
        MainActivity a = hesaplar("ayse", "Ayse.1234");
        kartMenusu(a, "ayse@example.com", R.id.duzenle);
        Ekran.bekle(() -> ustten(a, R.id.ekAyarlar) != null);
        yaz(a, R.id.resmiKullaniciAdi, "Ayşe Y.");
        dogrulaKaydet(a);
        Ekran.bekle(() -> "Ayşe Y.".equals(depo().hesaplar.get(0).KullaniciResmiAdi) && ustten(a, R.id.eposta) == null);
        assertTrue(depo().hesaplar.get(0).AnaHesapMi);
        assertTrue(depo().hesaplar.get(0).AktifMi);
    }

    @Test
    public void klasorlerMailListesiAramaOkunmamis() throws Exception {
        hesapKoy("mehmet");
        disaridan("Fatura", "<p>Ekim faturası</p>");
        disaridan("Toplantı", "<p>Cuma 10:00</p>");
        MainActivity a = hesaplar("mehmet", "Mehmet.1234");
        klasorAc(a, a.getString(R.string.gelen_kutusu));
        assertEquals(a.getString(R.string.gelen_kutusu), ((TextView) ustten(a, R.id.header_text)).getText().toString());
        satir(a, R.id.mailList, "Fatura");
        satir(a, R.id.mailList, "Toplantı");
        assertEquals("2", ((TextView) ustten(a, R.id.okunmamisMailSayisi)).getText().toString());

        // search on the server
        yaz(a, R.id.aramaMetni, "cuma");
        tikla(a, R.id.ara);
        Ekran.bekle(() -> Ekran.metin(a, "Fatura") == null);
        satir(a, R.id.mailList, "Toplantı");
    }

    @Test
    public void mailOkuYildizlaOkunmadiSilTasi() throws Exception {
        hesapKoy("mehmet");
        String id = disaridan("Fatura", "<p>Ekim faturası</p>");
        String id2 = disaridan("Toplantı", "<p>Cuma 10:00</p>");
        MainActivity a = hesaplar("mehmet", "Mehmet.1234");
        klasorAc(a, a.getString(R.string.gelen_kutusu));

        // read: the mail is seen
        satir(a, R.id.mailList, "Fatura").performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.subjectMail) != null && ((TextView) ustten(a, R.id.subjectMail)).getText().toString().equals("Fatura"));
        assertEquals("ali@example.org", ((TextView) ustten(a, R.id.gonderenEposta)).getText().toString());
        assertTrue(mail("mehmet@example.com", id).Goruldu);

        // flag, unflag
        tikla(a, R.id.yildiz_pasif);
        Ekran.bekle(() -> mail("mehmet@example.com", id).Bayrakli);
        tikla(a, R.id.yildiz_aktif);
        Ekran.bekle(() -> !mail("mehmet@example.com", id).Bayrakli);

        // mark unread from the "..." menu
        tikla(a, R.id.detail);
        android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(R.id.action_not_see_tick));
        Ekran.bekle(() -> !mail("mehmet@example.com", id).Goruldu);

        // delete: into Deleted Items, the mail closes
        tikla(a, R.id.sil);
        Ekran.bekle(() -> "Deleted Items".equals(mail("mehmet@example.com", id).KlasorTamAdi));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        Ekran.bekle(() -> ustten(a, R.id.subjectMail) == null && Ekran.metin(a, "Fatura") == null);

        // move: select with a long tap, pick the folder
        satir(a, R.id.mailList, "Toplantı").performLongClick();
        idle();
        tikla(a, R.id.mailleriTasi);
        junkaTasi(a);
        Ekran.bekle(() -> "Junk".equals(mail("mehmet@example.com", id2).KlasorTamAdi));
        Ekran.bekle(() -> ustten(a, R.id.move_action_tv) == null && Ekran.metin(a, "Toplantı") == null);
    }

    /** The move dialog opens at once while the server is slow; the folders follow when it answers. */
    @Test
    public void tasiPenceresiKlasorlerGelmedenAcilir() throws Exception {
        hesapKoy("mehmet");
        disaridan("Toplantı", "<p>Cuma 10:00</p>");
        MainActivity a = toplantiSecili();
        synchronized (DasServer.get().store()) {
            // the stand-in server answers nothing meanwhile
            tikla(a, R.id.mailleriTasi);
            assertEquals(0, ((ListView) ustten(a, R.id.f_f_listview)).getAdapter().getCount());
        }
        junkListelenir(a);
    }

    /** After the app is left and opened again, the move dialog shows its success message on the new main screen. */
    @Test
    public void tasiPenceresiYeniAnaEkrandaMesajVerir() throws Exception {
        hesapKoy("mehmet");
        String id = disaridan("Toplantı", "<p>Cuma 10:00</p>");
        MainActivity ilk = toplantiSecili();
        tikla(ilk, R.id.mailleriTasi);
        junkListelenir(ilk);
        // back closes the move dialog, the mail list, the folders and the accounts page; the app, opened again, signs in by itself
        MailKlasoruneTasiDialogFragment.getInstance(null).getDialog().onBackPressed();
        idle();
        tikla(ilk, R.id.back);
        tikla(ilk, R.id.back);
        tikla(ilk, R.id.back);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, Ekran.baslatilaniBekle(Ekran.launcherBaslat(), MainActivity.class)).setup().get();
        a.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(R.id.nav_mail, 0);
        idle();
        klasorAc(a, a.getString(R.string.gelen_kutusu));
        satir(a, R.id.mailList, "Toplantı").performLongClick();
        idle();
        tikla(a, R.id.mailleriTasi);
        junkaTasi(a);
        Ekran.bekle(() -> "Junk".equals(mail("mehmet@example.com", id).KlasorTamAdi));
        Ekran.metniBekle(a, a.getString(R.string.success));
    }

    @Test
    public void mailYazBulutDosyasiLinkiyleGonder() throws Exception {
        dasserver.Store s = DasServer.get().store();
        synchronized (s) {
            dasserver.Store.Klasor f = s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(AYSE), "Belgeler", AYSE);
            s.dosyaDeposu.dosyaEkle(s, f.ID, "rapor.txt", "rapor".getBytes("UTF-8"), AYSE);
        }
        MainActivity a = yeniMail();
        yaz(a, R.id.txtAlici, "mehmet@example.com");
        yaz(a, R.id.et_compose_subject, "Rapor");
        govde(a, "Raporu ekledim");

        // the paper clip: a file of the cloud, sent as a download link
        tikla(a, R.id.attach);
        listeSatiri(a, "Belgeler");
        listeSatiri(a, "rapor.txt");
        tikla(a, R.id.move_action_tv);
        satir(a, R.id.dosyaeki_recycler, "rapor.txt");
        tikla(a, R.id.send);
        Ekran.bekle(() -> ustten(a, R.id.send) == null);
        assertEquals("Mail gönderildi.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        MailDeposu.Mail m = tekMail("mehmet@example.com", "INBOX");
        assertEquals("Rapor", m.Konu);
        assertEquals("ayse@example.com", m.GonderenMail);
        assertTrue(m.HtmlBody, m.HtmlBody.contains("Raporu ekledim"));
        assertTrue(m.HtmlBody.contains("rapor.txt"));
        assertEquals(1, s.dosyaDeposu.linkler.size());
        assertTrue(m.HtmlBody.contains(s.dosyaDeposu.linkler.get(0).Link));
        assertEquals("Rapor", tekMail("ayse@example.com", "Sent").Konu);
    }

    @Test
    public void yanitlaTumunuYanitlaIlet() throws Exception {
        hesapKoy("mehmet");
        String id = dasserver.MailHandler.disaridanMail(DasServer.get().store(), "mehmet@example.com", "Ayşe Yılmaz",
                "ayse@example.com", "Fatura", "<p>Ekim faturası</p>", null, null);
        mail("mehmet@example.com", id).CC = "zeynep@example.com";
        MainActivity a = hesaplar("mehmet", "Mehmet.1234");
        klasorAc(a, a.getString(R.string.gelen_kutusu));
        satir(a, R.id.mailList, "Fatura").performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.subjectMail) != null && ((TextView) ustten(a, R.id.subjectMail)).getText().toString().equals("Fatura"));

        // reply: to the sender, same subject
        yeniMail(a, R.id.yanitla);
        assertEquals("ayse@example.com", ((TextView) ustten(a, R.id.txtAlici)).getText().toString());
        govde(a, "Teşekkürler");
        tikla(a, R.id.send);
        Ekran.bekle(() -> ustten(a, R.id.send) == null && depo().postaKutusu(DasServer.get().store(), "ayse@example.com").mailler.size() == 1);
        assertTrue(tekMail("ayse@example.com", "INBOX").HtmlBody.contains("Teşekkürler"));

        // reply all: the sender and the copy
        yeniMail(a, R.id.tumunuYanitla);
        tikla(a, R.id.send);
        Ekran.bekle(() -> ustten(a, R.id.send) == null && depo().postaKutusu(DasServer.get().store(), "zeynep@example.com").mailler.size() == 1);
        assertEquals(2, depo().postaKutulari.get("ayse@example.com").mailler.size());
        assertEquals("zeynep@example.com", tekMail("zeynep@example.com", "INBOX").CC);

        // forward: the mail's content below the new text
        yeniMail(a, R.id.yonlendir);
        assertEquals(a.getString(R.string.forward), ((TextView) ustten(a, R.id.header_text)).getText().toString());
        yaz(a, R.id.txtAlici, "emre@example.com");
        yaz(a, R.id.et_compose_subject, "Fw: Fatura");
        tikla(a, R.id.send);
        Ekran.bekle(() -> ustten(a, R.id.send) == null && depo().postaKutusu(DasServer.get().store(), "emre@example.com").mailler.size() == 1);
        assertTrue(tekMail("emre@example.com", "INBOX").HtmlBody.contains("Ekim faturası"));
    }

    @Test
    public void ekiBulutaKaydet() throws Exception {
        dasserver.Store s = DasServer.get().store();
        dasserver.Store.Klasor f;
        synchronized (s) {
            f = s.dosyaDeposu.klasorEkle(s, s.ozelKlasor(MEHMET), "Faturalar", MEHMET);
        }
        hesapKoy("mehmet");
        dasserver.MailHandler.disaridanMail(s, "mehmet@example.com", "Ali Veli", "ali@example.org", "Fatura",
                "<p>Ekte</p>", "fatura.pdf", "PDF-1".getBytes("UTF-8"));
        MainActivity a = hesaplar("mehmet", "Mehmet.1234");
        klasorAc(a, a.getString(R.string.gelen_kutusu));
        satir(a, R.id.mailList, "Fatura").performClick();
        idle();
        satir(a, R.id.dosyEkiRecycler, "fatura.pdf").findViewById(R.id.fileLine).performClick();
        idle();
        tikla(a, R.id.cancel_tv); // "Buluta Kaydet"
        listeSatiri(a, "Faturalar");
        tikla(a, R.id.move_action_tv);
        Ekran.bekle(() -> s.dosyaDeposu.klasordekiDosya(f.ID, "fatura.pdf") != null);
        Ekran.metniBekle(a, a.getString(R.string.success));
    }

    @Test
    public void yanlisSifreDogrulanmazKaydedilmez() throws Exception {
        MainActivity a = hesaplar("ayse", "Ayse.1234");
        tikla(a, R.id.fabHesapEkle);
        tikla(a, R.id.create_tv);
        Ekran.bekle(() -> ustten(a, R.id.ekAyarlar) != null);
        yaz(a, R.id.eposta, "ayse@example.com");
        yaz(a, R.id.kullaniciAdi, "ayse");
        yaz(a, R.id.sifre, "Yanlis.1");
        tikla(a, R.id.btnDogrula);
        Ekran.metniBekle(a, a.getString(R.string.verification_unsuccess));
        tikla(a, R.id.create_tv);
        assertNull(ustten(a, R.id.btnKaydet));
        assertNotNull(ustten(a, R.id.btnDogrula));
        assertTrue(depo().hesaplar.isEmpty());
    }

    @Test
    public void hataliAdresleMailGitmez() throws Exception {
        MainActivity a = yeniMail();
        yaz(a, R.id.txtAlici, "mehmet@example.com, mehmet.example.com");
        yaz(a, R.id.et_compose_subject, "Rapor");
        tikla(a, R.id.send);
        Ekran.metniBekle(a, "uygun formatta olmalıdır");
        tikla(a, R.id.create_tv);
        assertNotNull(ustten(a, R.id.send));
        assertNull(depo().postaKutulari.get("mehmet@example.com"));
    }

    /** A send the server refuses (the account is gone meanwhile) leaves the compose screen open with what was typed. */
    @Test
    public void gonderilemeyenMailYazildigiGibiKalir() throws Exception {
        MainActivity a = yeniMail();
        yaz(a, R.id.txtAlici, "mehmet@example.com");
        yaz(a, R.id.et_compose_subject, "Rapor");
        depo().hesaplar.clear();
        tikla(a, R.id.send);
        Ekran.bekle(() -> "Mail gönderilirken hata oluştu.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNotNull(ustten(a, R.id.send));
        assertEquals("Rapor", ((TextView) ustten(a, R.id.et_compose_subject)).getText().toString());
        assertNull(depo().postaKutulari.get("mehmet@example.com"));
    }

    static final int AYSE = 11, MEHMET = 12;

    /** Opens the compose screen from a button of the mail (it opens after a 2 s pause). */
    static void yeniMail(Activity a, int dugme) {
        tikla(a, dugme);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        Ekran.bekle(() -> ustten(a, R.id.send) != null);
    }

    /** Types into the rich editor: its page reports the new HTML through the callback URL. */
    static void govde(Activity a, String html) throws Exception {
        android.webkit.WebView e = (android.webkit.WebView) ustten(a, R.id.editor);
        shadowOf(e).getWebViewClient().shouldOverrideUrlLoading(e, "re-callback://" + java.net.URLEncoder.encode(html, "UTF-8").replace("+", "%20"));
        idle();
    }

    /** Taps the row of the picker's list that shows this text. */
    static void listeSatiri(Activity a, String metin) {
        Ekran.bekle(() -> ustten(a, R.id.f_f_listview) != null && Ekran.ara(ustten(a, R.id.f_f_listview), metin) != null);
        android.widget.ListView lv = (android.widget.ListView) ustten(a, R.id.f_f_listview);
        for (int i = 0; i < lv.getChildCount(); i++)
            if (Ekran.ara(lv.getChildAt(i), metin) != null) {
                lv.performItemClick(lv.getChildAt(i), lv.getFirstVisiblePosition() + i, 0);
                idle();
                // an opened folder has loaded once its spinner no longer covers the list
                Ekran.bekle(() -> Ekran.kokler(a).get(0).findViewById(R.id.f_f_listview) != null);
                return;
            }
    }

    /** The only mail in this folder of the mailbox. */
    static MailDeposu.Mail tekMail(String adres, String klasor) {
        MailDeposu.Mail bulunan = null;
        for (MailDeposu.Mail m : depo().postaKutulari.get(adres).mailler)
            if (m.KlasorTamAdi.equals(klasor)) {
                assertNull(bulunan);
                bulunan = m;
            }
        assertNotNull(bulunan);
        return bulunan;
    }

    static String disaridan(String konu, String html) {
        return dasserver.MailHandler.disaridanMail(DasServer.get().store(), "mehmet@example.com", "Ali Veli", "ali@example.org", konu, html, null, null);
    }

    static MailDeposu.Mail mail(String adres, String id) {
        for (MailDeposu.Mail m : depo().postaKutulari.get(adres).mailler)
            if (m.MailID.equals(id)) return m;
        return null;
    }

    /** Opens mehmet's account's folders from its card and then the folder with this shown name. */
    static void klasorAc(MainActivity a, String klasor) {
        satir(a, R.id.list, "mehmet@example.com").findViewById(R.id.card_view).performClick();
        idle();
        satir(a, R.id.mailklasorList, klasor).performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.mailList) != null);
    }

    /** Picks an item of the card's menu. */
    static void kartMenusu(Activity a, String adres, int item) {
        satir(a, R.id.list, adres).findViewById(R.id.more).performClick();
        idle();
        android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
        idle();
    }

    /** Ayse's account in the store, her inbox opened from the mail accounts, and a new mail begun. */
    private static MainActivity yeniMail() throws Exception {
        hesapKoy("ayse");
        MainActivity a = hesaplar("ayse", "Ayse.1234");
        satir(a, R.id.list, "ayse@example.com").findViewById(R.id.card_view).performClick();
        idle();
        satir(a, R.id.mailklasorList, a.getString(R.string.gelen_kutusu));
        tikla(a, R.id.fab);
        Ekran.bekle(() -> ustten(a, R.id.send) != null);
        return a;
    }

    /** The user closes the move dialog before the move is answered: the mails move and the main screen says so, without a crash. */
    @Test
    public void tasiPenceresiCevapGelmedenKapatilir() throws Exception {
        hesapKoy("mehmet");
        String id = disaridan("Toplantı", "<p>Cuma 10:00</p>");
        MainActivity a = toplantiSecili();
        tikla(a, R.id.mailleriTasi);
        junkListelenir(a);
        synchronized (DasServer.get().store()) {
            // the stand-in server answers nothing meanwhile: the move is under way when the user closes the dialog
            junkaTasi(a);
            MailKlasoruneTasiDialogFragment.getInstance(null).getDialog().onBackPressed();
            idle();
        }
        Ekran.metniBekle(a, a.getString(R.string.success));
        assertEquals("Junk", mail("mehmet@example.com", id).KlasorTamAdi);
    }

    /** The user deletes the mail and presses back before the dialog closes by itself: no crash, the mail is deleted. */
    @Test
    public void silinenMailKapanmadanGeriBasilir() throws Exception {
        hesapKoy("mehmet");
        String id = disaridan("Fatura", "<p>Ekim faturası</p>");
        MainActivity a = hesaplar("mehmet", "Mehmet.1234");
        klasorAc(a, a.getString(R.string.gelen_kutusu));
        satir(a, R.id.mailList, "Fatura").performClick();
        idle();
        Ekran.bekle(() -> ustten(a, R.id.subjectMail) != null);
        tikla(a, R.id.sil);
        Ekran.metniBekle(a, "Mail silindi");
        // the list's reload spinner has gone: the mail is on top again
        Ekran.bekle(() -> Ekran.kokler(a).get(0).findViewById(R.id.subjectMail) != null);
        Ekran.geriBas(a);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        Ekran.bekle(() -> ustten(a, R.id.subjectMail) == null);
        assertEquals("Deleted Items", mail("mehmet@example.com", id).KlasorTamAdi);
    }
}

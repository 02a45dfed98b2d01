package com.miralix.android.divvydrive.ayarlar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.testing.DasTestRunner;
import com.miralix.android.divvydrive.testing.Ekran;

import dasserver.Ayarlar;
import dasserver.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** User groups page (issue 14): the user's own groups and their members. */
@RunWith(DasTestRunner.class)
public class KullaniciGruplariTest {

    private MainActivity m;

    @Before
    public void yeniSurec() throws Exception {
        Ayar.yeniSurec();
    }

    /** New group from the page's button; a name of blanks is refused. */
    @Test
    public void grupOlusturur() throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_kullanicigruplari);
        MainActivity.fab.performClick();
        Ekran.yaz(m, R.id.users_group_name, "   ");
        Ekran.tikla(m, R.id.save);
        Ekran.metniBekle(m, m.getString(R.string.empty_archive_name));

        Ekran.yaz(m, R.id.users_group_name, "Proje");
        Ekran.tikla(m, R.id.save);
        Ayar.metinBekle(m, R.id.kullaniciGrubuAdi, "Proje");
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
        grup("mehmet", "Mehmet'in grubu");
        grup("ayse", "Proje");
        grupMenusu(R.id.remove);
        Ekran.metniBekle(m, m.getString(R.string.success));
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
        int sira = -1;
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (liste.getAdapter().getItem(i).toString().contains("(mehmet)")) {
                sira = i;
            }
        }
        liste.performItemClick(null, sira, liste.getAdapter().getItemId(sira));
        Ekran.tikla(m, R.id.tamam);
        Ayar.metinBekle(m, R.id.autoCompleteTextView, "1 " + m.getString(R.string.das_user));
        Ekran.tikla(m, R.id.share_tv);

        Ekran.metniBekle(m, m.getString(R.string.success));
        assertEquals(List.of("mehmet"), uyeler("Proje"));
    }

    /** The members of a group in its sheet; one is removed there. */
    @Test
    public void grubunUyeleriniListelerVeCikarir() throws Exception {
        String id = grup("ayse", "Proje");
        uye(id, "mehmet");
        uye(id, "zeynep");
        grupMenusu(R.id.users);
        Ekran.metniBekle(m, "mehmet");
        Ekran.metniBekle(m, "zeynep");

        Ekran.tikla(m, R.id.remove);
        Ekran.metniBekle(m, m.getString(R.string.success));
        Ekran.bekle(() -> uyeler("Proje").size() == 1);
        // the sheet comes back with the member left
        Ekran.metniBekle(m, uyeler("Proje").get(0));
    }

    // ---- helpers ----------------------------------------------------------------------------------

    /** Signed in as ayse, the groups page open, the first group's menu item tapped. */
    private void grupMenusu(int secenek) throws Exception {
        m = Ekran.girisYap("ayse", "Ayse.1234");
        Ayar.ac(m, R.id.nav_kullanicigruplari);
        Ekran.bekle(() -> Ekran.bul(m, R.id.detay) != null);
        Ekran.tikla(m, R.id.detay);
        Ekran.tikla(m, secenek);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A group of the user's own (as LDAPNesneleriKaydet stores it); its ID. */
    private static String grup(String kullanici, String adi) {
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
            u.ID = UUID.randomUUID().toString();
            u.KullaniciRef = Integer.toString(s.kullaniciAdi(kullanici).ID);
            u.LDAPNesneleriRef = grupId;
            s.ldapNesneleriKullanicilari.add(u);
        }
    }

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
}

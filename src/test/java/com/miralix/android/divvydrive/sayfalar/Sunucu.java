package com.miralix.android.divvydrive.sayfalar;

import com.miralix.android.divvydrive.WebRequest;

import dasserver.DasServer;
import dasserver.Store;

import java.util.UUID;

/**
 * Seed data for the pages tests, made through the stand-in server's own services under a user's
 * session (as that user's app would), so the store changes the way the real calls change it.
 */
final class Sunucu {

    private Sunucu() {
    }

    static Store store() {
        return DasServer.get().store();
    }

    /** A ticket of the user: a session of its own (as a second device's sign-in). */
    static String oturum(String kullanici) {
        Store s = store();
        // Same lock as the server's threads and the tests' reads; kullaniciAdi runs under it.
        synchronized (s) {
            Store.Oturum o = new Store.Oturum();
            // A fresh random ticket, so this session never collides with the one the app signs in
            // with.
            o.Ticket = UUID.randomUUID().toString();
            o.KullaniciId = s.kullaniciAdi(kullanici).ID;
            o.KullaniciAdi = kullanici;
            o.Zaman = System.currentTimeMillis();
            s.oturumlar.put(o.Ticket, o);
            return o.Ticket;
        }
    }

    /** Calls a tenant service with the '~'-joined fields (ticket first). */
    static String cagir(String servis, Object... alanlar) {
        StringBuilder b = new StringBuilder();
        for (Object a : alanlar) {
            // Fields are '~'-joined in order: ("X", 5, "TR") gives "X~5~TR". The "null" arguments
            // are sent as that literal text.
            b.append(b.length() == 0 ? "" : "~").append(a);
        }
        return WebRequest.getInstance().makeWebServiceCall(
                "https://" + DasServer.get().adres() + "/DasMobileServices/Service.svc/" + servis, b.toString());
    }

    static int kullaniciId(String kullanici) {
        synchronized (store()) {
            return store().kullaniciAdi(kullanici).ID;
        }
    }

    /** The user's private root folder. */
    static int kok(String kullanici) {
        synchronized (store()) {
            // kullaniciId takes the same lock again, which Java monitors allow.
            return store().ozelKlasor(kullaniciId(kullanici)).ID;
        }
    }

    /** A new folder under the root (AltKlasorEkle); its id. */
    static int klasor(String ticket, String kullanici, String ad) {
        // The new id is not taken from the reply. It is found by name and creator, and the first
        // match in klasorler wins.
        cagir("AltKlasorEkle", ticket, "null", kok(kullanici), ad);
        synchronized (store()) {
            for (Store.Klasor f : store().klasorler) {
                if (f.KlasorAdi.equals(ad) && f.KaydiOlusturanKullaniciRef == kullaniciId(kullanici)) {
                    return f.ID;
                }
            }
        }
        throw new AssertionError("no folder " + ad);
    }

    /** A new file in the user's root folder; its id. */
    static int dosya(String kullanici, String ad) throws Exception {
        Store s = store();
        synchronized (s) {
            // The content is the name's bytes, so a file's size equals its name's length:
            // "rapor.txt" is 9 bytes.
            s.dosyaDeposu.dosyaEkle(s, kok(kullanici), ad, ad.getBytes(), kullaniciId(kullanici));
            return s.dosyaDeposu.klasordekiDosya(kok(kullanici), ad).ID;
        }
    }
}

/*
 * Works out which of the three TahtaYetki rights (Yonetebilir, Duzenleyebilir, Paylasabilir) the
 * current user holds on a board. It takes the user ID from Ticket.getKullaniciID and compares it
 * with the owner and share entries in clsPanoDetaylari. One lazily made instance answers every
 * call and keeps no state between calls.
 */
package com.miralix.android.divvydrive.Tahta.model;

import android.content.Context;

import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;
import com.miralix.android.divvydrive.Ticket;

import java.util.HashMap;
import java.util.Iterator;

public class TahtaYetkiKontrol {

    /**
     * Null until the first getInstance call, then returned unchanged to every later caller.
     */
    private static TahtaYetkiKontrol instance = null;

    public static TahtaYetkiKontrol getInstance() {
        if(instance == null) {
            instance = new TahtaYetkiKontrol();
        }
        return instance;
    }

    /**
     * The returned map always holds all three keys. Example: user ID "7", owner ID "3", and a
     * shared entry with ID "7" whose flags are true, false, true; the result is Yonetebilir=true,
     * Duzenleyebilir=false, Paylasabilir=true.
     */
    public HashMap<TahtaYetki, Boolean> yonetebilirMi(Context p_context, clsPanoDetaylari p_panoDetaylari) {
        String kullaniciID = Ticket.getKullaniciID(p_context);
        HashMap<TahtaYetki, Boolean> tahtaYetki = new HashMap<TahtaYetki, Boolean>();

        if(p_panoDetaylari.getPanoBilgileri().getPanoSahibi().getID().equals(kullaniciID)) {
            //Pano sahibi icin tum yetkiler verilir.
            tahtaYetki.put(TahtaYetki.Yonetebilir, true);
            tahtaYetki.put(TahtaYetki.Duzenleyebilir, true);
            tahtaYetki.put(TahtaYetki.Paylasabilir, true);
        } else {
            Iterator<clsPanoPaylasilanKullanicilar> iterator = p_panoDetaylari.getPanoPaylasilanKullanicilar().iterator();
            while(iterator.hasNext()) {
                clsPanoPaylasilanKullanicilar pano = iterator.next();
                // IDs match by string content, and break keeps the first matching entry, so a
                // later entry for the same user is ignored.
                if(pano.getKullanici().getID().equals(kullaniciID)) {
                    tahtaYetki.put(TahtaYetki.Yonetebilir, pano.isYonetebilir());
                    tahtaYetki.put(TahtaYetki.Duzenleyebilir, pano.isDuzenleyebilir());
                    tahtaYetki.put(TahtaYetki.Paylasabilir, pano.isPaylasabilir());
                    break;
                }
            }
        }

        //Paylasim listesinde bulunmayan kullanici icin hicbir yetki verilmez.
        if(tahtaYetki.size() == 0) {
            // Reached only when neither branch stored anything, so callers never receive an empty
            // map.
            tahtaYetki.put(TahtaYetki.Yonetebilir, false);
            tahtaYetki.put(TahtaYetki.Duzenleyebilir, false);
            tahtaYetki.put(TahtaYetki.Paylasabilir, false);
        }

        return tahtaYetki;
    }
}

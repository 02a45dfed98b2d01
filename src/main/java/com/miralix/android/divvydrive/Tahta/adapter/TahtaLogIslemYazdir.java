/*
 * Turns one board log entry (clsTahtaLoglari) into what a log row shows: an icon drawable id and a
 * localized message. yazdir compares the entry's TahtaLoglariIslemleri value against each known
 * operation in turn, takes the matching string resource as a message template and picks an icon
 * shared by a group of related operations. It then puts the two names carried by the log into the
 * template's {1} and {0} placeholders and packs icon and text into a two-element Object array. The
 * class has no fields and its one method is static.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;

public class TahtaLogIslemYazdir {

    /**
     * Needs a log whose getIslem is non-null, since equals is called on it, and a Context to
     * resolve the string resources in the current locale. The result is {Integer icon id, String
     * message}, so callers must cast each element.
     */
    public static Object[] yazdir(Context context, clsTahtaLoglari log)
    {
        // Unknown operations yield an empty text and no icon
        String metin = "";
        // When no branch matches, -1 reaches index 0 of the result unchanged, so a caller must
        // check for it before using the value as a drawable id.
        int image = -1;
        TahtaLoglariIslemleri islem = log.getIslem();
        // At most one branch runs, and each constant has its own branch, so reordering the chain
        // does not change any result.
        if (islem.equals(TahtaLoglariIslemleri.PanoEkleme))
        {
            // The five Pano operations from PanoEkleme to PanoArsivdenCikartma all use
            // tahta_pano_icon; only the text differs.
            metin = context.getString(R.string.tahta_log_PanoEkleme);
            image = R.drawable.tahta_pano_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_PanoGuncelleme);
            image = R.drawable.tahta_pano_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoSilme))
        {
            metin = context.getString(R.string.tahta_log_PanoSilme);
            image = R.drawable.tahta_pano_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoArsivleme))
        {
            metin = context.getString(R.string.tahta_log_PanoArsivleme);
            image = R.drawable.tahta_pano_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoArsivdenCikartma))
        {
            metin = context.getString(R.string.tahta_log_PanoArsivdenCikartma);
            image = R.drawable.tahta_pano_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoPaylasilanKullaniciEkleme))
        {
            // The six PanoPaylasilanKullanici and PanoPaylasilanKullaniciGrubu operations share
            // tahta_kullanici_icon, as do KartaKullaniciAtama and KartaAtamisKullaniciyiCikartma
            // further down.
            metin = context.getString(R.string.tahta_log_PanoPaylasilanKullaniciEkleme);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoPaylasilanKullaniciSilme))
        {
            metin = context.getString(R.string.tahta_log_PanoPaylasilanKullaniciSilme);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoPaylasilanKullaniciGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_PanoPaylasilanKullaniciGuncelleme);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoPaylasilanKullaniciGrubuEkleme))
        {
            metin = context.getString(R.string.tahta_log_PanoPaylasilanKullaniciGrubuEkleme);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoPaylasilanKullaniciGrubuSilme))
        {
            metin = context.getString(R.string.tahta_log_PanoPaylasilanKullaniciGrubuSilme);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoPaylasilanKullaniciGrubuGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_PanoPaylasilanKullaniciGrubuGuncelleme);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoEtiketEkleme))
        {
            // PanoEtiketEkleme, PanoEtiketGuncelleme and PanoEtiketiSil use tahta_etiket_icon,
            // which the three Kart Etiket operations further down share.
            metin = context.getString(R.string.tahta_log_PanoEtiketEkleme);
            image = R.drawable.tahta_etiket_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoEtiketGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_PanoEtiketGuncelleme);
            image = R.drawable.tahta_etiket_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.PanoEtiketiSil))
        {
            metin = context.getString(R.string.tahta_log_PanoEtiketiSil);
            image = R.drawable.tahta_etiket_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeEkleme))
        {
            // Every Liste operation, seven in all, uses tahta_liste_icon.
            metin = context.getString(R.string.tahta_log_ListeEkleme);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_ListeGuncelleme);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeSilme))
        {
            metin = context.getString(R.string.tahta_log_ListeSilme);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeArsivleme))
        {
            metin = context.getString(R.string.tahta_log_ListeArsivleme);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeArsivdenCikartma))
        {
            metin = context.getString(R.string.tahta_log_ListeArsivdenCikartma);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeSilineniKurtarma))
        {
            metin = context.getString(R.string.tahta_log_ListeSilineniKurtarma);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.ListeTasima))
        {
            metin = context.getString(R.string.tahta_log_ListeTasima);
            image = R.drawable.tahta_liste_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartEkleme))
        {
            // Kart operations do not share one icon: KartEkleme through KartSilineniKurtarma and
            // KartTasima use tahta_kart_icon, while the remaining Kart constants take
            // tahta_kullanici_icon, tahta_clock_icon, tahta_etiket_icon, tahta_attach_icon or
            // tahta_yorum_icon.
            metin = context.getString(R.string.tahta_log_KartEkleme);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_KartGuncelleme);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartSilme))
        {
            metin = context.getString(R.string.tahta_log_KartSilme);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartArsivleme))
        {
            metin = context.getString(R.string.tahta_log_KartArsivleme);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartArsivdenCikartma))
        {
            metin = context.getString(R.string.tahta_log_KartArsivdenCikartma);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartSilineniKurtarma))
        {
            metin = context.getString(R.string.tahta_log_KartSilineniKurtarma);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaKullaniciAtama))
        {
            metin = context.getString(R.string.tahta_log_KartaKullaniciAtama);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaAtamisKullaniciyiCikartma))
        {
            metin = context.getString(R.string.tahta_log_KartaAtamisKullaniciyiCikartma);
            image = R.drawable.tahta_kullanici_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaTarihAtama))
        {
            // KartaTarihAtama and KartaAtanmisTarihiIptalEtme are the only operations that use
            // tahta_clock_icon.
            metin = context.getString(R.string.tahta_log_KartaTarihAtama);
            image = R.drawable.tahta_clock_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaAtanmisTarihiIptalEtme))
        {
            metin = context.getString(R.string.tahta_log_KartaAtanmisTarihiIptalEtme);
            image = R.drawable.tahta_clock_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartTasima))
        {
            // KartTasima comes after the user and date branches yet maps back to tahta_kart_icon,
            // the same icon as the other plain Kart operations above.
            metin = context.getString(R.string.tahta_log_KartTasima);
            image = R.drawable.tahta_kart_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaEtiketAtama))
        {
            metin = context.getString(R.string.tahta_log_KartaEtiketAtama);
            image = R.drawable.tahta_etiket_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KarttanEtiketCikartma))
        {
            metin = context.getString(R.string.tahta_log_KarttanEtiketCikartma);
            image = R.drawable.tahta_etiket_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartAtananEtiketiGuncelle))
        {
            metin = context.getString(R.string.tahta_log_KartAtananEtiketiGuncelle);
            image = R.drawable.tahta_etiket_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaDosyaEkleme))
        {
            // KartaDosyaEkleme and KartaEklenenDosyaSilme are the only operations that use
            // tahta_attach_icon.
            metin = context.getString(R.string.tahta_log_KartaDosyaEkleme);
            image = R.drawable.tahta_attach_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartaEklenenDosyaSilme))
        {
            metin = context.getString(R.string.tahta_log_KartaEklenenDosyaSilme);
            image = R.drawable.tahta_attach_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartYorumEkleme))
        {
            // The three KartYorum operations share tahta_yorum_icon; this is the last branch, so
            // any other value keeps the defaults set before the chain.
            metin = context.getString(R.string.tahta_log_KartYorumEkleme);
            image = R.drawable.tahta_yorum_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartYorumGuncelleme))
        {
            metin = context.getString(R.string.tahta_log_KartYorumGuncelleme);
            image = R.drawable.tahta_yorum_icon;
        }
        else if (islem.equals(TahtaLoglariIslemleri.KartYorumSilme))
        {
            metin = context.getString(R.string.tahta_log_KartYorumSilme);
            image = R.drawable.tahta_yorum_icon;
        }
        String mesaj = metin;
        // {1} is filled with getAdiSoyadi before {0} is filled with getAdi: the template "{1}
        // moved {0}" with names "A B" and "X" becomes "A B moved X". Because {1} is handled first,
        // a "{0}" inside the full name would also be replaced. String.replace throws
        // NullPointerException on a null replacement, so both names must be non-null even when the
        // template lacks that placeholder.
        mesaj = mesaj.replace("{1}",log.getAdiSoyadi());
        mesaj = mesaj.replace("{0}",log.getAdi());

        // Index 0 holds the icon id autoboxed to Integer and index 1 holds the finished message;
        // callers must read them in this order and cast each one back.
        Object[] returns = new Object[2];
        returns[0] = image;
        returns[1] = mesaj;
        return returns;
    }
}

package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan PanoKartAra Fonksiyonu için parametre sınıfı
//

public class paramPanoKartAra {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * Arama yapmak isteyen kişinin bilgilerini içeren ticket
     * Aramanın başlayacağı kayıt No bilgisi
     * Aramanın biteceği kayıt No bilgisi
     * Aranacak Metin
     * Toplam kayıt sayısını belirten değişken
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * BaslangicNo and BitisNo mark a record window, for example 0 and 19 for the first twenty
     * results. Nothing here checks that BitisNo is not below BaslangicNo.
     */
    public int BaslangicNo;
    public int BitisNo;
    public String AranacakMetin;
    /**
     * Starts at zero. It is lower-case, unlike the other fields, so any field-name based
     * serialisation will see it under this exact name.
     */
    public int toplamKayitSayisi;
    
    /**
     * The ticket comes from the Context when the object is made; Dil defaults to TR. The int
     * fields start at zero and AranacakMetin starts as null.
     */
    public paramPanoKartAra(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public String getAranacakMetin() {
        return AranacakMetin;
    }

    public int getBaslangicNo() {
        return BaslangicNo;
    }

    public int getBitisNo() {
        return BitisNo;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public int getToplamKayitSayisi() {
        return toplamKayitSayisi;
    }

    public void setAranacakMetin(String AranacakMetin) {
        this.AranacakMetin = AranacakMetin;
    }

    public void setBaslangicNo(int BaslangicNo) {
        this.BaslangicNo = BaslangicNo;
    }

    public void setBitisNo(int BitisNo) {
        this.BitisNo = BitisNo;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }

    public void setToplamKayitSayisi(int toplamKayitSayisi) {
        this.toplamKayitSayisi = toplamKayitSayisi;
    }
}

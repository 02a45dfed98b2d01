package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan TahtaLoglariGetir Fonksiyonu için parametre sınıfı
//

public class paramTahtaLoglariGetir {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * Logların getirileceği PanoID değeri
     * Logların getirileceği KartID değeri
     * Getirilecek logların kayıt başlangıç no sunu belirten değişken
     * Getirilecek logların kayıt bitiş no sunu belirten değişken
     * Toplam Log Sayısı
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String PanoID;
    public String KartID;
    /**
     * BaslangicNo and BitisNo bound the window of log records, for example 0 to 49 for the first
     * fifty. They are not checked against each other or against ToplamKayitSayisi.
     */
    public int BaslangicNo;
    public int BitisNo;
    /**
     * Starts at zero; a setter exists for it alongside the window bounds.
     */
    public int ToplamKayitSayisi;
    
    /**
     * The ticket comes from the Context at construction and Dil defaults to TR. PanoID and KartID
     * start null, and the three ints start at zero.
     */
    public paramTahtaLoglariGetir(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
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

    public String getKartID() {
        return KartID;
    }

    public String getPanoID() {
        return PanoID;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public int getToplamKayitSayisi() {
        return ToplamKayitSayisi;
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

    public void setKartID(String KartID) {
        this.KartID = KartID;
    }

    public void setPanoID(String PanoID) {
        this.PanoID = PanoID;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }

    public void setToplamKayitSayisi(int ToplamKayitSayisi) {
        this.ToplamKayitSayisi = ToplamKayitSayisi;
    }
}

package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan TumKartlariArsivle Fonksiyonu için parametre sınıfı
//

public class paramTumKartlariArsivle {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * Kartları arşivlenecek listenin ListeRef değeri
     * Kartları arşivlenecek listenin bulunduğu PanoBilgileriRef değeri
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * ListeRef picks the list whose cards are archived, and PanoBilgileriRef picks the board that
     * holds it.
     */
    public String ListeRef;
    public String PanoBilgileriRef;
    
    /**
     * The ticket is built from the Context at construction and Dil defaults to TR. Both refs stay
     * null until they are set.
     */
    public paramTumKartlariArsivle(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getListeRef() {
        return ListeRef;
    }

    public String getPanoBilgileriRef() {
        return PanoBilgileriRef;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setListeRef(String ListeRef) {
        this.ListeRef = ListeRef;
    }

    public void setPanoBilgileriRef(String PanoBilgileriRef) {
        this.PanoBilgileriRef = PanoBilgileriRef;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}

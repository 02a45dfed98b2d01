package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.enums.ListeDurumlari;
import com.miralix.android.divvydrive.clsEnumsDiller;

//
// Mobil projelerimizde kullanılan Metotlardan PanoListesiGetir Fonksiyonu için parametre sınıfı
//

public class paramPanoListesiGetir {
    
    /**
     * Paramatre için gerekli değişkenler
     * o anki iş için gerekli Dil bilgisi
     * İsteği yapan kişinin bilgilerini içeren ticket
     * Getirilecek listelerin Durumu değeri
     */
    
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    /**
     * Left null by the constructor, so it must be set to choose which list state to fetch.
     */
    public ListeDurumlari Durumu;
    
    /**
     * The ticket is taken from the Context at construction, and Dil defaults to TR.
     */
    public paramPanoListesiGetir(Context mContext) {

        Ticket = new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(mContext));
        Dil = clsEnumsDiller.TR;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public ListeDurumlari getDurumu() {
        return Durumu;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller Dil) {
        this.Dil = Dil;
    }

    public void setDurumu(ListeDurumlari Durumu) {
        this.Durumu = Durumu;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}

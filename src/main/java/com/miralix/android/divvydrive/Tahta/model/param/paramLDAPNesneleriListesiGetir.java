/*
 * Collects a language, a ticket, the KurumId and KullaniciRef strings and one
 * clsEnumsLDAPNesneTipleri value for a request. The Context constructor supplies the ticket and
 * the TR language. The ids and the type value are left for the caller and read null until set.
 */
package com.miralix.android.divvydrive.Tahta.model.param;

import android.content.Context;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Tahta.model.enums.clsEnumsLDAPNesneTipleri;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramLDAPNesneleriListesiGetir {
    public clsEnumsDiller Dil;
    public clsTicket Ticket;
    public String KurumId;
    public String KullaniciRef;
    /**
     * Null until setLDAPNesneTip or a direct assignment sets it, since the constructor leaves it
     * alone.
     */
    public clsEnumsLDAPNesneTipleri LDAPNesneTip;

    /**
     * The parameter is named Context like its type. Inside the body that name refers to the
     * parameter, and that parameter is what getWholeTicket receives.
     */
    public paramLDAPNesneleriListesiGetir(Context Context){
        Ticket=new clsTicket(com.miralix.android.divvydrive.Ticket.getWholeTicket(Context));
        Dil= clsEnumsDiller.TR;
    }


    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setTicket(clsTicket ticket) {
        this.Ticket = ticket;
    }

    public String getKurumId() {
        return KurumId;
    }

    public void setKurumId(String kurumId) {
        KurumId = kurumId;
    }

    public String getKullaniciRef() {
        return KullaniciRef;
    }

    public void setKullaniciRef(String kullaniciRef) {
        KullaniciRef = kullaniciRef;
    }

    public clsEnumsLDAPNesneTipleri getLDAPNesneTip() {
        return LDAPNesneTip;
    }

    public void setLDAPNesneTip(clsEnumsLDAPNesneTipleri LDAPNesneTip) {
        this.LDAPNesneTip = LDAPNesneTip;
    }
}

/*
 * Holds four values (an ID string, a clsEnumsMailHesabiAktifPasif value, a clsTicket and a
 * language value) as public fields with matching getters and setters; nothing is checked, so any
 * value may be null until set.
 */
package com.miralix.android.divvydrive.DivvyMail.cls;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramMailHesabiAktfilestirPasiflestir {
    public String ID;
    public clsEnumsMailHesabiAktifPasif MailHesabiAktifPasif;
    public clsTicket Ticket;
    /**
     * Written with the full package name, but it is the same imported clsEnumsDiller type that
     * getDil and setDil use.
     */
    public com.miralix.android.divvydrive.clsEnumsDiller Dil;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public String getID() {
        return ID;
    }

    public clsEnumsMailHesabiAktifPasif getMailHesabiAktifPasif() {
        return MailHesabiAktifPasif;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller diller) {
        this.Dil = diller;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setMailHesabiAktifPasif(clsEnumsMailHesabiAktifPasif mailHesabiAktifPasif) {
        this.MailHesabiAktifPasif = mailHesabiAktifPasif;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }


}

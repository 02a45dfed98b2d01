/*
 * Holds a language value and a ticket, each reachable through its public field or through a getter
 * and setter pair; no method does more than read or assign.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.clsEnumsDiller;

public class paramTumBildirimOkundu {

    public clsEnumsDiller Dil;
    public clsTicket Ticket;

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setDil(clsEnumsDiller dil) {
        Dil = dil;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}

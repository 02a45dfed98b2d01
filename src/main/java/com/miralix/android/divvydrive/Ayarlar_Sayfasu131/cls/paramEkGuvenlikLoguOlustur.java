/*
 * Pairs a clsTicket with a clsEnumsEkGunvelikLogTipi constant, both set and read through
 * accessors.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls;

public class paramEkGuvenlikLoguOlustur extends Object
{
    public paramEkGuvenlikLoguOlustur()
    {
        super();
    }

    private clsTicket Ticket;
    public clsEnumsEkGunvelikLogTipi EkGunvelikLogTipi;

    public clsEnumsEkGunvelikLogTipi getEkGunvelikLogTipi() {
        return EkGunvelikLogTipi;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setEkGunvelikLogTipi(clsEnumsEkGunvelikLogTipi EkGunvelikLogTipi) {
        this.EkGunvelikLogTipi = EkGunvelikLogTipi;
    }

    public void setTicket(clsTicket Ticket) {
        this.Ticket = Ticket;
    }
}

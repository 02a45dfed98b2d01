package com.miralix.android.divvydrive.DivvyMail.cls;

import java.util.List;

/**
 * A mail to send (MailGonder, as JSON in the '~' body): sender name, To / CC / BCC addresses,
 * HTML body and subject.
 */
public class clsMailGonder {
    public String GonderenAdi;
    /**
     * One address per element, separately for To, CC and BCC.
     */
    public List<String> GonderilenMail;
    public List<String> GonderilenCC;
    public List<String> GonderilenBCC;
    /**
     * The body is HTML, not plain text.
     */
    public String IcerikMetni;
    public String Konu;

    public void setGonderenAdi(String gonderenAdi) {
        GonderenAdi = gonderenAdi;
    }

    public void setGonderilenMail(List<String> gonderilenMail) {
        GonderilenMail = gonderilenMail;
    }

    public void setGonderilenCC(List<String> gonderilenCC) {
        GonderilenCC = gonderilenCC;
    }

    public void setGonderilenBCC(List<String> gonderilenBCC) {
        GonderilenBCC = gonderilenBCC;
    }

    public void setIcerikMetni(String icerikMetni) {
        IcerikMetni = icerikMetni;
    }

    public void setKonu(String konu) {
        Konu = konu;
    }
}

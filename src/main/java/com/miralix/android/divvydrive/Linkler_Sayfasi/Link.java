/*
 * Holds one download link: the linked File, its counts and dates kept as the display strings they
 * arrive as, the link id and a ticket. indirebilmeSuresi and ticket have setters but no getters
 * here, so this type only writes them.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import com.miralix.android.divvydrive.File;

/**
 * One download link of the user's files (DosyaIndirmeLinkleriGetir): the linked file, the allowed
 * and remaining download counts, the expiry and creation dates as shown, and the link id.
 */
public class Link {

    private File file;
    /**
     * The counts are text, not numbers, so a caller must parse them before comparing them or doing
     * arithmetic on them, for example remaining against allowed.
     */
    private String indirebilmeSayisi;
    private String indirebilmeSuresi;
    private String kalanIndirebilmeSayisi;
    private String linkId;
    private String sonIndirmeZamani;
    private String ticket;
    private String linkOlusturmaTarihi;

    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }

    public String getIndirebilmeSayisi() { return indirebilmeSayisi; }
    public void setIndirebilmeSayisi(String indirebilmeSayisi) { this.indirebilmeSayisi = indirebilmeSayisi; }

    public void setIndirebilmeSuresi(String indirebilmeSuresi) { this.indirebilmeSuresi = indirebilmeSuresi; }

    public String getKalanIndirebilmeSayisi() { return kalanIndirebilmeSayisi; }
    public void setKalanIndirebilmeSayisi(String kalanIndirebilmeSayisi) { this.kalanIndirebilmeSayisi = kalanIndirebilmeSayisi; }

    /**
     * The link id is a String, so callers compare it with equals, not with ==.
     */
    public String getLinkId() { return linkId; }
    public void setLinkId(String linkId) { this.linkId = linkId; }

    public String getSonIndirmeZamani() { return sonIndirmeZamani; }
    public void setSonIndirmeZamani(String sonIndirmeZamani) { this.sonIndirmeZamani = sonIndirmeZamani; }

    public void setTicket(String ticket) { this.ticket = ticket; }

    public String getLinkOlusturmaTarihi() { return linkOlusturmaTarihi; }
    public void setLinkOlusturmaTarihi(String linkOlusturmaTarihi) { this.linkOlusturmaTarihi = linkOlusturmaTarihi; }
}

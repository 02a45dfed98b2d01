package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.User;

/**
 * One file share as listed on the shares pages: the file, the other user (the sender on
 * "shared with me", the recipient on "my shares"), the message, the share id and the sending date.
 */
public class Paylasim {

    private User user;
    private File_Folder file;
    private String mesaj;
    /**
     * paylasimID identifies the share itself, not the shared file.
     */
    private String paylasimID;
    /**
     * The sending date is kept as an unparsed String, so it must be parsed before comparing or
     * sorting dates.
     */
    private String gondermeTarihi;

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    public File_Folder getFile() { return file; }
    public void setFile(File_Folder file) { this.file = file; }

    public String getMesaj() { return mesaj; }
    public void setMesaj(String mesaj) { this.mesaj = mesaj; }

    public String getPaylasimID() { return paylasimID; }
    public void setPaylasimID(String paylasimID) { this.paylasimID = paylasimID; }

    public String getGondermeTarihi() { return gondermeTarihi; }
    public void setGondermeTarihi(String gondermeTarihi) { this.gondermeTarihi = gondermeTarihi; }
}

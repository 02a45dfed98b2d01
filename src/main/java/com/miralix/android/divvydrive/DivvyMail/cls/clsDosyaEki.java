package com.miralix.android.divvydrive.DivvyMail.cls;

/**
 * One attachment of a mail (MailIcerik.DosyaEkleri[]): its name, size in bytes and transfer
 * encoding.
 */
public class clsDosyaEki {
    /**
     * Only set here, never read by this class.
     */
    public String Kodlama;
    public String Name;
    /**
     * Bytes. A long keeps sizes above Integer.MAX_VALUE (about 2 GB) from overflowing.
     */
    public long Size;

    public String getName() {
        return Name;
    }

    public long getSize() {
        return Size;
    }

    public void setKodlama(String kodlama) {
        Kodlama = kodlama;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSize(long size) {
        Size = size;
    }
}

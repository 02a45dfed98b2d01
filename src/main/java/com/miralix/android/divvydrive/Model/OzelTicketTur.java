package com.miralix.android.divvydrive.Model;

/**
 * Kind of the special ticket carried by an e-mailed password link.
 */
public enum OzelTicketTur {
    /**
     * Send value, not ordinal(). The ordinal starts at 0 and would be one lower.
     */
    SifreSifirlama(1),
    SifreBelirleme(2);

    public int value;

    OzelTicketTur(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

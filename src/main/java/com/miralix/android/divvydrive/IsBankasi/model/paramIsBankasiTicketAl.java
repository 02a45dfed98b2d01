/*
 * Request parameters made of a code string, a boolean flag and a YetkiId string, held in public
 * fields with matching accessors.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class paramIsBankasiTicketAl {
    public String Code;
    /**
     * DebugMu is false unless set.
     */
    public boolean DebugMu;
    public String YetkiId;

    public String getCode() {
        return Code;
    }

    public boolean isDebugMu() {
        return DebugMu;
    }

    public String getYetkiId() {
        return YetkiId;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDebugMu(boolean debugMu) {
        DebugMu = debugMu;
    }

    public void setYetkiId(String yetkiId) {
        YetkiId = yetkiId;
    }
}

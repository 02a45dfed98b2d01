/*
 * Carries the request body for a share-deactivation call: a share id, folder-schema parameters and
 * a ticket. With Gson, each value is written under the exact key in its @SerializedName
 * annotation.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import com.google.gson.annotations.SerializedName;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;

public class clsBenimPaylastiklarimPasiflestirParam {
    /**
     * This field is public but also has accessors; both reach the same value.
     */
    @SerializedName("Param")
    public clsDivvyDriveKlasorSemaParametreleri Param;

    /**
     * Gson leaves null fields out of the output by default, so an unset id produces no PaylasimId
     * key at all.
     */
    @SerializedName("PaylasimId")
    private String PaylasimId;

    @SerializedName("Ticket")
    private clsTicket Ticket;

    public clsDivvyDriveKlasorSemaParametreleri getParam() {
        return Param;
    }

    public String getPaylasimId() {
        return PaylasimId;
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    public void setParam(clsDivvyDriveKlasorSemaParametreleri param) {
        Param = param;
    }

    public void setPaylasimId(String paylasimId) {
        PaylasimId = paylasimId;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }
}

package com.miralix.android.divvydrive.PaylasilanKlasorler.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sharing parameters sent (as JSON) with file and folder operations done inside an
 * in-organisation shared folder: the share the item belongs to and the target share.
 */
public class clsKlasorPaylasimParametreleri {

    @SerializedName("PaylasimID")
    private String PaylasimID;

    @SerializedName("HedefPaylasimID")
    private String HedefPaylasimID;

    public String getPaylasimID() {
        return PaylasimID;
    }

    public void setPaylasimID(String paylasimID) {
        PaylasimID = paylasimID;
    }

    public String getHedefPaylasimID() {
        return HedefPaylasimID;
    }

    public void setHedefPaylasimID(String hedefPaylasimID) {
        HedefPaylasimID = hedefPaylasimID;
    }
}

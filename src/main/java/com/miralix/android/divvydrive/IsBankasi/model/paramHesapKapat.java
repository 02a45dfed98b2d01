/*
 * Parameter object holding a ticket, a JSON parameter object, a YetkiID string and a
 * clsEnumsDiller value.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.clsEnumsDiller;

import org.json.JSONObject;

public class paramHesapKapat {

    private clsTicket Ticket;
    private JSONObject Param;
    private String YetkiID;
    private clsEnumsDiller Dil;

    /**
     * The constructor fills Param from CommonFeaturesController.getSchema_param(), so Param starts
     * with whatever that call returns while the other three fields start null; setParam later
     * replaces it outright.
     */
    public paramHesapKapat(){
        Param = CommonFeaturesController.getSchema_param();
    }

    public clsTicket getTicket() {
        return Ticket;
    }

    /**
     * Returns the stored JSONObject reference itself, so a caller that changes it changes this
     * object's state too.
     */
    public JSONObject getParam() {
        return Param;
    }

    public String getYetkiID() {
        return YetkiID;
    }

    public clsEnumsDiller getDil() {
        return Dil;
    }

    public void setTicket(clsTicket ticket) {
        Ticket = ticket;
    }

    public void setParam(JSONObject param) {
        Param = param;
    }

    public void setYetkiID(String yetkiID) {
        YetkiID = yetkiID;
    }

    public void setDil(clsEnumsDiller diller) {
        Dil = diller;
    }
}

package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * The "Data" part of UrunUyelikKaydet (Gson, the bank's field names): the package's size code, its
 * product code and the account to debit.
 */
public class UrunUyelikGetirPostData {
    /**
     * Gson writes these field names as the JSON keys, so renaming a field changes the request.
     */
    private String criteria_code;
    private String product_code;
    private String account_id;

    public void setCriteria_code(String criteria_code) {
        this.criteria_code = criteria_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}

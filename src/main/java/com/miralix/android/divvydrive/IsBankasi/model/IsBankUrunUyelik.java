package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * One product membership of the customer, with the bank's field names; filled by
 * ConvertTypes.ParseJsonUrunUyelikler (dates are kept as the raw text).
 */
public class IsBankUrunUyelik {
    /**
     * Field names are the bank's keys; rename them only together with the parser.
     */
    private String subscription_id;
    private String product_code;
    private String safe_size;
    /**
     * Kept as raw text; nothing here parses or checks the format.
     */
    private String start_date;
    private String end_date;

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setSafe_size(String safe_size) {
        this.safe_size = safe_size;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}

package com.miralix.android.divvydrive.IsBankasi.model;

/**
 * One bank account of the customer, with the bank's field names (account_id, branch_code,
 * branch_name, number); ConvertTypes.ParseJsonMusteriHesabiData fills it and UrunUyelikKaydet sends
 * it back through Gson.
 */
public class IsBankMusteriHesabiData {
    /**
     * Text id; it goes back as account_id when the package is bought.
     */
    private String account_id;
    /**
     * The only number here; the adapter shows it after the branch name as "name / code".
     */
    private int branch_code;
    private String branch_name;
    private String number;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public int getBranch_code() {
        return branch_code;
    }

    public void setBranch_code(int branch_code) {
        this.branch_code = branch_code;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

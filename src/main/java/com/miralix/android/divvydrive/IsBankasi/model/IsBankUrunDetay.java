/*
 * Mutable holder of one product's details: code, name and currency strings, price and size kept as
 * strings, an int amount in MB and one boolean flag. Each getter and setter only returns or
 * assigns its field, with no validation or conversion.
 */
package com.miralix.android.divvydrive.IsBankasi.model;

public class IsBankUrunDetay {
    private String currency_code;
    /**
     * An int field reads 0 when never set, so 0 cannot be told apart from a value that was never
     * assigned.
     */
    private int kotaMiktariMB;
    private String product_code;
    private String product_name;
    /**
     * safe_price and safe_size are stored as text; a caller that needs numbers must parse them
     * itself.
     */
    private String safe_price;
    private String safe_size;
    private boolean UcretsizMi;

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public int getKotaMiktariMB() {
        return kotaMiktariMB;
    }

    public void setKotaMiktariMB(int kotaMiktariMB) {
        this.kotaMiktariMB = kotaMiktariMB;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSafe_price() {
        return safe_price;
    }

    public void setSafe_price(String safe_price) {
        this.safe_price = safe_price;
    }

    public String getSafe_size() {
        return safe_size;
    }

    public void setSafe_size(String safe_size) {
        this.safe_size = safe_size;
    }

    public boolean isUcretsizMi() {
        return UcretsizMi;
    }

    public void setUcretsizMi(boolean ucretsizMi) {
        UcretsizMi = ucretsizMi;
    }
}

/*
 * Promo code model with a code string, an integer sum, an integer expiredTime and two separate
 * string fields, tariff and tariffs. It has no logic; PromocodeAnswer and WofDiscountAnswer each
 * nest one.
 */
package ru.soltador.app.util.model.api.payment;

public class Promocode {
    private String code;
    private int sum;
    private int expiredTime;
    private String tariff;
    /**
     * Kept as a single String, not a collection, so Gson expects a JSON string here.
     */
    private String tariffs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getTariff() {
        return tariff;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public String getTariffs() {
        return tariffs;
    }

    public void setTariffs(String tariffs) {
        this.tariffs = tariffs;
    }
}

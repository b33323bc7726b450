/*
 * Answer model pairing a nested Promocode with its own integer sum, which is a separate field from
 * the Promocode's sum and can hold a different value.
 */
package ru.soltador.app.util.model.api.payment;

public class PromocodeAnswer {
    private Promocode promocode;
    private int sum;

    public Promocode getPromocode() {
        return promocode;
    }

    public void setPromocode(Promocode promocode) {
        this.promocode = promocode;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}

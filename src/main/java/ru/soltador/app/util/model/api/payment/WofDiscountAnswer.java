/*
 * Answer model with an integer discount, a wof flag and a nested Promocode. With no logic here, a
 * missing promocode key leaves the field null, and a missing wof key leaves the flag false.
 */
package ru.soltador.app.util.model.api.payment;

public class WofDiscountAnswer {
    private int discount;
    private boolean wof;
    private Promocode promocode;

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public boolean isWof() {
        return wof;
    }

    public void setWof(boolean wof) {
        this.wof = wof;
    }

    public Promocode getPromocode() {
        return promocode;
    }

    public void setPromocode(Promocode promocode) {
        this.promocode = promocode;
    }
}

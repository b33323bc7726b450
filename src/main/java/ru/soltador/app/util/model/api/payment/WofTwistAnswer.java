/*
 * Reply body holding one Promocode, which stays null if the reply lacks it.
 */
package ru.soltador.app.util.model.api.payment;

public class WofTwistAnswer {
    private Promocode promocode;

    public Promocode getPromocode() {
        return promocode;
    }
}

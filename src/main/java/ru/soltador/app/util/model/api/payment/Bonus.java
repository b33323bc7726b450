/*
 * Model pairing an integer bonus with a refCode string; it has accessors only, so unset values
 * stay 0 and null.
 */
package ru.soltador.app.util.model.api.payment;

public class Bonus {
    private int bonus;
    private String refCode;

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }
}

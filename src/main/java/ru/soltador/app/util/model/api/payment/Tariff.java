/*
 * Read-only tariff offer from the API, holding the tariff and period ids, a name and description,
 * an integer price and a hash. It has no setters.
 */
package ru.soltador.app.util.model.api.payment;

public class Tariff {
    private int tariffId;
    private int periodId;
    private String name;
    private String desc;
    private int price;
    private String hash;

    public int getTariffId() {
        return tariffId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public String getHash() {
        return hash;
    }
}

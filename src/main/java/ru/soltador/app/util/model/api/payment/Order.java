/*
 * Order model holding an externalId string, a paymentType string, an integer gmv and a nested
 * User. It has only accessors with no checks, so any field the JSON omits stays null, or 0 for
 * gmv.
 */
package ru.soltador.app.util.model.api.payment;

import ru.soltador.app.util.model.api.general.User;

public class Order {
    private String externalId;
    private String paymentType;
    private int gmv;
    private User user;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getGmv() {
        return gmv;
    }

    public void setGmv(int gmv) {
        this.gmv = gmv;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

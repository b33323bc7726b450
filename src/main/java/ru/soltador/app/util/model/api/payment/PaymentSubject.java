/*
 * Per-subject payment state: the Subject plus three flags and two expiry fields, all filled
 * straight from JSON with no logic. The flags are independent, and nothing keeps them consistent
 * with each other. Payment holds these in its map, and Overview holds one.
 */
package ru.soltador.app.util.model.api.payment;

import com.google.gson.annotations.SerializedName;

import ru.soltador.app.util.model.api.general.Subject;

public class PaymentSubject {
    private Subject subject;
    /**
     * The three flags map to is_-prefixed keys through the annotations, while the Java fields and
     * getters drop the prefix.
     */
    @SerializedName("is_paid")
    private boolean paid;
    @SerializedName("is_full_paid")
    private boolean fullPaid;
    @SerializedName("is_trial")
    private boolean trial;
    private long expiredDays;
    private String expired;

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isFullPaid() {
        return fullPaid;
    }

    public void setFullPaid(boolean fullPaid) {
        this.fullPaid = fullPaid;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public long getExpiredDays() {
        return expiredDays;
    }

    public void setExpiredDays(long expiredDays) {
        this.expiredDays = expiredDays;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }
}

/*
 * Holds PaymentSubject entries in a TreeMap keyed by Integer, so iteration runs in ascending key
 * order.
 */
package ru.soltador.app.util.model.api.payment;

import java.util.TreeMap;

public class Payment {

    private TreeMap<Integer, PaymentSubject> subjects;

    public TreeMap<Integer, PaymentSubject> getSubjects() {
        return subjects;
    }

    public void setSubjects(TreeMap<Integer, PaymentSubject> subjects) {
        this.subjects = subjects;
    }
}

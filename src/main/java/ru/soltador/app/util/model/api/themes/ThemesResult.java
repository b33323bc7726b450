/*
 * Pairs a ThemesList with a PaymentSubject and reads them back through two getters. Nothing in
 * this class assigns either field.
 */
package ru.soltador.app.util.model.api.themes;

import ru.soltador.app.util.model.api.payment.PaymentSubject;

public class ThemesResult {
    private ThemesList themes;
    private PaymentSubject payment;

    public ThemesList getThemes() {
        return themes;
    }

    public PaymentSubject getPayment() {
        return payment;
    }
}

/*
 * A payment method offered on screen, built in code from a title and a code.
 */
package ru.soltador.app.util.model.api.payment;

public class PaymentType {
    private String title;
    private String code;
    /**
     * This tracks the on-screen selection and starts false, because the constructor sets only
     * title and code.
     */
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public PaymentType(String title, String code) {
        this.title = title;
        this.code = code;
    }
}

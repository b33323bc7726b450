/*
 * One subject name paired with an integer result, as listed in a review.
 */
package ru.soltador.app.util.model.api.review;

public class EgeResult {
    private String subject;
    private int result;

    public String getSubject() {
        return subject;
    }

    public int getResult() {
        return result;
    }
}

/*
 * Reply body holding one integer percent, which stays 0 if the reply omits it.
 */
package ru.soltador.app.util.model.api.quiz;

public class ResultPercentage {
    private int percent;

    public int getPercent() {
        return percent;
    }
}

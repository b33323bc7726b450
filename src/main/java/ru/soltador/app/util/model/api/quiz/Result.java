/*
 * Quiz result payload with a score, titles, a pass score, a quest name and a ResultPercentage,
 * plus three short-keyed values mapped by annotations. The level field doubles as a marker: its
 * default shows whether the JSON included a level at all, and isStartQuizFeedback turns that into
 * a boolean.
 */
package ru.soltador.app.util.model.api.quiz;

import com.google.gson.annotations.SerializedName;

public class Result {
    private int score;
    private String title;
    private String nextStepTitle;
    private int currentPassScore;
    private String currentQuestName;
    private ResultPercentage percentage;

    /**
     * The annotations map the one-letter JSON keys m and r onto forecast and targetR; without
     * them, Gson would look for keys derived from the field names.
     */
    @SerializedName("m")
    private int forecast;
    @SerializedName("r")
    private float targetR;
    // -10 means the level was not sent
    @SerializedName("l")
    private int level = -10;
    @SerializedName("is_vk_subscribe")
    private boolean vkSubscribe;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentPassScore() {
        return currentPassScore;
    }

    public void setCurrentPassScore(int currentPassScore) {
        this.currentPassScore = currentPassScore;
    }

    public String getNextStepTitle() {
        return nextStepTitle;
    }

    public void setNextStepTitle(String nextStepTitle) {
        this.nextStepTitle = nextStepTitle;
    }

    public String getCurrentQuestName() {
        return currentQuestName;
    }

    public void setCurrentQuestName(String currentQuestName) {
        this.currentQuestName = currentQuestName;
    }

    public ResultPercentage getPercentage() {
        return percentage;
    }

    public void setPercentage(ResultPercentage percentage) {
        this.percentage = percentage;
    }

    public int getForecast() {
        return forecast;
    }

    public void setForecast(int forecast) {
        this.forecast = forecast;
    }

    public float getTargetR() {
        return targetR;
    }

    public void setTargetR(float targetR) {
        this.targetR = targetR;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Derived from level rather than read from JSON. For "l": 3 it returns true; with no l key the
     * default -10 stays and it returns false; an explicit -10 also gives false.
     */
    public boolean isStartQuizFeedback() {
        return getLevel() != -10;
    }

    public boolean isVkSubscribe() {
        return vkSubscribe;
    }

    public void setVkSubscribe(boolean vkSubscribe) {
        this.vkSubscribe = vkSubscribe;
    }
}

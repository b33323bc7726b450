/*
 * Gson data model for an intro state read from the API. It has plain fields with getters and
 * setters and no logic of its own, so its values are exactly what the JSON held or the field
 * defaults. It nests a Subject and a User from the general package, and Overview carries one
 * instance of it.
 */
package ru.soltador.app.util.model.api.intro;

import com.google.gson.annotations.SerializedName;

import ru.soltador.app.util.model.api.general.Subject;
import ru.soltador.app.util.model.api.general.User;

public class Intro {
    private int step;
    private int target;
    /**
     * Starts at -99 instead of 0. Gson keeps that value when the JSON has no key for this field,
     * so callers can tell an absent forecast from a real 0.
     */
    private int forecast = -99;
    private int level;
    private int result;
    private boolean finished;
    private Subject subject;
    private float targetR;
    private int tutorialStep;
    private User user;

    /**
     * The annotation fixes the key, so this field reads is_vk_subscribe whatever naming policy the
     * Gson instance uses; a missing key leaves it false.
     */
    @SerializedName("is_vk_subscribe")
    private boolean vkSubscribe;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getForecast() {
        return forecast;
    }

    public void setForecast(int forecast) {
        this.forecast = forecast;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public float getTargetR() {
        return targetR;
    }

    public void setTargetR(float targetR) {
        this.targetR = targetR;
    }

    public int getTutorialStep() {
        return tutorialStep;
    }

    public void setTutorialStep(int tutorialStep) {
        this.tutorialStep = tutorialStep;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isVkSubscribe() {
        return vkSubscribe;
    }

    public void setVkSubscribe(boolean vkSubscribe) {
        this.vkSubscribe = vkSubscribe;
    }
}

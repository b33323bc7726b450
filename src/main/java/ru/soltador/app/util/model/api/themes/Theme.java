/*
 * A theme's progress in the knowledge overview: an id, a name, a level and integer task counts. It
 * has no setters, so it is read-only after deserialization.
 */
package ru.soltador.app.util.model.api.themes;

/**
 * A theme of the knowledge overview. level runs from 0 to 100.
 */
public class Theme {
    private int id;
    private String name;
    private int level;
    private int taskTotal;
    private int taskCorrect;
    private int trialTasksExpired;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getTaskTotal() {
        return taskTotal;
    }

    public int getTaskCorrect() {
        return taskCorrect;
    }

    public int getTrialTasksExpired() {
        return trialTasksExpired;
    }
}

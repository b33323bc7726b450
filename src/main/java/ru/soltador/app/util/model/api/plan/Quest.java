package ru.soltador.app.util.model.api.plan;

/**
 * A quest of the current unit. status is "passed", "active" or "locked"; the id doubles as its theory theme id.
 */
public class Quest {
    private long id;
    private String name;
    private String status;
    private int passScore;
    private int highScore;
    private int tryCount;
    private boolean hasTheory;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getPassScore() {
        return passScore;
    }

    public int getHighScore() {
        return highScore;
    }

    public int getTryCount() {
        return tryCount;
    }

    public boolean isHasTheory() {
        return hasTheory;
    }
}

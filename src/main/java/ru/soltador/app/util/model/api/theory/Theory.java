package ru.soltador.app.util.model.api.theory;

public class Theory {
    private int themeId;
    private String title;
    private String theory;

    public int getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public String getTheory() {
        return theory;
    }

    @Override
    public String toString() {
        // The theory list shows each entry by its title.
        return title;
    }
}

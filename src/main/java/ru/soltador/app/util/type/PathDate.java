package ru.soltador.app.util.type;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date sent as a form field. Retrofit converts it with toString, in the day.month.year form the
 * plan's due date comes in.
 */
public class PathDate {
    private Date date;

    public PathDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date);
    }
}

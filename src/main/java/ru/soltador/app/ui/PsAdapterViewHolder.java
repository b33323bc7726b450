/*
 * Keeps the two time texts and the checkbox of one subject_item row, found once at inflate time so
 * that recycled rows can be rebound without searching again.
 */
package ru.soltador.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ru.soltador.app.R;

public class PsAdapterViewHolder {

    TextView timeText;
    TextView timeText2;
    CheckBox checkBox;

    public PsAdapterViewHolder(View base) {
        timeText = (TextView) base.findViewById(R.id.timeText);
        timeText2 = (TextView) base.findViewById(R.id.timeText2);
        checkBox = (CheckBox) base.findViewById(R.id.checkBox1);
    }
}

/*
 * A NumberPicker whose context is wrapped in NumberPickerTextColorStyle before the superclass
 * constructor runs, so the picker is built under that theme.
 */
package ru.soltador.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.NumberPicker;

import ru.soltador.app.R;

public class ExNumberPicker extends NumberPicker {
    public ExNumberPicker(Context context) {
        this(context, null);
    }

    public ExNumberPicker(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.NumberPickerTextColorStyle), attrs);
    }
}

package ru.soltador.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout scaled evenly on both axes, as the badge pager shrinks and grows its pages.
 */
public class ScaleLinearLayout extends LinearLayout {
    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}

package ru.soltador.app.util.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class UIHelper {
    public static void fadeIn(View view) {
        fade(view, true);
    }

    public static void fadeOut(View view) {
        fade(view, false);
    }

    /**
     * Visibility is set before the fade and again when it ends, as the screens' own showProgress
     * does, so the final state holds even if the animation is cut short.
     */
    public static void fade(final View view, final boolean show) {
        int shortAnimTime = view.getResources().getInteger(android.R.integer.config_shortAnimTime);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        view.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Colours both the picker's edit field and the wheel it draws. Before API 29 the wheel's paint
     * is only reachable through its private field.
     */
    public static void setNumberPickerTextColor(NumberPicker numberPicker, int colorRes) {
        int color = ContextCompat.getColor(numberPicker.getContext(), colorRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            numberPicker.setTextColor(color);
            return;
        }
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(numberPicker)).setColor(color);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // The wheel keeps its colour; the edit field is coloured anyway.
        }
        numberPicker.invalidate();
    }
}

/*
 * Attaches a debounced click listener to the action view that calls RatingActivity.onAction, and
 * removes it in unbind, which may run only once.
 */
package ru.soltador.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RatingActivity_ViewBinding implements Unbinder {

    private RatingActivity target;
    /**
     * Kept so that unbind can remove the listener; the activity itself has no field for this view.
     */
    private View actionView;

    public RatingActivity_ViewBinding(RatingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RatingActivity_ViewBinding(final RatingActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with id action, naming onAction in the message.
        actionView = Utils.findRequiredView(source, R.id.action, "method 'onAction'");
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAction(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        actionView.setOnClickListener(null);
        actionView = null;
    }
}

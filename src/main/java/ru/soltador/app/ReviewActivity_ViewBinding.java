/*
 * Fills the reviewsLayout, progress and root fields of ReviewActivity from the root view and
 * routes debounced clicks on the action view to onAction. unbind clears those fields, removes the
 * listener, and throws if it is called twice.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReviewActivity_ViewBinding implements Unbinder {

    private ReviewActivity target;
    private View actionView;

    /**
     * Looks up views under the window's decor view, so setContentView must have run first.
     */
    public ReviewActivity_ViewBinding(ReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
        this.target = target;

        target.reviewsLayout = Utils.findRequiredViewAsType(
                source, R.id.reviewsLayout, "field 'reviewsLayout'", LinearLayout.class);
        // progress and root are taken as plain View without a type check; only reviewsLayout must
        // be a LinearLayout.
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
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

        target.reviewsLayout = null;
        target.progress = null;
        target.root = null;
        // The activity reference is dropped before the listener is removed; the listener still
        // holds the captured constructor parameter until setOnClickListener(null) runs.
        target = null;

        actionView.setOnClickListener(null);
        actionView = null;
    }
}

/*
 * Binds Intro3Activity's layout and text view from a view hierarchy, and routes clicks on
 * quizButton to toQuiz through a debouncing listener. unbind clears the fields, detaches the
 * listener, and throws on a repeated call.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

@SuppressWarnings("unused")
public class Intro3Activity_ViewBinding implements Unbinder {
  private Intro3Activity target;

  /**
   * Held only so that unbind can detach the listener.
   */
  private View quizButtonView;

  public Intro3Activity_ViewBinding(Intro3Activity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Intro3Activity_ViewBinding(final Intro3Activity target, View source) {
    this.target = target;

    View view;
    target.introLayout = Utils.findRequiredViewAsType(source, R.id.introLayout, "field 'introLayout'", RelativeLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quizButton, "method 'toQuiz'");
    quizButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQuiz(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Intro3Activity target = this.target;
    // A second unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introLayout = null;
    target.textView2 = null;

    // Without this, the button would keep a reference to the activity.
    quizButtonView.setOnClickListener(null);
    quizButtonView = null;
  }
}

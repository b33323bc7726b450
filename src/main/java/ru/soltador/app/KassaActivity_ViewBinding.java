/*
 * Finds KassaActivity's web view and progress bar under source and assigns them to the activity's
 * fields; unbind nulls them once and throws if called again.
 */
package ru.soltador.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KassaActivity_ViewBinding implements Unbinder {
  private KassaActivity target;

  public KassaActivity_ViewBinding(KassaActivity target) {
    // The lookups use the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public KassaActivity_ViewBinding(KassaActivity target, View source) {
    this.target = target;

    target.paymentWebView = Utils.findRequiredViewAsType(source, R.id.paymentWebView, "field 'paymentWebView'", WebView.class);
    target.kassaProgress = Utils.findRequiredViewAsType(source, R.id.kassaProgress, "field 'kassaProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    KassaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentWebView = null;
    target.kassaProgress = null;
  }
}

/*
 * Binds PromoActivity's six view fields by id and nulls them in unbind; no click listeners are
 * wired here.
 */
package ru.soltador.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PromoActivity_ViewBinding implements Unbinder {
  private PromoActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set.
   */
  public PromoActivity_ViewBinding(PromoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing, and the typed lookups also throw when the view is of
   * the wrong class.
   */
  public PromoActivity_ViewBinding(PromoActivity target, View source) {
    this.target = target;

    target.promoProgress = Utils.findRequiredView(source, R.id.promoProgress, "field 'promoProgress'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.promocode = Utils.findRequiredViewAsType(source, R.id.promocode, "field 'promocode'", TextView.class);
    target.bonusSum = Utils.findRequiredViewAsType(source, R.id.bonusSum, "field 'bonusSum'", TextView.class);
    target.promo1Step = Utils.findRequiredViewAsType(source, R.id.promo1Step, "field 'promo1Step'", TextView.class);
    target.promo2Step = Utils.findRequiredViewAsType(source, R.id.promo2Step, "field 'promo2Step'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears target before nulling the fields, so a repeated unbind throws rather than running
    // twice.
    PromoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoProgress = null;
    target.scrollView = null;
    target.promocode = null;
    target.bonusSum = null;
    target.promo1Step = null;
    target.promo2Step = null;
  }
}

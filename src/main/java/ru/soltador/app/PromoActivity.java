/*
 * Shows the user's promo code and bonus sum on a screen with a navigation drawer, loading both
 * asynchronously. onCreate sets up the layout, toolbar and drawer, shows a progress view and
 * starts a bonus request through the app's payment service. The callback either fills the text
 * views and swaps the progress view for the content, or calls showError, which hides both views
 * and shows a Snackbar. showProgress and showError share one fade pattern.
 */
package ru.soltador.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.payment.Bonus;

public class PromoActivity extends BaseActivity {
  @BindView(R.id.promoProgress) View promoProgress;
  @BindView(R.id.scrollView) View scrollView;
  @BindView(R.id.promocode) TextView promocode;
  @BindView(R.id.bonusSum) TextView bonusSum;
  @BindView(R.id.promo1Step) TextView promo1Step;
  @BindView(R.id.promo2Step) TextView promo2Step;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_promo);
    // Must follow setContentView, since binding looks the views up in the inflated layout.
    ButterKnife.bind(this);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("Как заниматься бесплатно");
    setSupportActionBar(toolbar);

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
    );
    drawer.setDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    // Marks the menu item at index 5 as the current screen; this depends on the order of items in
    // the drawer menu.
    navigationView.getMenu().getItem(5).setChecked(true);
    // The content stays hidden behind the progress view until the request succeeds; on an error
    // neither view is left visible.
    showProgress(true);
    // Retrofit runs the call in the background and delivers onResponse or onFailure later on the
    // main thread, so the metric event below is reported before the result is known.
    app.getApi().getPaymentService().getBonus().enqueue(new Callback<Bonus>() {
      @Override
      public void onResponse(Call<Bonus> call, final Response<Bonus> response) {
        // isSuccessful covers HTTP 2xx codes; any other status goes to showError, and onFailure
        // sends network and conversion errors there too.
        if (response.isSuccessful()) {
          promocode.setText(response.body().getRefCode());
          // response is final so this listener can read the code on every tap; each tap copies it
          // to the clipboard and confirms with a Snackbar anchored on scrollView.
          promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ClipboardManager clipboard = (ClipboardManager)
                  getSystemService(CLIPBOARD_SERVICE);
              ClipData clip = ClipData.newPlainText("promocode", response.body().getRefCode());
              clipboard.setPrimaryClip(clip);
              Snackbar.make(
                  scrollView,
                  "Промокод «" + response.body().getRefCode() + "» скопирован",
                  Snackbar.LENGTH_LONG
              ).show();
            }
          });
          // Example: a bonus of 500 displays as "500 р".
          bonusSum.setText(response.body().getBonus() + " р");
          Resources res = getResources();
          // Both step texts are format strings that take the promo code as their argument.
          promo1Step.setText(String.format(res.getString(R.string.promo_1_step), response.body().getRefCode()));
          promo2Step.setText(String.format(res.getString(R.string.promo_2_step), response.body().getRefCode()));
          showProgress(false);
        } else {
          showError();
        }
      }

      @Override
      public void onFailure(Call<Bonus> call, Throwable t) {
        showError();
      }
    });
    YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PROMOCODE);
  }

  private void showProgress(final boolean show) {
    // HONEYCOMB_MR2 is API 13; older devices only toggle visibility without animating.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
      // Visibility is set before the fade and again in onAnimationEnd, so the final state holds
      // once the animation ends. Example: show true makes scrollView GONE fading to alpha 0 and
      // promoProgress VISIBLE fading to alpha 1.
      scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
      scrollView.animate()
          .setDuration(shortAnimTime)
          .alpha(show ? 0 : 1)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
          });

      promoProgress.setVisibility(show ? View.VISIBLE : View.GONE);
      promoProgress.animate()
          .setDuration(shortAnimTime)
          .alpha(show ? 1 : 0)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              promoProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            }
          });
    } else {
      scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
      promoProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Uses the same fade pattern as showProgress, but both views end GONE at alpha 0, leaving only
   * the Snackbar with the generic error text.
   */
  private void showError() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
      scrollView.setVisibility(View.GONE);
      scrollView.animate()
          .setDuration(shortAnimTime)
          .alpha(0)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              scrollView.setVisibility(View.GONE);
            }
          });

      promoProgress.setVisibility(View.GONE);
      promoProgress.animate()
          .setDuration(shortAnimTime)
          .alpha(0)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              promoProgress.setVisibility(View.GONE);
            }
          });
    } else {
      scrollView.setVisibility(View.GONE);
      promoProgress.setVisibility(View.GONE);
    }
    Snackbar.make(scrollView, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
  }
}

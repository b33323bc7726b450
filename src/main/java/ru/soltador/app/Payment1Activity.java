/*
 * Shows the tariff price list and an optional discount wheel, and keeps prices in step with the
 * current promocode. On creation it starts two Retrofit requests. One loads tariffs into the
 * shared app object and fills the four tariff rows; the other fetches the discount already won and
 * any promocode. Spinning the wheel animates it to a sector matching that preset discount, then
 * asks the server for the twist result and its promocode. updatePromocode is the only method here
 * that stores a promocode, runs its expiry countdown and reprices the rows through updateTariffs;
 * picking a row opens Payment2Activity.
 */
package ru.soltador.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Browser;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.payment.Promocode;
import ru.soltador.app.util.model.api.payment.Tariff;
import ru.soltador.app.util.model.api.payment.WofDiscountAnswer;
import ru.soltador.app.util.model.api.payment.WofTwistAnswer;

public class Payment1Activity extends BaseActivity {

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.tariff1Period)
    TextView tariff1Period;
    @BindView(R.id.tariff1Price)
    TextView tariff1Price;
    @BindView(R.id.tariff1OldPrice)
    TextView tariff1OldPrice;
    @BindView(R.id.tariff2Period)
    TextView tariff2Period;
    @BindView(R.id.tariff2Price)
    TextView tariff2Price;
    @BindView(R.id.tariff2OldPrice)
    TextView tariff2OldPrice;
    @BindView(R.id.tariff3Period)
    TextView tariff3Period;
    @BindView(R.id.tariff3Price)
    TextView tariff3Price;
    @BindView(R.id.tariff3OldPrice)
    TextView tariff3OldPrice;
    @BindView(R.id.tariff4Period)
    TextView tariff4Period;
    @BindView(R.id.tariff4Price)
    TextView tariff4Price;
    @BindView(R.id.tariff4OldPrice)
    TextView tariff4OldPrice;

    @BindView(R.id.promoBarLayout)
    View promoBarLayout;

    @BindView(R.id.paymentTitle)
    View paymentTitle;
    @BindView(R.id.timer)
    TextView timer;

    @BindView(R.id.openWofButton)
    View openWofButton;
    @BindView(R.id.wofButton)
    Button wofButton;
    @BindView(R.id.wofCloseButton)
    Button wofCloseButton;

    @BindView(R.id.emptyBar)
    View emptyBar;
    @BindView(R.id.wofBottomBar)
    View wofBottomBar;

    @BindView(R.id.transitions_container)
    View wofLayout;

    @BindView(R.id.wofPromo)
    TextView wofPromo;

    @BindView(R.id.wofPromoSub)
    TextView wofPromoSub;

    @BindView(R.id.wofResultLayout)
    View wofResultLayout;

    @BindView(R.id.wofPic)
    ImageView wofPic;

    @BindView(R.id.wofSubjectsText)
    TextView wofSubjectsText;

    /**
     * Maps each discount amount to the wheel sectors that show it; filled in onCreate and read by
     * wofButtonClick.
     */
    HashMap<Integer, List<Integer>> discounts;

    /**
     * Set from the server's wofDiscount answer and stays 0 if that request fails; it decides both
     * where the wheel stops and which result text is shown.
     */
    int discount = 0;
    private Random randomGenerator;
    /**
     * Countdown for the active promocode, kept so that a newer promocode or onDestroy can cancel
     * it.
     */
    private CountDownTimer promoTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment1);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Тарифы");
        setSupportActionBar(toolbar);

        // Hides the content behind the spinner until the tariff list arrives; success reveals it,
        // while any failure goes to showError, which leaves both hidden.
        showProgress(true);
        app.getApi().getPaymentService().getTariffs().enqueue(new retrofit2.Callback<List<Tariff>>() {
            @Override
            public void onResponse(Call<List<Tariff>> call, Response<List<Tariff>> response) {
                if (response.isSuccessful()) {
                    // Stored on the app object because updateTariffs reads it from there, and
                    // updateTariffs runs again whenever the promocode changes.
                    app.setTariffs(response.body());
                    updateTariffs();
                    showProgress(false);
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<List<Tariff>> call, Throwable t) {
                showError();
            }
        });

        // Wheel sectors (index on the wheel picture) for each discount amount
        discounts = new HashMap<>();
        // Sectors are numbered 1 to 16 and each number appears once, so the sixteen sectors are
        // split among eight amounts: 200 has four sectors, while 600 and 1000 have one each.
        discounts.put(0, Arrays.asList(1, 9));
        discounts.put(100, Arrays.asList(2, 10));
        discounts.put(200, Arrays.asList(3, 7, 11, 15));
        discounts.put(300, Arrays.asList(6, 14));
        discounts.put(400, Arrays.asList(5, 13));
        discounts.put(500, Arrays.asList(4, 12));
        discounts.put(600, Collections.singletonList(8));
        discounts.put(1000, Collections.singletonList(16));

        // The map above is complete before this callback can run, because Retrofit on Android
        // delivers enqueued results on the main thread after onCreate returns.
        app.getApi().getPaymentService().wofDiscount().enqueue(new retrofit2.Callback<WofDiscountAnswer>() {
            @Override
            public void onResponse(Call<WofDiscountAnswer> call, Response<WofDiscountAnswer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    discount = response.body().getDiscount();
                    // The wheel bar appears only when the server allows a spin; a failed request
                    // leaves the layout's own visibility and discount at 0.
                    if (response.body().isWof()) {
                        emptyBar.setVisibility(View.VISIBLE);
                        wofBottomBar.setVisibility(View.VISIBLE);
                    } else {
                        emptyBar.setVisibility(View.GONE);
                        wofBottomBar.setVisibility(View.GONE);
                    }
                    // A null promocode here clears any stored one and restores the plain title.
                    updatePromocode(response.body().getPromocode());
                }
            }

            @Override
            public void onFailure(Call<WofDiscountAnswer> call, Throwable t) {
            }
        });


        randomGenerator = new Random();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Marks the seventh menu entry (index 6) as the current screen.
        navigationView.getMenu().getItem(6).setChecked(true);

        TextView paymentSubHeader = (TextView) findViewById(R.id.paymentSubHeader);
        if (paymentSubHeader != null) {
            paymentSubHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("http://app-site.example/?utm_source=android_app&utm_medium=text_link&utm_campaign=payment");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Passing the package name lets the browser reuse one tab for links from this
                    // app.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
                    startActivity(intent);
                }
            });
        }

        // Reports to the analytics library that the payment screen was opened.
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT);
    }

    /**
     * Shows the wheel overlay and hides the bottom bar that offered it.
     */
    @OnClick(R.id.openWofButton)
    public void openWofButtonClick(View v) {
        wofLayout.setVisibility(View.VISIBLE);
        emptyBar.setVisibility(View.GONE);
        wofBottomBar.setVisibility(View.GONE);
    }

    /**
     * Closes the overlay; the bottom bar stays hidden, so the wheel cannot be reopened on this
     * screen instance.
     */
    @OnClick(R.id.wofCloseButton)
    public void wofCloseButtonClick(View v) {
        wofLayout.setVisibility(View.GONE);
        emptyBar.setVisibility(View.GONE);
        wofBottomBar.setVisibility(View.GONE);
    }


    @OnClick(R.id.wofButton)
    public void wofButtonClick(View v) {
        // Hiding the button allows only one spin per screen; the rotation below is an absolute
        // target, so a second call would not turn the wheel again.
        wofButton.setVisibility(View.GONE);

        // discount must be one of the keys of discounts. The random index only picks which of that
        // amount's sectors to stop on, each with equal chance; the amount itself was decided
        // earlier by the server.
        int position = randomGenerator.nextInt(discounts.get(discount).size());

        // The target angle is 1428.75 plus 22.5 degrees per sector, and sixteen such steps make
        // one full turn. For discount 200 and sector 7 it is 1428.75 + 157.5 = 1586.25 degrees,
        // reached over 8 seconds while slowing down.
        wofPic.animate()
                .rotation((float) (1428.75 + discounts.get(discount).get(position) * 22.5))
                .setDuration(8000)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The twist request goes out only after the animation ends, so the result
                        // text and promocode appear once the wheel has stopped.
                        app.getApi().getPaymentService().wofTwist().enqueue(new retrofit2.Callback<WofTwistAnswer>() {
                            @Override
                            public void onResponse(Call<WofTwistAnswer> call, Response<WofTwistAnswer> response) {
                                // The text comes from discount, not from the answer: 0 gets the
                                // consolation line, 100 to 400 one message, and more than 400
                                // another.
                                if (discount == 0)
                                    wofPromo.setText("Сегодня удача отвернулась от тебя. :( Зато повезет в любви!");
                                if (discount > 0 && discount <= 400)
                                    wofPromo.setText("Ты выиграл скидку " + discount + " руб! Неплохо!");
                                if (discount > 400)
                                    wofPromo.setText("Ты выиграл скидку " + discount + " руб! Везунчик!");
                                // The extra line shows only for amounts above 500, which in
                                // discounts means 600 and 1000.
                                if (discount > 500)
                                    wofPromoSub.setVisibility(View.VISIBLE);
                                else
                                    wofPromoSub.setVisibility(View.GONE);

                                wofResultLayout.setVisibility(View.VISIBLE);
                                // Whenever something was won, the label offers to apply the
                                // discount; the click still goes to wofCloseButtonClick.
                                wofCloseButton.setText(discount > 0 ? "Применить скидку" : "Закрыть");

                                if (response.body() != null) {
                                    updatePromocode(response.body().getPromocode());
                                }
                            }

                            @Override
                            public void onFailure(Call<WofTwistAnswer> call, Throwable t) {
                            }
                        });
                    }
                });
    }

    /**
     * With a promocode it stores it on the app and shows its bar and countdown; with null it
     * clears it and shows the normal title. In both cases it reprices the rows. It is called from
     * both server answers and from the countdown's end.
     */
    public void updatePromocode(Promocode promocode) {
        // A newer promocode replaces the countdown of the older one.
        if (promoTimer != null) {
            promoTimer.cancel();
        }
        if (promocode != null) {
            app.setPromocode(promocode);

            promoBarLayout.setVisibility(View.VISIBLE);
            paymentTitle.setVisibility(View.GONE);

            if (promocode.getTariff() != null) {
                wofSubjectsText.setText("Действует для " + promocode.getTariff());
                wofSubjectsText.setVisibility(View.VISIBLE);
            } else {
                wofSubjectsText.setVisibility(View.GONE);
            }

            // The expiry arrives in seconds and is turned into milliseconds with a long factor, so
            // large values do not overflow int; the timer ticks every second.
            promoTimer = new CountDownTimer(promocode.getExpiredTime() * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Writes the remaining seconds back into the promocode object itself, so its
                    // expiry keeps shrinking while the timer runs.
                    promocode.setExpiredTime((int) (millisUntilFinished / 1000));
                    // Integer division splits the remaining time. For 90061000 ms this gives d =
                    // 1, h = 25 % 24 = 1, m = 1501 % 60 = 1 and s = 90061 % 60 = 1.
                    int d = Math.round(millisUntilFinished / 86400000);
                    int h = Math.round(millisUntilFinished / 3600000) % 24;
                    int m = Math.round(millisUntilFinished / 60000) % 60;
                    int s = Math.round(millisUntilFinished / 1000) % 60;
                    Payment1Activity.this.timer.setText(String.format("Скидка сгорит через %d д. %d ч. %d мин. %d сек.", d, h, m, s));
                }

                @Override
                public void onFinish() {
                    // At expiry the promocode is dropped and prices return to full.
                    updatePromocode(null);
                }
            };
            promoTimer.start();

        } else {
            app.setPromocode(null);

            promoBarLayout.setVisibility(View.GONE);
            paymentTitle.setVisibility(View.VISIBLE);
        }

        updateTariffs();
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise go on updating the views of a closed screen.
        if (promoTimer != null) {
            promoTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fills each known row from the tariff list held on the app. It does nothing until that list
     * is loaded, which matters when a promocode arrives before the tariffs.
     */
    public void updateTariffs() {
        List<Tariff> tariffs = app.getTariffs();
        if (tariffs != null) {
            // The rouble sign is used from Lollipop up, and the word on older versions.
            String rouble = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? " ₽" : " руб";
            for (int i = 0; i < tariffs.size(); i++) {
                TextView price = null;
                TextView oldPrice = null;
                TextView period = null;

                // Ids 1 to 4 pick a row; any other id leaves all three views null, so that tariff
                // is skipped.
                switch (tariffs.get(i).getTariffId()) {
                    case 1:
                        price = tariff1Price;
                        oldPrice = tariff1OldPrice;
                        period = tariff1Period;
                        break;
                    case 2:
                        price = tariff2Price;
                        oldPrice = tariff2OldPrice;
                        period = tariff2Period;
                        break;
                    case 3:
                        price = tariff3Price;
                        oldPrice = tariff3OldPrice;
                        period = tariff3Period;
                        break;
                    case 4:
                        price = tariff4Price;
                        oldPrice = tariff4OldPrice;
                        period = tariff4Period;
                        break;
                }

                if (price != null) {
                    // The discount applies when a promocode exists and either its tariff list is
                    // null, so it covers every row, or the list contains this id as a string. For
                    // example, a price of 990 with a sum of 200 shows 790, with 990 struck through
                    // below.
                    if (app.getPromocode() != null && (app.getPromocode().getTariffs() == null || app.getPromocode().getTariffs().contains(String.valueOf(tariffs.get(i).getTariffId())))) {
                        price.setText(tariffs.get(i).getPrice() - app.getPromocode().getSum() + rouble);
                    } else {
                        price.setText(tariffs.get(i).getPrice() + rouble);
                    }
                }

                if (oldPrice != null) {
                    if (app.getPromocode() != null && (app.getPromocode().getTariffs() == null || app.getPromocode().getTariffs().contains(String.valueOf(tariffs.get(i).getTariffId())))) {
                        oldPrice.setText(tariffs.get(i).getPrice() + rouble);
                        oldPrice.setVisibility(View.VISIBLE);
                        // The strike-through is ORed onto the existing paint flags and stays set
                        // if the old price is later hidden.
                        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        oldPrice.setVisibility(View.GONE);
                    }
                }

                if (period != null) {
                    // The tariff id doubles as the subject count: id 1 gives "1 предмет", higher
                    // ids add the "а" ending, and the tariff description follows.
                    period.setText(String.format("%d предмет%s %s", tariffs.get(i).getTariffId(),
                            tariffs.get(i).getTariffId() > 1 ? "а" : "", tariffs.get(i).getDesc()));
                }
            }
        }
    }

    /**
     * For each row, both the button and its surrounding layout open payment with the same index.
     */
    @OnClick(R.id.tarif1period4)
    public void t1p4click(View v) {
        next(0);
    }

    @OnClick(R.id.tarif1period4Layout)
    public void t1p4LayoutClick(View v) {
        next(0);
    }

    @OnClick(R.id.tarif2period4)
    public void t2p4click(View v) {
        next(1);
    }

    @OnClick(R.id.tarif2period4Layout)
    public void t2p4LayoutClick(View v) {
        next(1);
    }

    @OnClick(R.id.tarif3period4)
    public void t3p4click(View v) {
        next(2);
    }

    @OnClick(R.id.tarif3period4Layout)
    public void t3p4LayoutClick(View v) {
        next(2);
    }

    @OnClick(R.id.tarif4period4)
    public void t4p4click(View v) {
        next(3);
    }

    @OnClick(R.id.tarif4period4Layout)
    public void t4p4LayoutClick(View v) {
        next(3);
    }


    /**
     * Opens the second payment step, passing the zero-based row position 0 to 3 under "tariffId".
     */
    public void next(int i) {
        Intent intent = new Intent(this, Payment2Activity.class);
        intent.putExtra("tariffId", i);
        startActivity(intent);
    }

    /**
     * Visibility is set at once and again when the fade ends, so the final state holds while the
     * alpha animates.
     */
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
            scrollView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progress.setVisibility(show ? View.VISIBLE : View.GONE);
            progress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides both the content and the spinner and shows a generic error; the screen stays empty
     * until it is opened again.
     */
    private void showError() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            scrollView.setVisibility(View.GONE);
            scrollView.animate().setDuration(shortAnimTime).alpha(
                    0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrollView.setVisibility(View.GONE);
                }
            });

            progress.setVisibility(View.GONE);
            progress.animate().setDuration(shortAnimTime).alpha(
                    0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progress.setVisibility(View.GONE);
                }
            });
        } else {
            scrollView.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

        // scrollView is hidden by now and serves only as the anchor; Snackbar looks up the view
        // tree from it for a parent to show in.
        Snackbar.make(scrollView, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
    }
}

/*
 * Runs a payment inside a WebView. It shows a progress bar, makes sure the tariffs on app are
 * loaded (fetching them when null), creates a server order for the tariff chosen by intent extras,
 * and posts the order's fields to the payment form URL. When each page finishes loading, its HTML
 * is pulled out with JavaScript and searched for result markers. An error marker opens
 * PaymentFailureActivity and a success marker opens PaymentSuccessActivity, each finishing this
 * screen. Navigating to a URL containing "tutorsite.example" closes the screen instead.
 */
package ru.soltador.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.payment.Order;
import ru.soltador.app.util.model.api.payment.Tariff;

public class KassaActivity extends BaseActivity {
    @BindView(R.id.paymentWebView)
    WebView paymentWebView;
    @BindView(R.id.kassaProgress)
    ProgressBar kassaProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kassa);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Тарифы");
        setSupportActionBar(toolbar);

        // The web view stays hidden behind the progress bar until the first onPageFinished
        // reverses this.
        showProgress(true);

        WebSettings webSettings = paymentWebView.getSettings();
        // JavaScript must be enabled for the HTML extraction in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // Receives the page HTML and detects the payment result markers
        class MyJavaScriptInterface {
            /**
             * The bridge can call this off the main thread, so each screen change is posted with
             * runOnUiThread.
             */
            @JavascriptInterface
            public void processHTML(final String html) {
                if (html.contains("div class=\"result result_status_error\""))
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toFailure();
                        }
                    });
                if (html.contains("div class=\"result result_status_success\""))
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toSuccess();
                        }
                    });
            }
        }
        final MyJavaScriptInterface htmlReceiver = new MyJavaScriptInterface();
        // The bridge is registered only below KitKat, where onPageFinished falls back to a
        // javascript: URL that calls window.HTMLOUT; from KitKat onward evaluateJavascript returns
        // the HTML directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            paymentWebView.addJavascriptInterface(htmlReceiver, "HTMLOUT");
        paymentWebView.setWebViewClient(new WebViewClient() {
            // Returning true stops the load and closes the screen; any other URL loads as normal.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("tutorsite.example")) {
                    finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            public void onPageFinished(WebView view, String url) {
                // Runs after every page, so the progress bar is hidden once the payment form has
                // loaded.
                showProgress(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // evaluateJavascript hands the result back as a JSON-encoded string literal,
                    // quotes and escapes included.
                    paymentWebView.evaluateJavascript("'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            try {
                                // Wrapping the literal in brackets makes it parse as a one-element
                                // array. For example, a value of "ab" in quotes becomes ["ab"],
                                // and optString(0) returns ab with its escapes resolved.
                                htmlReceiver.processHTML(new JSONArray("[" + value + "]").optString(0));
                            } catch (JSONException e) {
                                // not a page text value
                            }
                        }
                    });
                } else {
                    paymentWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }
        });

        app = (SoltadorApp) getApplicationContext();
        // Tariffs are cached on app. When they are null they are fetched, and createOrder runs
        // only after a successful reply; a failure or non-2xx reply does nothing, so the progress
        // bar stays on screen.
        if (app.getTariffs() == null) {
            app.getApi().getPaymentService().getTariffs().enqueue(new retrofit2.Callback<List<Tariff>>() {
                @Override
                public void onResponse(Call<List<Tariff>> call, Response<List<Tariff>> response) {
                    if (response.isSuccessful()) {
                        app.setTariffs(response.body());
                        createOrder();
                    }
                }

                @Override
                public void onFailure(Call<List<Tariff>> call, Throwable t) {

                }
            });
        } else
            createOrder();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu nav_Menu = navigationView.getMenu();
        // Checks the drawer item at index 6, so this depends on the order of the menu items.
        nav_Menu.getItem(6).setChecked(true);
    }

    private void createOrder() {
        Intent intent = getIntent();
        // tariffId defaults to 0 and is used as a position in the tariff list, not matched against
        // tariff ids; missing string extras arrive as null.
        int tariffId = intent.getIntExtra("tariffId", 0);
        String subjects = intent.getStringExtra("subjects");
        String pt = intent.getStringExtra("pt");
        String promocode = intent.getStringExtra("promocode");
        String email = intent.getStringExtra("email");

        // An index outside the list throws here.
        Tariff tariff = app.getTariffs().get(tariffId);
        app.getApi().getPaymentService().createOrder(
                tariff.getHash(),
                tariff.getPeriodId(),
                promocode,
                subjects,
                tariff.getTariffId(),
                pt
        ).enqueue(new retrofit2.Callback<Order>() {
            @Override
            public void onResponse(Call<Order> call, Response<Order> response) {
                if (response.isSuccessful()) {
                    // The event is reported only when the order was created successfully.
                    YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_PAYMENT_KASSA);
                    Order order = response.body();
                    String postUrl = "https://money.yandex.ru/eshop.xml";
                    // The form body carries the order's payment type, its gmv as both sum and
                    // receipt price, the username, the external id, and a receipt JSON holding the
                    // email and the tariff name and description.
                    String postData = "shopId=YOUR_SHOP_ID"
                            + "&scid=YOUR_SCID"
                            + "&paymentType=" + order.getPaymentType()
                            + "&sum=" + order.getGmv()
                            + "&customerNumber=" + order.getUser().getUsername()
                            + "&orderNumber=" + order.getExternalId()
                            + "&ym_merchant_receipt={\"customerContact\":\""+email+"\",\"items\":[{\"quantity\":1,\"price\":{\"amount\":" + order.getGmv() + "},\"tax\":1," +
                            "\"paymentSubjectType\":\"another\",\"paymentMethodType\":\"full_payment\",\"text\":\"" + tariff.getName() + " " + tariff.getDesc() + "\"}]}";
                    // postUrl loads the form with a POST request; getBytes encodes the body in the
                    // platform default charset.
                    paymentWebView.postUrl(postUrl, postData.getBytes());
                }
            }

            @Override
            public void onFailure(Call<Order> call, Throwable t) {

            }
        });
    }

    private void hideWebView() {
        paymentWebView.setVisibility(View.GONE);
    }

    private void toSuccess() {
        startActivity(new Intent(this, PaymentSuccessActivity.class));
        finish();
    }

    private void toFailure() {
        startActivity(new Intent(this, PaymentFailureActivity.class));
        finish();
    }

    /**
     * Switches the progress bar and the web view to opposite states and fades their alpha over the
     * short animation time. Visibility is set at once and again when the animation ends, so each
     * view ends in the requested state.
     */
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            paymentWebView.setVisibility(show ? View.GONE : View.VISIBLE);
            paymentWebView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    paymentWebView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            kassaProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            kassaProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    kassaProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Below HONEYCOMB_MR2 the views are switched without animation.
            kassaProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            paymentWebView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * Shows the theory text of one theme in a WebView, fetched by the subject and theme ids passed as
 * intent extras. onCreate shows the progress bar, sets up the WebView and requests the theory. A
 * successful response sets the toolbar title and loads the HTML, and onPageFinished then swaps the
 * progress bar for the content through showProgress. A failed or unsuccessful request hides both
 * views through showError and shows a snackbar.
 */
package ru.soltador.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.model.api.theory.Theory;

public class TheoryActivity extends AppCompatActivity {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.theoryProgress)
    ProgressBar theoryProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory);
        ButterKnife.bind(this);

        // The progress bar is shown before any loading, so the empty scroll view stays hidden
        // until onPageFinished.
        showProgress(true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Absent extras fall back to 0 for both ids.
        int themeId = intent.getIntExtra("themeId", 0);
        int subjectId = intent.getIntExtra("subjectId", 0);
        SoltadorApp app = (SoltadorApp) getApplicationContext();

        final WebView view = findViewById(R.id.webView);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                showProgress(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // http and https links open in an external app through ACTION_VIEW, and returning
                // true keeps the WebView from loading them. Any other URL, or null, returns false
                // and stays in the WebView.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    webView.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });

        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        app.getApi().getTheoryService().getTheory(subjectId, themeId).enqueue(new Callback<Theory>() {
            @Override
            public void onResponse(Call<Theory> call, Response<Theory> response) {
                if (response.isSuccessful()) {
                    if (actionBar != null) {
                        actionBar.setTitle(response.body().getTitle());
                    }
                    // The base URL lets relative links and resources in the HTML resolve against
                    // it.
                    view.loadDataWithBaseURL("https://theory.example", response.body().getTheory(), "text/html", "UTF-8", "");
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<Theory> call, Throwable t) {
                showError();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cross-fades between the scroll view and the progress bar. With show true the progress bar is
     * visible and the content gone; with show false it is the other way round. Visibility is set
     * at once and again when each fade ends, so both views settle in the same final state.
     */
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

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

            theoryProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            theoryProgress.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            theoryProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                    });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            scrollView.setVisibility(show ? View.GONE : View.VISIBLE);
            theoryProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides both the content and the progress bar with the same fades as showProgress, leaving
     * only the error snackbar.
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

            theoryProgress.setVisibility(View.GONE);
            theoryProgress.animate()
                    .setDuration(shortAnimTime)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            theoryProgress.setVisibility(View.GONE);
                        }
                    });
        } else {
            scrollView.setVisibility(View.GONE);
            theoryProgress.setVisibility(View.GONE);
        }
        Snackbar.make(scrollView, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
    }
}

/*
 * Shows a list of user reviews fetched asynchronously from the reviews API. A progress view is
 * visible until the call returns; then each review is inflated from a template, filled in and
 * appended to reviewsLayout before root is shown. On an error status or a network failure, the
 * progress view is hidden and a snackbar reports the error, while root stays as it was. The page
 * view and the action click are reported to YandexMetrica, and the action opens the reviews web
 * page.
 */
package ru.soltador.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.review.EgeResult;
import ru.soltador.app.util.model.api.review.Review;
import ru.soltador.app.util.model.api.review.ReviewList;

public class ReviewActivity extends BaseActivity {

    private static final String PAGE = "reviews";

    /**
     * These three views are filled by ReviewActivity_ViewBinding during ButterKnife.bind, so they
     * must not be used before onCreate has bound them.
     */
    @BindView(R.id.reviewsLayout)
    LinearLayout reviewsLayout;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.root)
    View root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Отзывы");

        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 7 of the drawer menu is checked to highlight this screen.
        MenuItem menuItem = navigationView.getMenu().getItem(7);
        menuItem.setChecked(true);

        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(SoltadorConst.METRIKA_EVENT_STATIC_PAGE, PAGE);
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_STATIC, eventAttributes);

        // Retrofit runs the request off the main thread and delivers the callbacks on it, so views
        // can be touched directly inside them.
        app.getApi().getReviewsService().getList().enqueue(new Callback<ReviewList>() {
            @Override
            public void onResponse(Call<ReviewList> call, Response<ReviewList> response) {
                // An error status carries no list.
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                LayoutInflater inflater = getLayoutInflater();

                // Clears anything already in the container so the list is built from scratch for
                // each response.
                reviewsLayout.removeAllViews();
                for (final Review review : response.body().getReviews()) {
                    // The item is inflated with a null parent, so layout params from its XML root
                    // are not applied until addView attaches it.
                    View view = inflater.inflate(R.layout.review_item, null);
                    TextView author = view.findViewById(R.id.author);
                    ImageView userImage = view.findViewById(R.id.imageView);
                    // Picasso loads the avatar asynchronously and sets it on the image view when
                    // it is ready.
                    Picasso.with(app.getApplicationContext())
                            .load(review.getUserpic())
                            .into(userImage);
                    author.setText(review.getAuthor());
                    TextView desc = view.findViewById(R.id.desc);
                    desc.setText(review.getDescript());
                    // The results block is shown, and the divider hidden, only when the review has
                    // at least one exam result.
                    if (review.getEgeResults() != null && !review.getEgeResults().isEmpty()) {
                        view.findViewById(R.id.resultsLayout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.divider).setVisibility(View.GONE);
                        TextView results = view.findViewById(R.id.results);
                        String text = "";
                        for (EgeResult result: review.getEgeResults()) {
                            // Each result becomes one line of HTML with the score in bold colored
                            // text, ending in a line break; two results give two such lines.
                            text += result.getSubject() + ": <b><font color=\"#33B429\">" + result.getResult() + "</font></b><br />";
                        }
                        // drop the trailing "<br />"
                        results.setText(Html.fromHtml(text.substring(0, text.length() - 6)));
                        TextView resultsHead = view.findViewById(R.id.resultsHead);
                        // A gender value of "f" selects the first wording; any other value,
                        // including null, selects the second, and calling equals on the literal
                        // avoids a null check.
                        String prefix = "f".equals(review.getGender()) ? "Набрала" : "Набрал";
                        resultsHead.setText(prefix + " на ЕГЭ:");
                    }
                    TextView reviewTxt = view.findViewById(R.id.review);
                    reviewTxt.setText(review.getText());
                    TextView date = view.findViewById(R.id.date);
                    date.setText(review.getReviewTime());

                    // The video card appears only for a non-empty video address; its preview image
                    // is loaded by review id, not from the video address.
                    if (review.getVideo() != null && !review.getVideo().isEmpty()) {
                        ImageView videoImage = view.findViewById(R.id.video);
                        Picasso.with(app.getApplicationContext())
                                .load("https://soltador.ru/bundles/app/img/reviews/video/" + review.getId() + ".png")
                                .into(videoImage);
                        CardView card = view.findViewById(R.id.videoLayout);
                        card.setVisibility(View.VISIBLE);
                        card.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The stored embed address is rewritten to a watch address before
                                // opening; an address not in embed form is passed on unchanged.
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(review.getVideo().replace("https://www.youtube.com/embed/","http://www.youtube.com/watch?v="))
                                ));
                            }
                        });
                    }
                    // When a VK handle is present, the icon is shown and the whole author row
                    // becomes clickable, opening the profile built from that handle.
                    if (review.getVkLink() != null && !review.getVkLink().isEmpty()) {
                        view.findViewById(R.id.vk).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.authorLayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://vk.com/" + review.getVkLink())
                                ));
                            }
                        });
                    }

                    reviewsLayout.addView(view);
                }
                // Progress is hidden and root shown only after every item has been added.
                progress.setVisibility(View.GONE);
                root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ReviewList> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Snackbar.make(root, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.action)
    public void onAction(View view) {
        Map<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put(SoltadorConst.METRIKA_EVENT_STATIC_CLICK, PAGE);
        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_STATIC, eventAttributes);

        // Opens the reviews web page with tracking parameters naming the app, the action button
        // and the reviews campaign.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://soltador.ru/reviews" +
                        "?utm_source=android_app" +
                        "&utm_medium=action_button" +
                        "&utm_campaign=reviews"
        )));
    }
}

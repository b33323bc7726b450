/*
 * Lists the theory entries for the application's current subject. After setting up the toolbar and
 * drawer, it requests the list asynchronously. A successful reply fills a simple text list with
 * the reply's theories; an error or failed call shows a generic snackbar. Tapping an entry opens
 * TheoryActivity with that entry's theme id and the subject id.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.yandex.metrica.YandexMetrica;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.common.SoltadorConst;
import ru.soltador.app.util.model.api.theory.Theory;
import ru.soltador.app.util.model.api.theory.TheoryList;

/**
 * The theory of the chosen subject, one entry per theme; an entry opens its text.
 */
public class TheoryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.theory_list_title);
        // Position 2 of the drawer menu is marked checked as this screen's item.
        initDrawer(toolbar, 2);

        final ListView list = findViewById(R.id.theoryList);
        app.getApi().getTheoryService().getTheoryList(app.getSubjectId()).enqueue(new Callback<TheoryList>() {
            @Override
            public void onResponse(Call<TheoryList> call, Response<TheoryList> response) {
                if (response.isSuccessful()) {
                    // simple_list_item_1 shows each entry as the text of its toString().
                    list.setAdapter(new ArrayAdapter<>(TheoryListActivity.this,
                            android.R.layout.simple_list_item_1, response.body().getTheories()));
                } else {
                    Snackbar.make(list, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TheoryList> call, Throwable t) {
                Snackbar.make(list, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
            }
        });
        // The click listener is set before the data arrives, so until then the list has no items
        // to tap.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TheoryListActivity.this, TheoryActivity.class);
                // The item is cast to Theory, so the adapter must hold Theory objects.
                intent.putExtra("themeId", ((Theory) parent.getItemAtPosition(position)).getThemeId());
                // The subject id is read at click time, not when the list was requested.
                intent.putExtra("subjectId", app.getSubjectId());
                startActivity(intent);
            }
        });

        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_THEORY);
    }
}

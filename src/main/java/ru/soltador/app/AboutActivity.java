/*
 * Shows the about screen with the shared toolbar and drawer, and reports one analytics event each
 * time the screen is created.
 */
package ru.soltador.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.yandex.metrica.YandexMetrica;

import ru.soltador.app.util.common.SoltadorConst;

/**
 * A plain screen about the app.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.about_title);
        // Position 3 of the drawer menu is marked checked as this screen's item.
        initDrawer(toolbar, 3);

        YandexMetrica.reportEvent(SoltadorConst.METRIKA_EVENT_ABOUT);
    }
}

/*
 * Holds a payment row's title and image views, found once at construction so an adapter can reuse
 * them without looking them up again.
 */
package ru.soltador.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.soltador.app.R;

/**
 * Caches child views of one payment_type_item row.
 */
public class PtAdapterViewHolder {

    TextView title;
    ImageView img;

    public PtAdapterViewHolder(View base) {
        title = (TextView) base.findViewById(R.id.title);
        img = (ImageView) base.findViewById(R.id.img);
    }
}

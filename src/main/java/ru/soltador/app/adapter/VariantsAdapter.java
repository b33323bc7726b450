/*
 * Binds a list of Variant items to the rows of a list view, using one item_variant layout per row.
 * getView inflates a row only once and caches its child views in a ViewHolder that is stored as
 * the view's tag. On every bind it resets the stars and the background, then applies the variant's
 * state. A variant that is not free shows a lock row unless the adapter was built with isPaid
 * true. An open variant with a recorded best score gets a passed background and up to three gold
 * stars.
 */
package ru.soltador.app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.soltador.app.R;
import ru.soltador.app.util.helper.UIHelper;
import ru.soltador.app.util.model.api.variants.Variant;

public class VariantsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Variant> variants;
    private boolean isPaid;

    public VariantsAdapter(Context context, List<Variant> variants, boolean isPaid) {
        this.mContext = context;
        this.variants = variants;
        this.isPaid = isPaid;
    }

    @Override
    public int getCount() {
        return variants.size();
    }

    @Override
    public Variant getItem(int position) {
        return variants.get(position);
    }

    public boolean isPaid() {
        return isPaid;
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id changes whenever the list order changes.
        return i;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. Inflating with attachToRoot false
        // lets the list attach the row itself, and the holder tag spares the findViewById calls on
        // later binds.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_variant, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.root = convertView.findViewById(R.id.root);
            viewHolder.starLine = convertView.findViewById(R.id.starLine);
            viewHolder.lockLine = convertView.findViewById(R.id.lockLine);
            viewHolder.num = convertView.findViewById(R.id.num);
            viewHolder.star1 = convertView.findViewById(R.id.star1);
            viewHolder.star2 = convertView.findViewById(R.id.star2);
            viewHolder.star3 = convertView.findViewById(R.id.star3);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Variant variant = getItem(position);

        // Set texts
        viewHolder.num.setText(String.valueOf(variant.getNum()));

        // Colours, star icons and background are reset on every bind because a recycled row still
        // carries the state of the variant it last showed. The background id starts as the empty
        // one and may be overwritten below.
        int rootBackgroundId = R.drawable.variant_cell_bg_empty;
        viewHolder.star1.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
        viewHolder.star2.setColorFilter(ContextCompat.getColor(mContext, R.color.white));
        viewHolder.star3.setColorFilter(ContextCompat.getColor(mContext, R.color.white));

        emptyStar(viewHolder.star1);
        emptyStar(viewHolder.star2);
        emptyStar(viewHolder.star3);

        // This is the locked case: the variant is not free and the adapter was built with isPaid
        // false. The star row is hidden, so only the lock row shows.
        if (!variant.isFree() && !isPaid) {
            rootBackgroundId = R.drawable.variant_cell_bg_locked;
            viewHolder.starLine.setVisibility(View.GONE);
            viewHolder.lockLine.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.starLine.setVisibility(View.VISIBLE);
            viewHolder.lockLine.setVisibility(View.GONE);
            // A null best score leaves white outline stars on the empty background. Any non-null
            // score, even 0, marks the cell as passed and turns the stars gold.
            if (variant.getHighFinalScore() != null) {
                rootBackgroundId = R.drawable.variant_cell_bg_passed;

                viewHolder.star1.setColorFilter(ContextCompat.getColor(mContext, R.color.gold_star));
                viewHolder.star2.setColorFilter(ContextCompat.getColor(mContext, R.color.gold_star));
                viewHolder.star3.setColorFilter(ContextCompat.getColor(mContext, R.color.gold_star));

                // The thresholds decide how many stars are filled. A score of 30 fills one, 65
                // fills two, and 80 or more fills all three. A score of 0 fills none and leaves
                // three gold outlines.
                if (variant.getHighFinalScore() > 0) fillStar(viewHolder.star1);
                if (variant.getHighFinalScore() >= 50) fillStar(viewHolder.star2);
                if (variant.getHighFinalScore() >= 80) fillStar(viewHolder.star3);
            }
        }

        // Context.getDrawable exists only from API 21, so older versions fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.root.setBackground(mContext.getDrawable(rootBackgroundId));
        }
        else {
            viewHolder.root.setBackground(mContext.getResources().getDrawable(rootBackgroundId));
        }

        return convertView;
    }

    private void fillStar(ImageView item) {
        UIHelper.setDrawable(item, R.drawable.ic_star, mContext);
    }

    private void emptyStar(ImageView item) {
        UIHelper.setDrawable(item, R.drawable.ic_star_border, mContext);
    }

    /**
     * Caches a row's child views; each inflated row gets one instance through setTag.
     */
    static class ViewHolder {
        View root;
        View starLine;
        View lockLine;
        TextView num;
        ImageView star1;
        ImageView star2;
        ImageView star3;
    }
}

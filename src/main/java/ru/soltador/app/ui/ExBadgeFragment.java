/*
 * Shows one badge: newInstance resolves the badge's drawable by name and packs it with name,
 * description and scale into arguments, and onCreateView reads them back to fill the badge layout
 * and scale its root.
 */
package ru.soltador.app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.soltador.app.R;
import ru.soltador.app.util.model.api.general.Badge;

public class ExBadgeFragment extends Fragment {
    public static Fragment newInstance(Context context, Badge b, float scale) {
        // The drawable name is badge_ plus set id, underscore, set num, so set 3 and num 2 look up
        // badge_3_2; getIdentifier returns 0 when no such drawable exists.
        int id = context.getResources().getIdentifier("badge_" + b.getBadgeSetId()
                + "_" + b.getBadgeSetNum(), "drawable", context.getPackageName());

        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("name", b.getName());
        args.putString("desc", b.getDescription());
        args.putFloat("scale", scale);
        // Keeping the data in arguments lets the system recreate the fragment with the same badge
        // after a configuration change.
        return Fragment.instantiate(context, ExBadgeFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) return null;
        LinearLayout wrapper = (LinearLayout) inflater.inflate(R.layout.badge, container, false);

        ImageView imgView = wrapper.findViewById(R.id.badgeImg);
        int id = getArguments().getInt("id");
        // A badge with no drawable of its own (id 0) is shown without an image.
        if (id != 0) {
            // The theme-aware getDrawable overload exists only from Lollipop on; older versions
            // fall back to the single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imgView.setImageDrawable(getResources().getDrawable(id, getContext().getTheme()));
            } else {
                imgView.setImageDrawable(getResources().getDrawable(id));
            }
        }

        TextView nameView = wrapper.findViewById(R.id.badgeName);
        nameView.setText(getArguments().getString("name"));
        TextView descView = wrapper.findViewById(R.id.badgeDesc);
        descView.setText(getArguments().getString("desc"));

        ScaleLinearLayout badgeRoot = wrapper.findViewById(R.id.root);
        badgeRoot.setScaleBoth(getArguments().getFloat("scale"));

        return wrapper;
    }
}

/*
 * Feeds Subject items to a spinner and shows each theme name in two ways: spinner_item for the
 * closed view and spinner_item_dropdown for the open list. Items arrive through clear, addItem and
 * addItems, which do not notify observers, so callers must refresh the spinner themselves.
 * getPositionBySubjectId maps an id back to a position for selecting it. Because the two views use
 * different layouts, each one tags its view with a string and reuses a convertView only when it
 * carries that same tag.
 */
package ru.soltador.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.soltador.app.R;
import ru.soltador.app.util.model.api.general.Subject;

public class SubjectsSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<Subject> mItems = new ArrayList<>();

    public SubjectsSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        mItems.clear();
    }

    public void addItem(Subject subjectItem) {
        mItems.add(subjectItem);
    }

    public void addItems(List<Subject> items) {
        mItems.addAll(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans in list order, so with duplicate ids the first match wins; it returns -1 when no item
     * has the id.
     */
    public int getPositionBySubjectId(int subjectId) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId() == subjectId)
                return i;
        }
        return -1;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        final String DROPDOWN = "DROPDOWN";

        // A recycled view carrying the other tag came from the other layout, so a fresh view is
        // inflated instead.
        if (view == null || !view.getTag().toString().equals(DROPDOWN)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
            view.setTag(DROPDOWN);
        }

        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        String title = getTitle(position);
        textView.setText(title);
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final String NON_DROPDOWN = "NON_DROPDOWN";

        // Same tag check as the dropdown view, with the closed-view layout and its own tag.
        if (view == null || !view.getTag().toString().equals(NON_DROPDOWN)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_item, parent, false);
            view.setTag(NON_DROPDOWN);
        }

        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        String title = getTitle(position);
        textView.setText(title);
        return view;
    }

    /**
     * An out-of-range position gives an empty title instead of throwing; for example, position 5
     * with 3 items gives "".
     */
    private String getTitle(int position) {
        final int size = mItems.size();

        return position >= 0 && position < size
            ? mItems.get(position).getTheme().getName()
            : "";
    }
}

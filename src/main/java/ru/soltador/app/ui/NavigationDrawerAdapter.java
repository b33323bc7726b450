/*
 * Array adapter of strings that also stores a selected-item index, which callers set and read
 * back; nothing in this class uses it when drawing rows.
 */
package ru.soltador.app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {
    /**
     * Starts at 0 until setSelectedItem is first called.
     */
    private int mSelectedItem;

    public NavigationDrawerAdapter(
            Context context,
            int resource,
            String[] objects
    ) {
        super(context, resource, objects);
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        mSelectedItem = selectedItem;
    }
}

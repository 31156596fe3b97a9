/*
 * Row tap handler for OtherItemsAdapter: it flips the row's checkbox and its ListItem to the same
 * new value, then lets the adapter post select-all or select-none messages.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.items.ListItem;

final class ItemRowClickListener implements View.OnClickListener {
    final ListItem item;
    final OtherItemsAdapter adapter;

    ItemRowClickListener(OtherItemsAdapter adapter,ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is found inside the tapped view, so v must be the row containing
        // items_checkbox.
        final CheckBox c = (CheckBox) v.findViewById(R.id.items_checkbox);
        boolean isChecked = c.isChecked();
        c.setChecked(!isChecked);
        item.setSelected(!isChecked);
        
        adapter.syncSelectState();
    }
}

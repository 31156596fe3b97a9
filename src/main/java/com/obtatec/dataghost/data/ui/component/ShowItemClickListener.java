/*
 * Selection toggle for ItemsAdapter rows: a tap on items_show_rl reads the row checkbox's current
 * state and its tagged DataItem, then removes or adds that item's ID in selectedItems. The
 * checkbox itself is not set here; only the ID set changes before the adapter is notified. Taps on
 * other views do nothing.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;

final class ShowItemClickListener implements View.OnClickListener {
    final ItemsAdapter adapter;
    ShowItemClickListener(ItemsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.items_show_rl: {
                final CheckBox c = (CheckBox) v.findViewById(R.id.items_checkbox);
                boolean isChecked = c.isChecked();
                final DataItem item = (DataItem) c.getTag();
                if (isChecked) {
                    adapter.selectedItems.remove(item.getID());
                } else {
                    adapter.selectedItems.add(item.getID());
                }

                adapter.notifyDataSetChanged();
                adapter.notifySelectionChanged();
                break;
            }
            default:
                break;
        }
    }
}

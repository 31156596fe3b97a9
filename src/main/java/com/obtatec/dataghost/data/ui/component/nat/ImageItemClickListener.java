package com.obtatec.dataghost.data.ui.component.nat;

import android.view.View;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;

/**
 * Toggles the tapped image's selection; the item is found through the cell checkbox's tag.
 */
final class ImageItemClickListener implements View.OnClickListener {
    final ImageListAdapter adapter;

    ImageItemClickListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.image_show_rl) {
            return;
        }
        CheckBox checkbox = (CheckBox) v.findViewById(R.id.image_show_checkbox);
        // The state before the tap decides: checked removes the item's ID, unchecked adds it.
        DataItem item = (DataItem) checkbox.getTag();
        if (checkbox.isChecked()) {
            adapter.getSelectedIds().remove(item.getID());
        } else {
            adapter.getSelectedIds().add(item.getID());
        }
        adapter.notifyDataSetChanged();
        adapter.broadcastSelectionChange();
    }
}

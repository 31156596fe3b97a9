package com.obtatec.dataghost.data.ui.component.nat;

import android.view.View;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a directory row opens its items; a tap on its checkbox selects or clears the whole
 * directory.
 */
final class DirectoryClickListener implements View.OnClickListener {
    final DirectoryAdapter adapter;

    DirectoryClickListener(DirectoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String directoryName;
        switch (v.getId()) {
            case R.id.directory_layout:
                directoryName = (String) v.getTag();
                MessageDispatcher.dispatch(DataMessage.ITEMS_DATA_SHOW, directoryName);
                break;
            case R.id.checkbox_layout:
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.directory_checkbox);
                directoryName = (String) checkBox.getTag();
                // The state before the tap decides: checked clears the directory, unchecked
                // selects all of it.
                List<Object> ids = new ArrayList<Object>();
                if (!checkBox.isChecked()) {
                    for (DataItem item : adapter.dataItemsByDirectory.get(directoryName)) {
                        if (item.getID() != null) {
                            ids.add(item.getID());
                        }
                    }
                }
                adapter.selectedItems.put(directoryName, ids);
                DataCache.getInstance().replaceEntry(directoryName, ids);
                adapter.notifyDataSetChanged();
                adapter.notifySelectionChanged();
                break;
            default:
                break;
        }
    }
}

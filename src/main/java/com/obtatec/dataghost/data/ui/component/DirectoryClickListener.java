/*
 * Handles clicks on DirectoryAdapter rows: tapping the row dispatches ITEMS_DATA_SHOW with the
 * directory name, while tapping the checkbox area selects or clears the whole directory, writes
 * that entry to DataCache, redraws the list and broadcasts the new totals.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.SelectionCounter;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

final class DirectoryClickListener implements OnClickListener {
    final DirectoryAdapter adapter;
    
    DirectoryClickListener(DirectoryAdapter adp) {
        adapter = adp;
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
                boolean checked = checkBox.isChecked();
                directoryName = (String) checkBox.getTag();
                // The checkbox shows checked for any selection, so a partly selected directory,
                // e.g. 2 of 5, is cleared entirely rather than filled.
                if (checked) {
                    SelectionCounter.removeKey(adapter.selection, directoryName);
                } else {
                    SelectionCounter.addAllToKey(adapter.selection, directoryName,
                            adapter.getIdsForDirectory(directoryName));
                }
                // After a removal the get returns null, and that is what the cache entry is
                // replaced with.
                DataCache.getInstance().replaceEntry(directoryName, adapter.selection.get(directoryName));
                adapter.notifyDataSetChanged();
                adapter.notifySelectionChanged();
                break;
            default:
                break;
        }
    }
}

/*
 * Lists the directories that hold items of one data type. Each row shows the directory's name, how
 * many of its items are selected and its total count, plus a thumbnail of its first item for
 * images and videos. Items come from DataModelManager grouped by directory. The selection maps
 * each directory name to a list of item IDs; it is seeded from DataCache on construction, and
 * selectAll and clearSelection write back to that cache. Every selection change ends in
 * notifySelectionChanged, which dispatches ITEMS_SELECTED_CHANGE with the selected count, the
 * total selected size and whether everything is selected.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoCheckBox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.model.SelectionCounter;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.msg.SelectedInfo;
import com.obtatec.dataghost.data.ui.component.ThumbnailLoader;
import com.obtatec.dataghost.data.ui.sort.Sorter;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectoryAdapter extends BaseAdapter {
    Context mContext;
    List<String> directoryNames;
    /**
     * Only a default; the constructor always replaces it.
     */
    DataType dataType = DataType.IMAGE;
    Map<String, List<DataItem>> dataItemsByDirectory;
    /**
     * Maps a directory name to the IDs selected in it. restoreSelection and selectAll fill it,
     * clearSelection empties it, and each row's checkbox and selected count are drawn from it.
     */
    Map<String, List<Object>> selectedItems = new HashMap<String, List<Object>>();
    ThumbnailLoader thumbnailLoader;
    /**
     * One listener is shared by every row; getView tags the row layout and the checkbox with the
     * directory name.
     */
    View.OnClickListener clickListener = new DirectoryClickListener(this);

    public DirectoryAdapter(Context context, DataType dataType) {
        mContext = context;
        this.dataType = dataType;
        // The item map must be loaded first because the names and the restored selection both read
        // it. The first selection message goes out only after the restore, so it reflects the
        // cached state.
        dataItemsByDirectory = loadDataItems();
        initDirectoryNames();
        restoreSelection();
        notifySelectionChanged();
        thumbnailLoader = new ThumbnailLoader(mContext);
    }

    protected void initDirectoryNames() {
        if (dataItemsByDirectory != null) {
            // Names follow the map's key order until bindDirectoryNames sorts them. A missing map
            // gives an empty list, so getCount returns 0.
            directoryNames = new ArrayList<String>(dataItemsByDirectory.keySet());
        } else {
            directoryNames = new ArrayList<String>();
        }
    }

    public void bindDirectoryNames(Sorter sorter) {
        // Sorts in place and does not refresh the list by itself.
        sorter.sort(directoryNames);
    }

    protected void notifySelectionChanged() {
        MessageDispatcher.dispatch(DataMessage.ITEMS_SELECTED_CHANGE, buildSelectionInfo());
    }

    private SelectedInfo buildSelectionInfo() {
        SelectedInfo selectedInfo = new SelectedInfo();
        selectedInfo.setTitle(getSelectedCount());
        selectedInfo.setSummary(getSelectedSize());
        // The enabled flag carries whether every directory is fully selected.
        selectedInfo.setEnabled(isAllSelected());
        return selectedInfo;
    }

    /**
     * Copies the cached selection of this type's directories into this adapter's own lists, so
     * later edits to the lists here do not change the cache lists. A cached key whose list is empty
     * or null still gets an empty list here.
     */
    protected void restoreSelection() {
        Map<String, List<Object>> cacheSelectedItems = DataCache.getInstance().getCache();
        for (Map.Entry<String, List<Object>> entry : cacheSelectedItems.entrySet()) {
            // Cache entries for directories this type does not have are ignored, and nothing is
            // restored when the type has no items at all.
            if (dataItemsByDirectory == null || !dataItemsByDirectory.containsKey(entry.getKey())) {
                continue;
            }
            if (selectedItems.get(entry.getKey()) == null) {
                selectedItems.put(entry.getKey(), new ArrayList<Object>());
            } else {
                selectedItems.get(entry.getKey()).clear();
            }
            if (!CommonUtil.isEmpty(cacheSelectedItems.get(entry.getKey()))) {
                selectedItems.get(entry.getKey()).addAll(cacheSelectedItems.get(entry.getKey()));
            }
        }
    }

    public void selectAll() {
        // Starts from an empty map so directories no longer present keep no old IDs. When this
        // type has no items, the empty selection is still announced.
        selectedItems.clear();
        if (dataItemsByDirectory == null) {
            notifySelectionChanged();
            return;
        }
        for (String name : dataItemsByDirectory.keySet()) {
            List<DataItem> items = dataItemsByDirectory.get(name);
            List<Object> ids = new ArrayList<Object>();
            for (DataItem item : items) {
                // Items without an ID are left out, so such a directory's ID list is shorter than
                // its item list.
                if (item.getID() != null) {
                    ids.add(item.getID());
                }
            }
            selectedItems.put(name, ids);
            // The cache keeps its own copy of the list.
            DataCache.getInstance().replaceEntry(name, selectedItems.get(name));
        }
        notifySelectionChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        // Also calls clear on the shared DataCache so it matches the emptied local map before the
        // change is announced.
        DataCache.getInstance().clear();
        notifySelectionChanged();
    }

    private Map<String, List<DataItem>> loadDataItems() {
        // Returns null when the model has no entry for this type. The raw cast relies on the
        // stored value mapping directory names to item lists.
        return (Map) DataModelManager.getInstance().getItemsByType().get(dataType);
    }

    public Map<String, List<Object>> getSelectedItems() {
        // Hands out the live map, so a caller's edits change this adapter's selection without any
        // message being sent.
        return selectedItems;
    }

    public void setSelectedItems(Map<String, List<Object>> selectedItems) {
        // Swaps the map without sending a selection message or refreshing the rows.
        this.selectedItems = selectedItems;
    }

    @Override
    public int getCount() {
        // Zero when the type has no items, so getView is then never asked for a row.
        return directoryNames.size();
    }

    @Override
    public Object getItem(int position) {
        return directoryNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DirectoryViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_items_directory_list,
                    null);

            viewHolder.directoryLayout = (LinearLayout) convertView
                    .findViewById(R.id.directory_layout);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon_imageview);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.directory_name_tv);
            viewHolder.selectedCountView = (TextView) convertView
                    .findViewById(R.id.selected_count_tv);
            viewHolder.totalCountView = (TextView) convertView.findViewById(R.id.total_count_tv);
            viewHolder.checkboxLayout = (LinearLayout) convertView
                    .findViewById(R.id.checkbox_layout);
            viewHolder.checkBox = (AmigoCheckBox) convertView.findViewById(R.id.directory_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DirectoryViewHolder) convertView.getTag();
        }
        String dirName = directoryNames.get(position);
        viewHolder.nameView.setText(dirName);
        // Shows the total as a slash, the item count and a type-specific suffix. Directory names
        // come from the map's keys, so this lookup finds a list.
        viewHolder.totalCountView.setText("/" + dataItemsByDirectory.get(dirName).size()
                + getCountSuffix(dataType));
        int selectedCount = SelectionCounter.getListSize(selectedItems, dirName);
        viewHolder.selectedCountView.setText("" + selectedCount);
        // Any selection in the directory checks the box. With 3 of 12 selected the row shows "3",
        // the "/12" total and a checked box, the same box state as 12 of 12.
        if (selectedCount > 0) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        loadThumbnail(dirName, viewHolder.icon);
        viewHolder.directoryLayout.setOnClickListener(clickListener);
        viewHolder.checkboxLayout.setOnClickListener(clickListener);
        // The checkbox ignores taps itself; clicks reach clickListener through the two layouts
        // instead.
        viewHolder.checkBox.setClickable(false);
        viewHolder.checkBox.setTag(dirName);
        viewHolder.directoryLayout.setTag(dirName);
        return convertView;
    }

    private void loadThumbnail(String dirName, ImageView icon) {
        switch (dataType) {
        case IMAGE:
        case VIDEO:
            // Uses the directory's first item, so the directory's list must not be empty. The icon
            // is tagged with that item's path before the load is requested; other types leave the
            // icon untouched.
            icon.setTag(dataItemsByDirectory.get(dirName).get(0).getPath());
            thumbnailLoader.load(dataItemsByDirectory.get(dirName).get(0), icon, dataType);
            break;
        default:
            break;
        }
    }

    private String getSelectedCount() {
        return "" + SelectionCounter.countAllItems(selectedItems);
    }

    private String getSelectedSize() {
        // Sizes are summed against a fresh lookup of this type's items from DataModelManager, not
        // against the map held here.
        return FileUtils.formatFileSize(SelectionCounter.sumSelectedSizes(selectedItems,
                (Map) DataModelManager.getInstance().getItemsByType().get(dataType)));
    }

    private boolean isAllSelected() {
        if (selectedItems.isEmpty()) {
            return false;
        }
        // True only when both maps have the same number of directories and every selected list is
        // as long as that directory's item list. With directories of 3 and 5 items, selected lists
        // of 3 and 5 give true and 3 and 4 give false; an empty selection is always false.
        if (selectedItems.keySet().size() == dataItemsByDirectory.keySet().size()) {
            for (String key : selectedItems.keySet()) {
                if (selectedItems.get(key) == null || dataItemsByDirectory.get(key) == null) {
                    return false;
                }
                if (selectedItems.get(key).size() != dataItemsByDirectory.get(key).size()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    final List<Object> getItemIds(String dirPath) {
        List<Object> ids = new ArrayList<Object>();
        for (DataItem item : dataItemsByDirectory.get(dirPath)) {
            // Unlike selectAll, this takes every item's ID, including null ones, in the list's
            // order.
            ids.add(item.getID());
        }
        return ids;
    }

    private String getCountSuffix(DataType dataType) {
        // IMAGE uses R.string.piece, and any type without its own case gets the default prompt.
        switch (dataType) {
        case DOC:
            return mContext.getString(R.string.select_doc_prompt);
        case MUSIC:
            return mContext.getString(R.string.select_music_prompt);
        case VIDEO:
            return mContext.getString(R.string.select_video_prompt);
        case IMAGE:
            return mContext.getString(R.string.piece);
        default:
            return mContext.getString(R.string.select_defualt_prompt);
        }
    }

}

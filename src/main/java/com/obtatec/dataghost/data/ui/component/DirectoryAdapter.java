/*
 * Shows one data type's items grouped by directory as a list, each row with a thumbnail, the
 * directory name, its selected and total item counts, and a checkbox. Items come from
 * DataModelManager's map for the type, keyed by directory path. The selection is a parallel map
 * from directory to chosen item IDs, seeded from DataCache and written back to it on change. The
 * constructor must load items before building names and syncing selection, since both read
 * itemsByDirectory. After a selection change, notifySelectionChanged broadcasts a SelectedInfo
 * with the selected count, total size and an all-selected flag.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import com.obtatec.dataghost.data.ui.sort.Sorter;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 用于展示图片的按目录分类信息
 */
public class DirectoryAdapter extends BaseAdapter {
    
    Context mContext;
    /**
     * Default only; the constructor always overwrites it.
     */
    DataType dataType = DataType.IMAGE;
    ThumbnailLoader iconLoader;
    /**
     * Row order of the list; starts in the map's key order and is reordered in place by
     * populateNames.
     */
    List<String> directoryNames;
    /**
     * Null when DataModelManager has no entry for dataType; directoryNames is then empty, so
     * getCount returns 0.
     */
    Map<String, List<DataItem>> itemsByDirectory;
    /**
     * Directory to selected item IDs; DirectoryClickListener edits this map directly, and
     * setSelection can swap in an outside map.
     */
    Map<String, List<Object>> selection = new HashMap<String, List<Object>>();
    
    /**
     * One listener serves every row; it finds the directory from the clicked view's tag.
     */
    OnClickListener clickListener=new DirectoryClickListener(this);

    public DirectoryAdapter(Context mContext, DataType dataType) {
        this.mContext = mContext;
        this.dataType = dataType;
        itemsByDirectory = loadItems();
        initDirectoryNames();
        syncSelection();
        notifySelectionChanged();
        iconLoader = new ThumbnailLoader(this.mContext);
    }
    /**
     * 获取所有目录名
     */
    protected void initDirectoryNames() {
        if (itemsByDirectory != null) {
            directoryNames = new ArrayList<String>(itemsByDirectory.keySet());
        } else {
            directoryNames = new ArrayList<String>();
        }
    }

    /**
     * Sorts directoryNames in place without notifying the list, so rows show the new order only on
     * the next redraw.
     */
    public void populateNames(Sorter sorter) {
        sorter.sort(directoryNames);
    }

    protected void notifySelectionChanged() {  
        MessageDispatcher.dispatch(DataMessage.ITEMS_SELECTED_CHANGE,
                buildSelectionMessage());
    }
    
    private SelectedInfo buildSelectionMessage() {
        SelectedInfo info = new SelectedInfo();
        info.setTitle(getSelectedCountText());
        info.setSummary(getSelectedSizeText());
        // The enabled flag carries whether every item of every directory is selected.
        info.setEnabled(isAllSelected());
        return info;
    }
    /**
     * 同步已选择的数据
     */
    protected void syncSelection() {
        // Copies the cached selections of this type's directories into this adapter's map, reusing
        // existing lists so outside holders of those lists see the update.
        Map<String, List<Object>> tmpSels = DataCache.getInstance().getCache();
        for (Entry<String, List<Object>> enttry : tmpSels.entrySet()) {
            if (itemsByDirectory == null || !itemsByDirectory.containsKey(enttry.getKey())) {
                continue;
            }
            if (selection.get(enttry.getKey()) == null) {
                selection.put(enttry.getKey(), new ArrayList<Object>());
            } else {
                selection.get(enttry.getKey()).clear();
            }
            // A null or empty cached list leaves an empty list for that directory.
            if (!CommonUtil.isEmpty(tmpSels.get(enttry.getKey()))) {
                selection.get(enttry.getKey()).addAll(tmpSels.get(enttry.getKey()));
            }

        }
    }
    
    public void selectAll() {
        selection.clear();
        // With no items map for this data type the selection stays empty.
        if (itemsByDirectory == null) {
            notifySelectionChanged();
            return;
        }
        for (String path : itemsByDirectory.keySet()) {
            List<DataItem> items = itemsByDirectory.get(path);
            List<Object> selections = new ArrayList<Object>();
            // Items with a null ID are skipped, so a directory of 3 items where one lacks an ID
            // gets 2 selections and isAllSelected stays false.
            for (DataItem item : items) {
                if (item.getID() != null) {
                    selections.add(item.getID());
                }
            }
            selection.put(path, selections);
            // Each directory's cache entry is replaced rather than merged, keeping DataCache in
            // step with this map.
            DataCache.getInstance().replaceEntry(path, selection.get(path) );
        }
        notifySelectionChanged();
    }
    
    public void clearAll() {
        // Both the local map and DataCache are emptied before broadcasting, so the message reports
        // the emptied selection.
        selection.clear();
        DataCache.getInstance().clear();
        notifySelectionChanged();
    }
    
    private Map<String, List<DataItem>> loadItems() {
        // Raw cast of the type's entry from the manager; yields null when the type has no entry.
        return (Map) DataModelManager.getInstance().getItemsByType().get(dataType);
    }
    
    public Map<String, List<Object>> getSelection() {
        return selection;
    }

    public void setSelection(Map<String, List<Object>> selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return directoryNames.size();
    }

    @Override
    public Object getItem(int index) {
        return directoryNames.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and looks up child views only for a new row; recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.items_directory_list, null);
            holder.directoryLayout = (LinearLayout) convertView.findViewById(R.id.directory_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_imageview);
            holder.nameText = (TextView) convertView.findViewById(R.id.directory_name_tv);
            holder.selectedCountText = (TextView) convertView.findViewById(R.id.selected_count_tv);
            holder.totalCountText = (TextView) convertView.findViewById(R.id.total_count_tv);
            holder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.checkbox_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.directory_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String directoryName = directoryNames.get(position);
        holder.nameText.setText(directoryName);
        // Shows a slash, the directory's item count and the type suffix, e.g. 12 images gives
        // "/12" followed by the piece string.
        holder.totalCountText.setText("/" + itemsByDirectory.get(directoryName).size()
                + getCountSuffix(dataType));
        int selectedCount = SelectionCounter.getListSize(selection, directoryName);
        holder.selectedCountText.setText(selectedCount + ""); 
        // The checkbox marks any selection, not a full one: 1 of 12 selected already shows it
        // checked.
        if (selectedCount > 0) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        loadThumbnail(directoryName, holder.icon);
        holder.directoryLayout.setOnClickListener(clickListener);
        holder.checkboxLayout.setOnClickListener(clickListener);
        // The checkbox ignores its own taps; checkboxLayout's click listener decides the toggle
        // and reads the directory from the checkbox tag set below.
        holder.checkBox.setClickable(false);
        holder.checkBox.setTag(directoryName);
        holder.directoryLayout.setTag(directoryName);
        return convertView;
    }

    private void loadThumbnail(String directoryName, ImageView icon) {
        // Only image and video rows get a thumbnail, taken from the directory's first item, so
        // those directories must hold at least one item.
        switch (dataType) {
            case IMAGE:
            case VIDEO:
                icon.setTag(itemsByDirectory.get(directoryName).get(0).getPath());
                iconLoader.load(itemsByDirectory.get(directoryName).get(0), icon, dataType);
                break;
            default:
                break;
        }
    }

    private String getSelectedCountText() {
        return SelectionCounter.countAllItems(selection) + "";
    }

    private String getSelectedSizeText() {
        // Sizes are summed against the manager's items map fetched again here rather than against
        // itemsByDirectory.
        return FileUtils.formatFileSize(SelectionCounter.sumSelectedSizes(selection,
                (Map) DataModelManager.getInstance().getItemsByType().get(dataType)));
    }

    private boolean isAllSelected() {
        if (selection.isEmpty() || itemsByDirectory == null) {
            return false;
        }

        // Directory counts must match first; equal counts with different keys still fail below,
        // because the lookup of the missing key yields null.
        if (selection.keySet().size() == itemsByDirectory.keySet().size()) {
            for (String directoryName : selection.keySet()) {
                // Compares list sizes only: with directory A of 3 items and B of 2, selection {A:
                // 3 IDs, B: 1 ID} returns false at B.
                if (selection.get(directoryName) == null
                        || itemsByDirectory.get(directoryName) == null
                        || selection.get(directoryName).size() != itemsByDirectory.get(directoryName)
                                .size()) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }
    
    final List<Object> getIdsForDirectory(String directoryName) {
        List<Object> ids = new ArrayList<Object>();
        // Collects every item's ID, null ones included, in the directory's item order;
        // DirectoryClickListener uses it to select a whole directory.
        for (DataItem item : itemsByDirectory.get(directoryName)) {
            ids.add(item.getID());
        }
        return ids;
    }
    /**
     * 获取对应数据类型的后缀
     */
    private String getCountSuffix(DataType type) {
        // Picks the unit text shown after the total count from string resources; types without a
        // case use the default string.
        switch (type) {
            case IMAGE:
                return mContext.getString(R.string.piece);
            case MUSIC:
                return mContext.getString(R.string.select_music_prompt);
            case VIDEO:
                return mContext.getString(R.string.select_video_prompt);
            case DOC:
                return mContext.getString(R.string.select_doc_prompt);
            default:
                return mContext.getString(R.string.select_defualt_prompt);
        }
    }
}

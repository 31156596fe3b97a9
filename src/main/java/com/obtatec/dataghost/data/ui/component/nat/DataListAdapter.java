/*
 * Lists the items of one data type and one category key, as held by DataModelManager, with a
 * checkbox per row that shows whether the item's ID is in selectedIds. The constructor loads the
 * items, seeds the selection from DataCache under the same category key and broadcasts a selection
 * summary before iconLoader is created. selectAll and clearSelection each follow their change with
 * an ITEMS_SELECTED_CHANGE dispatch carrying count text, formatted size and an all-selected flag,
 * while setSelectedIds does not dispatch.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.model.SelectionCounter;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.msg.SelectedInfo;
import com.obtatec.dataghost.data.ownApp.OwnAppDataInfo;
import com.obtatec.dataghost.data.ui.component.ThumbnailLoader;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class DataListAdapter extends BaseAdapter {
    protected Context mContext;
    /**
     * When a list exists, loadItems returns the one stored in the model map itself, so this
     * adapter and the model share that list.
     */
    protected List<DataItem> items = new ArrayList<DataItem>();
    protected String categoryKey = null;
    protected DataType dataType = DataType.IMAGE;
    /**
     * Holds item IDs rather than positions; rows are checked by matching DataItem.getID with
     * contains.
     */
    protected List<Object> selectedIds = new ArrayList<Object>();
    ThumbnailLoader iconLoader;

    public DataListAdapter(Context context, String categoryKey, DataType type) {
        this.mContext = context;
        this.categoryKey = categoryKey;
        this.dataType = type;
        items = loadItems();
        loadSelectedIds();
        broadcastSelectionChange();
        iconLoader = new ThumbnailLoader(mContext);
    }

    public void broadcastSelectionChange() {
        MessageDispatcher.dispatch(DataMessage.ITEMS_SELECTED_CHANGE, buildSelectionMessage());
    }

    protected SelectedInfo buildSelectionMessage() {
        SelectedInfo info = new SelectedInfo();
        info.setTitle(selectedCountText());
        info.setSummary(selectedSizeText());
        info.setEnabled(isAllSelected());
        return info;
    }

    /**
     * Appends to the selection instead of replacing it; it runs from the constructor while the
     * list is still empty, and a missing cache entry leaves it empty.
     */
    protected void loadSelectedIds() {
        List<Object> ids = DataCache.getInstance().getCache().get(categoryKey);
        if (ids != null) {
            selectedIds.addAll(ids);
        }
    }

    /**
     * Items with a null ID are skipped, so isAllSelected, which compares sizes, then stays false:
     * 5 items with one null ID give 4 selected IDs, and 4 is not 5.
     */
    public void selectAll() {
        List<Object> ids = new ArrayList<Object>();
        for (DataItem item : items) {
            if (item.getID() != null) {
                ids.add(item.getID());
            }
        }
        this.setSelectedIds(ids);
        broadcastSelectionChange();
    }

    public void clearSelection() {
        selectedIds.clear();
        broadcastSelectionChange();
    }

    /**
     * Looks up by type, then by categoryKey; a missing level yields a new empty list that is not
     * stored in the model.
     */
    public List<DataItem> loadItems() {
        if (DataModelManager.getInstance().getItemsByType().get(dataType) == null) {
            return new ArrayList<DataItem>();
        }
        List<DataItem> ids = DataModelManager.getInstance().getItemsByType().get(dataType)
                .get(categoryKey);
        if (ids == null) {
            ids = new ArrayList<DataItem>();
        }
        return ids;
    }

    /**
     * Copies the given IDs into the existing list so the caller's list stays separate; it neither
     * broadcasts nor redraws.
     */
    public void setSelectedIds(List<Object> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
    }

    public List<Object> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = null;
            // APP rows use a separate layout, but both layouts must provide the four view IDs read
            // below.
            if (dataType == DataType.APP) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.nat_items_show_list_common, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_items_show_list,
                        null);
            }
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.items_icon_imageview);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.items_name_tv);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.items_size_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.items_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(items.get(position).getDescription());
        viewHolder.sizeText.setText(FileUtils.formatFileSize(items.get(position).getSize()));
        // The checkbox carries its row's DataItem as its tag, so code that holds only the view can
        // reach the item.
        viewHolder.checkBox.setTag(items.get(position));
        // The box only displays state; it is recomputed from selectedIds on every bind.
        viewHolder.checkBox.setClickable(false);
        boolean checked = selectedIds.contains(items.get(position).getID());
        viewHolder.checkBox.setChecked(checked);
        bindIcon(viewHolder.icon, items.get(position));
        return convertView;
    }

    /**
     * APP and OWNAPP items are cast to their own info classes and, like VIDEO items, tagged with
     * their path before the thumbnail loads; MUSIC and DOC get fixed icons, and any other type,
     * IMAGE included, leaves the view untouched.
     */
    protected void bindIcon(ImageView view, DataItem item) {
        switch (dataType) {
        case APP:
            AppDataInfo appItem = (AppDataInfo) item;
            view.setTag(appItem.getApkPath());
            iconLoader.loadThumbnail(appItem, view, dataType);
            break;
        case MUSIC:
            view.setBackgroundResource(R.drawable.file_icon_music);
            break;
        case DOC:
            view.setBackgroundResource(R.drawable.file_icon_txt_light);
            break;
        case OWNAPP:
            OwnAppDataInfo ownAppItem = (OwnAppDataInfo) item;
            view.setTag(ownAppItem.getPath());
            iconLoader.loadThumbnail(ownAppItem, view, dataType);
            break;
        case VIDEO:
            view.setTag(item.getPath());
            iconLoader.loadThumbnail(item, view, dataType);
            break;
        default:
        }
    }

    protected String selectedCountText() {
        return "" + selectedIds.size();
    }

    /**
     * Always true here; subclasses may override it.
     */
    protected boolean isItemSelectable(int position) {
        return true;
    }

    /**
     * Returns the text "0" when the type has no map at all; otherwise sums the sizes of the
     * selected IDs over this category's list and formats the total.
     */
    protected String selectedSizeText() {
        if (DataModelManager.getInstance().getItemsByType().get(dataType) == null) {
            return "0";
        } else {
            return FileUtils.formatFileSize(SelectionCounter.sumSizesOfList(selectedIds,
                    DataModelManager.getInstance().getItemsByType().get(dataType).get(categoryKey)));
        }
    }

    /**
     * Compares counts only, so an empty category with nothing selected reports true, since 0
     * equals 0.
     */
    protected boolean isAllSelected() {
        return selectedIds.size() == items.size();
    }
}

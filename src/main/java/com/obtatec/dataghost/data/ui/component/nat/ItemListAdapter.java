/*
 * Shows a set of item groups as a checkable list, each a ListItem with an icon, title, summary and
 * checked flag. It starts from new ListItems built from the groups kept by DataModelManager; when
 * there are none, it builds default ringtone, Wi-Fi and calendar groups. Toggling changes only
 * these list entries, and notifySelectionState posts whether all or none are checked.
 * saveSelection writes the entries back as the shared groups and turns each one into a per-type
 * selection, where RINGTONE stands for both SMS_RINGTONE and CALLS_RINGTONE.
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
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.items.ListItem;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ListItem> items = new ArrayList<ListItem>();

    public ItemListAdapter(Context context) {
        mContext = context;
        reloadItems();
        // Defaults are built only when the model holds no groups yet.
        if (items.isEmpty()) {
            initData();
        }
    }

    private void reloadItems() {
        items.clear();
        for (ListItem item : DataModelManager.getInstance().getItemGroups()) {
            // A new ListItem is built from each shared group, and saveSelection later puts this
            // list's entries in their place.
            ListItem copyItem = new ListItem(item);
            items.add(copyItem);
        }
    }

    private void initData() {
        items.add(new ListItem(DataType.RINGTONE, false, mContext
                .getString(R.string.ringtone), R.drawable.file_icon_ring,
                mContext.getString(R.string.ringtone_subline_content)));
        // The Wi-Fi group appears only when RootShell detects a root command; ringtone comes first
        // and calendar last either way.
        if (RootShell.detectRootCommand()) {
            items.add(new ListItem(DataType.WIFI, false, mContext
                    .getString(R.string.wifi_password),
                    R.drawable.file_icon_wifi, mContext
                            .getString(R.string.wifi_subline_content)));
        }
        // The calendar summary starts with the current count, so 7 entries gives "7" followed by
        // the calendar_subline_content string.
        int calendarCount = DataFactory.createSystemProvider(DataType.CALENDAR)
                .queryCount(null);
        items.add(new ListItem(DataType.CALENDAR, false, mContext
                .getString(R.string.calendar), R.drawable.file_icon_calendar,
                calendarCount
                        + mContext.getString(R.string.calendar_subline_content)));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up on every bind through ViewFinder, and all four are reset so a
        // recycled row shows the current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.nat_items_show_list, null);
        }

        ImageView itemsIconIv = (ImageView) ViewFinder.findView(convertView,
                R.id.items_icon_imageview);
        CheckBox itemsCbx = (CheckBox) ViewFinder.findView(convertView,
                R.id.items_checkbox);
        TextView itemsNameTv = (TextView) ViewFinder.findView(convertView,
                R.id.items_name_tv);
        TextView itemsSizeTv = (TextView) ViewFinder.findView(convertView,
                R.id.items_size_tv);

        ListItem item = items.get(position);
        itemsIconIv.setImageResource(item.getIconResId());
        itemsCbx.setChecked(item.isSelected());
        itemsNameTv.setText(item.getTitle());
        itemsSizeTv.setText(item.getSummary());
        return convertView;
    }

    public void setItemSelected(boolean flag, int position) {
        // Changes only the entry; the row is not redrawn and no selection message is posted.
        ListItem item = items.get(position);
        item.setSelected(flag);
    }

    public void notifySelectionState() {
        // Partial selection posts nothing: with 3 entries, 3 checked posts SELECTED_ALL, 0 posts
        // SELECTED_NONE, and 1 or 2 post no message. An empty list counts as all checked, since 0
        // equals 0.
        if (isAllChecked()) {
            MessageDispatcher.post(DataMessage.SELECTED_ALL);
        } else if (isNoneChecked()) {
            MessageDispatcher.post(DataMessage.SELECTED_NONE);
        }
    }

    private boolean isAllChecked() {
        int checkedCount = getCheckedItemCount();
        return items.size() == checkedCount;
    }

    private boolean isNoneChecked() {
        return getCheckedItemCount() == 0;
    }

    private int getCheckedItemCount() {
        int count = 0;
        for (ListItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        Logger.debug("其他界面，勾选的个数=" + count);
        return count;
    }

    public void saveSelection() {
        // The shared group list is replaced by these entries before the per-type selections are
        // rebuilt from them.
        DataModelManager.getInstance().getItemGroups().clear();
        DataModelManager.getInstance().getItemGroups().addAll(items);
        for (ListItem item : items) {
            DataType dataType = item.getType();
            if (item.isSelected()) {
                addSelection(dataType);
            } else {
                removeSelection(dataType);
            }
        }
    }

    private void removeSelection(DataType dataType) {
        // RINGTONE has no selection of its own, so both ringtone types are cleared instead.
        if (dataType == DataType.RINGTONE) {
            DataModelManager.getInstance().getSelectedItemsByType()
                    .remove(DataType.SMS_RINGTONE);
            DataModelManager.getInstance().getSelectedItemsByType()
                    .remove(DataType.CALLS_RINGTONE);
        } else {
            DataModelManager.getInstance().getSelectedItemsByType().remove(dataType);
        }
    }

    private void addSelection(DataType dataType) {
        if (dataType == DataType.RINGTONE) {
            // Each ringtone type is queried and fully selected, replacing its selection and items
            // in the model.
            putSelection(DataType.SMS_RINGTONE);
            putSelection(DataType.CALLS_RINGTONE);
        } else {
            // Other types get an empty directory map, replacing any earlier selection for that
            // type.
            Map<String, List<Object>> map = new HashMap<String, List<Object>>();
            DataModelManager.getInstance().getSelectedItemsByType().put(dataType, map);
        }
    }

    private void putSelection(DataType dataType) {
        Map<String, List<Object>> selection = new HashMap<String, List<Object>>();
        Map<String, List<DataItem>> dataItems = new HashMap<String, List<DataItem>>();
        for (DataItem item : DataFactory.createProvider(dataType).queryItems(null)) {
            String path = item.getDirectory();
            Object id = item.getID();
            // Items without a directory are dropped from both maps, while a null ID is still
            // added. Items a and b in /x and c in /y give {/x: [a, b], /y: [c]} for the IDs, with
            // matching item lists.
            if (path != null) {
                if (!dataItems.containsKey(path)) {
                    dataItems.put(path, new ArrayList<DataItem>());
                }
                if (!selection.containsKey(path)) {
                    selection.put(path, new ArrayList<Object>());
                }
                dataItems.get(path).add(item);
                selection.get(path).add(id);
            }
        }
        // Both model maps are overwritten for this type, so its earlier selection and item lists
        // are replaced.
        DataModelManager.getInstance().getSelectedItemsByType().put(dataType, selection);
        DataModelManager.getInstance().getItemsByType().put(dataType, dataItems);
    }

    public void selectAllItems(boolean flag) {
        for (ListItem item : items) {
            item.setSelected(flag);
        }
        // Redraws the checkboxes but posts no selection message.
        notifyDataSetChanged();
    }
}

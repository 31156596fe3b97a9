/*
 * Lists extra data categories as selectable rows and turns the choice into entries of
 * DataModelManager's selected-items-by-type map. On construction it rebuilds its rows from the
 * model's stored item groups. If there are none, it builds a default set of ringtone, optional
 * Wi-Fi and calendar rows. Row taps flip a ListItem's selection and call syncSelectState, which
 * posts SELECTED_ALL or SELECTED_NONE through MessageDispatcher. saveSelection then pushes the
 * rows and choices back into the model.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.items.ListItem;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OtherItemsAdapter extends BaseAdapter {

    /**
     * Rows shown by this adapter; saveSelection puts these same objects into the model's group
     * list.
     */
    private List<ListItem> items = new ArrayList<ListItem>();
    private Context mContext;

    public OtherItemsAdapter() {
        mContext = DataGhostApp.getInstance();
        // Stored groups win; the defaults below are built only when the model held none.
        loadItems();
        
        if (items.isEmpty()) {
            initData();
        }
    }

    private void loadItems() {
        // Cleared first, so a repeat call cannot duplicate rows.
        items.clear();
        List<ListItem> groups = DataModelManager.getInstance().getItemGroups();
        for (ListItem group : groups) {
            // Each stored group is wrapped in a new ListItem constructed from it before being
            // shown.
            ListItem item = new ListItem(group);
            items.add(item);
        }
    }

    private void initData() {
        ListItem item = null;

        item = new ListItem(DataType.RINGTONE, false,
                mContext.getString(R.string.ringtone),
                R.drawable.file_icon_ring,
                mContext.getString(R.string.ringtone_subline_content));
        items.add(item);

        // The Wi-Fi row is added only when a root command is detected, so the default list has two
        // or three rows.
        if (RootShell.detectRootCommand()) {

            item = new ListItem(DataType.WIFI, false,
                    mContext.getString(R.string.wifi_password),
                    R.drawable.file_icon_wifi,
                    mContext.getString(R.string.wifi_subline_content));
            items.add(item);
        }

        // The calendar count is read once here; its summary is the count followed by the subline
        // text, for example 12 followed by that string.
        int calendarCount = DataFactory.createSystemProvider(DataType.CALENDAR).getCount(null);
        item = new ListItem(DataType.CALENDAR, false,
                mContext.getString(R.string.calendar),
                R.drawable.file_icon_calendar, calendarCount
                        + mContext.getString(R.string.calendar_subline_content));
        items.add(item);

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
    public View getView(int position, View convertView,
            ViewGroup parent) {
        //指定父布局item的xml文件
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.items_show_list, null);            
        }
        
        ImageView icon = (ImageView) ViewFinder.find(convertView, R.id.items_icon_imageview);
        CheckBox checkBox = (CheckBox) ViewFinder.find(convertView, R.id.items_checkbox);
        TextView name = (TextView) ViewFinder.find(convertView, R.id.items_name_tv);
        TextView size = (TextView) ViewFinder.find(convertView, R.id.items_size_tv);
        RelativeLayout rlLayout = (RelativeLayout) convertView.findViewById(R.id.items_show_rl) ;
        
        ListItem item = items.get(position);
        icon.setImageResource(item.getIconResId());
        // The checkbox ignores taps; ItemRowClickListener on the row flips it.
        checkBox.setClickable(false);
        boolean flag = item.isSelected();
        checkBox.setChecked(flag);
        name.setText(item.getTitle());
        size.setText(item.getSummary());
        // A new listener per bind ties a recycled row to the ListItem it now shows.
        rlLayout.setOnClickListener(new ItemRowClickListener(this,item));
        return convertView;
    }

    /**
     * Example with 3 rows: 3 selected posts SELECTED_ALL, 0 posts SELECTED_NONE, and 1 or 2 posts
     * nothing. An empty list counts as all checked, since 0 equals size 0.
     */
    public void syncSelectState() {
        boolean checkAll = isAllChecked();
        if (checkAll) {
            MessageDispatcher.post(DataMessage.SELECTED_ALL);            
        } else {
            boolean isNoneChecked = isNoneChecked();
            if(isNoneChecked){
                MessageDispatcher.post(DataMessage.SELECTED_NONE);
            }
        }
    }

    private boolean isAllChecked() {
        // Each call rescans every row, so a mixed state is scanned twice through syncSelectState.
        int count = getCheckedItemCount();
        return (items.size() == count);
    }

    private boolean isNoneChecked() {
        int checkedItemCount = getCheckedItemCount();
        return checkedItemCount == 0;
    }

    private int getCheckedItemCount() {
        int count = 0;
        Iterator<ListItem> it = items.iterator();
        while (it.hasNext()) {
            ListItem item = it.next();
            if (item.isSelected()) {
                count++;
            }
        }

        Logger.log("其他界面，勾选的个数=" + count);
        return count;
    }

    /**
     * The model's group list is replaced by these rows. Each row's type is then added to or
     * removed from the selected map according to its flag.
     */
    public void saveSelection() {
        DataModelManager.getInstance().getItemGroups().clear();
        DataModelManager.getInstance().getItemGroups().addAll(items);

        for (ListItem item : items) {
            DataType type = item.getType();
            boolean flag = item.isSelected();
            if (flag) {
                addType(type);
            } else {
                removeType(type);
            }
        }
    }

    private void removeType(DataType type) {

        // A ringtone row stands for two model types, SMS and call ringtones, so both keys are
        // removed.
        if (type == DataType.RINGTONE) {

            DataModelManager.getInstance().getSelectedItemsByType()
                    .remove(DataType.SMS_RINGTONE);
            DataModelManager.getInstance().getSelectedItemsByType()
                    .remove(DataType.CALLS_RINGTONE);
        } else {
            DataModelManager.getInstance().getSelectedItemsByType()
                    .remove(type);
        }

    }

    private void addType(DataType type) {
        // Ringtone selection loads real data for both ringtone types; any other type is entered
        // with an empty map, replacing whatever map it had.
        if (type == DataType.RINGTONE) {

            loadTypeData(DataType.SMS_RINGTONE);
            loadTypeData(DataType.CALLS_RINGTONE);
        } else {

            Map<String, List<Object>> selectedItems = new HashMap<String, List<Object>>();
            DataModelManager.getInstance().getSelectedItemsByType()
                    .put(type, selectedItems);
        }
    }

    private void loadTypeData(DataType type) {
        // Example: items named "a" with ID 1, "a" with ID 2, and one with a null name give {"a":
        // [1, 2]} and {"a": [item1, item2]}; the nameless item is dropped.
        List<DataItem> all = DataFactory.createProvider(type).getAll(null);
        Map<String, List<Object>> resultIdMap = new HashMap<String, List<Object>>();
        Map<String, List<DataItem>> resultMap = new HashMap<String, List<DataItem>>();

        for (DataItem group : all) {
            String name = group.getName();
            Object itemId = group.getID();
            if (name != null) {
                if (!resultMap.containsKey(name)) {
                    resultMap.put(name, new ArrayList<DataItem>());
                }
                if(!resultIdMap.containsKey(name)){
                    resultIdMap.put(name, new ArrayList<Object>());
                }
                // This local list is the bucket for one name, not the adapter's items field.
                List<DataItem> items = resultMap.get(name);
                items.add(group);
                List<Object> ids = resultIdMap.get(name);
                ids.add(itemId);
            }
        }

        // Both maps replace any earlier entries for this type, so reselecting reloads from the
        // provider.
        DataModelManager.getInstance().getSelectedItemsByType()
                .put(type, resultIdMap);
        DataModelManager.getInstance().getItemsByType().put(type, resultMap);
    }
    
    /**
     * Marks every row and redraws; unlike a row tap, no selection message is posted.
     */
    public void setAllSelected(boolean checked) {
        final Iterator<ListItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ListItem item = iterator.next();
            item.setSelected(checked);
        }
        notifyDataSetChanged();
    }
}

/*
 * Lists a fixed set of private-data categories followed, once loadOwnAppItems has run, by one row
 * per private own app, each row keeping its own selected flag in a ListItem. Callers toggle rows
 * through setItemSelected or selectAllItems, push per-category counts through updateItemSizes, and
 * read back the chosen types and the total size of selected own-app rows. Each method that changes
 * rows ends with notifyDataSetChanged, so the list redraws after the change.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.items.ListItem;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.ownApp.OwnAppDataInfo;
import com.obtatec.dataghost.data.ownApp.icon.PrivateOwnAppIconHelper;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrivateDataAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This and the next two arrays are parallel: index i of each describes one fixed row, so all
     * three must keep the same length and order, and initData sizes its loop from this one.
     */
    private int[] nameResIds = new int[] { 
            R.string.private_contact,
            R.string.private_call,
            R.string.private_sms,
            R.string.private_photo,
            R.string.private_file,
            R.string.private_app};
    private int[] iconResIds = new int[] {
            R.drawable.private_contact_icon, 
            R.drawable.private_call_icon,
            R.drawable.private_sms_icon, 
            R.drawable.private_photo_icon,
            R.drawable.private_file_icon,
            R.drawable.private_app_icon};
    private DataType[] dataTypes = new DataType[] {
            DataType.PRIVATE_CONTACT,
            DataType.PRIVATE_CALL, 
            DataType.PRIVATE_SMS, 
            DataType.PRIVATE_IMAGE,
            DataType.PRIVATE_FILE,
            DataType.PRIVATE_APP};
    /**
     * The six fixed rows sit at positions 0 to 5; own-app rows are appended after them.
     */
    List<ListItem> items = new ArrayList<ListItem>();
    /**
     * Set once own-app rows are added, so they are appended at most once per adapter.
     */
    private boolean ownAppLoaded = false;
    
    public PrivateDataAdapter(Context context) {
        this.mContext = context;
        initData();
    }

    /**
     * Every fixed row starts unselected, with its name resolved from resources.
     */
    private void initData() {
        for (int i = 0; i < nameResIds.length; i++) {
            ListItem item = new ListItem(dataTypes[i], false, mContext.getResources().getString(nameResIds[i]),
                    iconResIds[i]);
            items.add(item);
        }
    }

    /**
     * Position indexes items directly, so it must be below getCount.
     */
    public void setItemSelected(boolean selected, int position) {
        items.get(position).setSelected(selected); 
        notifyDataSetChanged();
    }

    /**
     * For example six fixed rows plus two own-app rows with seven checked compares 8 with 7,
     * giving false.
     */
    public boolean isAllSelected() {
        int size = getCheckedItemCount();
        return items.size() == size;
    }

    public boolean isNoneSelected() {
        return getCheckedItemCount() == 0;
    }

    private int getCheckedItemCount() {
        int size = 0;
        for (ListItem item : items) {
            if (item.isSelected()) {
                size++;
            }
        }
        Logger.debug("其他界面，勾选的个数=" + size);
        return size;
    }
    
    public void selectAllItems(boolean isSelected) {
        for (ListItem item : items) {
            item.setSelected(isSelected);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Own-app rows all share PRIVATE_OWNAPP, so contains keeps each type once; order follows the
     * rows, e.g. a selected SMS row and two own apps give PRIVATE_SMS then PRIVATE_OWNAPP.
     */
    public List<DataType> getSelectedTypes() {
        List<DataType> types = new ArrayList<DataType>();
        for (ListItem item : items) {
            if (item.isSelected()) {
                if (!types.contains(item.getType())) {
                    types.add(item.getType());
                }
            }
        }
        return types;
    }
    
    /**
     * Counts only own-app rows, not the fixed PRIVATE_APP row; for example selected own apps of
     * 100 and 250 give 350.
     */
    public long getSelectedOwnAppSize() {
        long size = 0;
        for (ListItem item : items) {
            if (item.isSelected() && item.getType() == DataType.PRIVATE_OWNAPP) {
                size += item.getSize();
            }
        }
        return size;
    }
    
    public ListItem getItemAt(int position) {
        return items.get(position);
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
        PrivateItemViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PrivateItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nat_private_data_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.private_icon_iv);
            viewHolder.nameText = (AmigoTextView) convertView.findViewById(R.id.private_name_tv);
            viewHolder.sizeText = (AmigoTextView) convertView.findViewById(R.id.private_item_size_tv);
            viewHolder.checkBox = (AmigoCheckBox) convertView.findViewById(R.id.private_items_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PrivateItemViewHolder) convertView.getTag();
        }
        
        ListItem item = items.get(position);
        viewHolder.icon.setBackgroundResource(item.getIconResId());
        viewHolder.nameText.setText(item.getName());
        // Visibility is set in both branches because a recycled view may have shown the other kind
        // of row.
        if (item.getType() == DataType.PRIVATE_OWNAPP) {
            viewHolder.sizeText.setVisibility(View.GONE);
        } else {
            viewHolder.sizeText.setVisibility(View.VISIBLE);
            viewHolder.sizeText.setText(String.format(mContext.getResources().getString(R.string.private_data_item_count), item.getCount()));
        }
        // No checked listener is attached here; selection changes arrive through setItemSelected
        // or selectAllItems.
        viewHolder.checkBox.setChecked(item.isSelected());
        return convertView;
    }

    /**
     * Only types present in the map are updated; other rows keep their previous count, which
     * getView shows through private_data_item_count.
     */
    public void updateItemSizes(Map<DataType, Integer> sizes) {
        for (ListItem item : items) {
            DataType type = item.getType();
            if (sizes.containsKey(type)) {
                item.setCount(sizes.get(type));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 加载了ownapp信息后要刷新界面
     */
    public void loadOwnAppItems() {
        // Returns without change when private mode is off or the rows were already added, so
        // repeated calls never duplicate own-app rows.
        if (!DataGhostApp.isPrivateEnabled() || ownAppLoaded) {
            return;
        }
        
        // getItemsFor returns an empty map when PRIVATE_OWNAPP has no items.
        List<DataItem> PrivateOwnAppDataInfoList = DataModelManager.getInstance().getItemsFor(DataType.PRIVATE_OWNAPP).get("ownapp");
        // A missing ownapp entry leaves ownAppLoaded false, so a later call can try again.
        if (PrivateOwnAppDataInfoList == null) {
            Logger.info("PrivateOwnAppDataInfoList == null");
            return;
        }
        
        PrivateOwnAppIconHelper helper = new PrivateOwnAppIconHelper();
        for (DataItem item : PrivateOwnAppDataInfoList) {
            // Every item under this key is cast to OwnAppDataInfo.
            OwnAppDataInfo ownAppDataInfo = (OwnAppDataInfo) item;
            Logger.info("ownAppDataInfo=" + ownAppDataInfo.toString());
            // Each row's name is the private_prefix text plus the app description, and its icon
            // comes from the helper by package name.
            ListItem privateOwnAppItem = new ListItem(DataType.PRIVATE_OWNAPP, false,
                    mContext.getString(R.string.private_prefix)
                    + ownAppDataInfo.getDescription(), helper.getIcon(mContext,
                    ownAppDataInfo.getPackageName()));
            // Size is copied so getSelectedOwnAppSize can sum the row without the source item.
            privateOwnAppItem.setSize(ownAppDataInfo.getSize());
            privateOwnAppItem.setID(ownAppDataInfo.getID());
            items.add(privateOwnAppItem);
        }
        
        // Set only after every row is added; an empty list still counts as loaded.
        ownAppLoaded = true;
        Logger.info("刷新私密数据选择页面");
        notifyDataSetChanged();
    }
}

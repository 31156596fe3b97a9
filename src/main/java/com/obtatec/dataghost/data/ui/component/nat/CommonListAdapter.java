/*
 * Shows the items of one data type as rows with an icon, name, size and checkbox, on top of
 * DataListAdapter, which supplies items, selectedIds and mContext. Zero-size items stay in the
 * list but are drawn greyed out, get a disabled checkbox and are left out by selectAll. The
 * non-empty items are collected once in the constructor. isAllSelected compares the selection
 * count against that list, so it counts items as they were at construction.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.changecolors.ChameleonColorManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends DataListAdapter {
    /**
     * Filled only in the constructor, so later changes to items do not reach it.
     */
    private List<DataItem> nonEmptyItems = new ArrayList<DataItem>();
    LayoutInflater inflater;

    public CommonListAdapter(Context context, String path, DataType dataType) {
        super(context, path, dataType);
        // Built once and reused by getView for every newly inflated row.
        inflater = LayoutInflater.from(mContext);
        nonEmptyItems.addAll(getNonEmptyItems());
    }

    @Override
    public void selectAll() {
        List<Object> ids = new ArrayList<Object>();
        for (DataItem item : items) {
            // Items with a null ID or a size of 0 cannot be selected, so sizes [5, 0, 3] with
            // every ID set give two selected IDs.
            if (item.getID() != null && item.getSize() != 0) {
                ids.add(item.getID());
            }
        }
        setSelectedIds(ids);
        broadcastSelectionChange();
    }

    /**
     * Skips every zero-size item, so this counts all non-empty items wherever they appear.
     * For sizes [5, 0, 3] it returns two items.
     */
    public List<DataItem> getNonEmptyItems() {
        List<DataItem> nonEmptyItems = new ArrayList<DataItem>();
        for (DataItem item : items) {
            if (item.getSize() == 0) {
                continue;
            }
            nonEmptyItems.add(item);
        }
        return nonEmptyItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A recycled row keeps its ItemViewHolder as the tag, so findViewById runs only when a row
        // is first inflated. Every field below is reset on each bind, because a recycled row still
        // shows its previous item.
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.nat_items_show_list_common, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.items_icon_imageview);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.items_name_tv);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.items_size_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.items_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        boolean isEmpty = false;
        if (items.get(position).getSize() == 0) {
            isEmpty = true;
        }
        viewHolder.checkBox.setEnabled(!isEmpty);
        // An empty row's checkbox is disabled but made focusable. In a ListView a focusable child
        // normally keeps its row from taking item clicks, so empty rows stop reacting to row taps
        // while other rows keep them.
        viewHolder.checkBox.setFocusable(isEmpty);
        viewHolder.checkBox.setFocusableInTouchMode(isEmpty);
        // When getPowerMode returns 1 the colors come from ChameleonColorManager, otherwise from
        // color resources. Either way, empty rows use C3 for both texts, and other rows use C1 for
        // the name and C2 for the size.
        if (CommonUtil.getPowerMode(mContext) == 1) {
            if (isEmpty) {
                viewHolder.nameText.setTextColor(ChameleonColorManager
                        .getContentColorThirdlyOnBackgroud_C3());
                viewHolder.sizeText.setTextColor(ChameleonColorManager
                        .getContentColorThirdlyOnBackgroud_C3());
            } else {
                viewHolder.nameText.setTextColor(ChameleonColorManager
                        .getContentColorPrimaryOnBackgroud_C1());
                viewHolder.sizeText.setTextColor(ChameleonColorManager
                        .getContentColorSecondaryOnBackgroud_C2());
            }
        } else {
            if (isEmpty) {
                viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.amigo_content_color_thirdly_on_backgroud_c3));
                viewHolder.sizeText.setTextColor(mContext.getResources().getColor(R.color.amigo_content_color_thirdly_on_backgroud_c3));
            } else {
                viewHolder.nameText.setTextColor(mContext.getResources().getColor(R.color.amigo_content_color_primary_on_backgroud_c1));
                viewHolder.sizeText.setTextColor(mContext.getResources().getColor(R.color.amigo_content_color_secondary_on_backgroud_c2));
            }
        }
        viewHolder.nameText.setText(items.get(position).getDisplayName());
        viewHolder.sizeText.setText(FileUtils.formatFileSize(items.get(position).getSize()));
        viewHolder.checkBox.setTag(items.get(position));
        // Taps do not toggle the box itself; its checked state is always set from whether the
        // item's ID is in selectedIds.
        viewHolder.checkBox.setClickable(false);
        boolean checked = selectedIds.contains(items.get(position).getID());
        viewHolder.checkBox.setChecked(checked);
        bindIcon(viewHolder.icon, items.get(position));
        return convertView;
    }

    @Override
    protected boolean isAllSelected() {
        // The null check covers any call made while the superclass constructor is still running,
        // before this class's field initializer has set the list. With three non-empty items, any
        // three selected IDs count as all selected.
        return nonEmptyItems != null && selectedIds.size() == nonEmptyItems.size();
    }

}

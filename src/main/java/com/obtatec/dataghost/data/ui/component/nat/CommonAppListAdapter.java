/*
 * Shows the app list either flat, through the base adapter, or in two titled sections when at
 * least one item reports isSafe. At construction the items are split once into commonList, which
 * holds the safe items sorted, and otherList, which keeps the rest in their original order. The
 * section layout comes only from commonList's size: a title, the common items, a second title,
 * then the other items. getView creates or reuses a holder per row type and binds it, taking each
 * row's checked state from the base class's selectedIds.
 */
package com.obtatec.dataghost.data.ui.component.nat;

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
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonAppListAdapter extends DataListAdapter {
	
	private static final int TYPE_COMMON_TITLE = 0;
    private static final int TYPE_COMMON_ITEM = 1;
    private static final int TYPE_DEFAULT_TITLE = 2;
    private static final int TYPE_DEFAULT_ITEM = 3;
    private List<DataItem> commonList = new ArrayList<DataItem>();// 常用应用
    private List<DataItem> otherList = new ArrayList<DataItem>();// 其他应用
    /**
     * Set in initData when commonList is non-empty. It switches getCount and getView between the
     * flat base behaviour and the sectioned one.
     */
    boolean hasSections = false;
    LayoutInflater inflater;

	public CommonAppListAdapter(Context context, String name, DataType type) {
		super(context, name, type);
		inflater  = LayoutInflater.from(mContext);
		// Runs after the base constructor, so it reads the items the base class already holds.
		initData();
	}
	
	private void initData() {
		for (DataItem dataItem: items) {
			// Every item must be an AppDataInfo; any other DataItem fails this cast with a
			// ClassCastException.
			if (((AppDataInfo)dataItem).isSafe()) {
				commonList.add(dataItem);
			} else {
				otherList.add(dataItem);
			}
		} 
		if (!CommonUtil.isEmpty(commonList)) {
			hasSections = true;
			// Only the common section is sorted; otherList stays in the order of items.
			sortCommonList();
		} 
	}
	
	private void sortCommonList() {
		Collections.sort(commonList, new CommonItemComparator(this));
	}

	@Override
    protected boolean isItemSelectable(int position) {
        // In flat mode every position counts as selectable; in sectioned mode both title rows are
        // excluded.
        return !hasSections || (getItemViewType(position) == TYPE_COMMON_ITEM)
                || (getItemViewType(position) == TYPE_DEFAULT_ITEM);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map to sections through commonList's size c. Position 0 is the common title, 1
        // to c are common items, c+1 is the default title, and anything beyond is a default item.
        // With c = 3, position 4 is the default title and 5 is the first default item.
        if (position == 0) {
            return TYPE_COMMON_TITLE;
        }
        if (position <= commonList.size()) {
            return TYPE_COMMON_ITEM;
        }
        if (position == commonList.size() + 1) {
            return TYPE_DEFAULT_TITLE;
        }
        return TYPE_DEFAULT_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four TYPE_ constants, so the list reuses a view only for a row of the same
        // type, which keeps the holder casts below valid.
        return 4;
    }

    @Override
    public int getCount() {
        // Two extra rows hold the titles; for example, 3 common items plus 2 other items give a
        // count of 7.
        return hasSections ? items.size() + 2 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!hasSections) {
            return super.getView(position, convertView, parent);
        }

        TitleViewHolder commonTitleViewHolder = null;
        ItemViewHolder2 commonItemViewHolder = null;

        TitleViewHolder otherTitleViewHolder = null;
        ItemViewHolder2 otherItemViewHolder = null;

        int type = getItemViewType(position);

        // Only the holder matching this row's type is filled; the other three stay null for this
        // call.
        if (convertView == null) {
            switch (type) {
            case TYPE_COMMON_TITLE:
                commonTitleViewHolder = new TitleViewHolder();
                convertView = inflateTitleView(parent, commonTitleViewHolder);
                break;
            case TYPE_COMMON_ITEM:
                commonItemViewHolder = new ItemViewHolder2();
                convertView = inflateItemView(parent, commonItemViewHolder);
                break;
            case TYPE_DEFAULT_TITLE:
                otherTitleViewHolder = new TitleViewHolder();
                convertView = inflateTitleView(parent, otherTitleViewHolder);
                break;
            case TYPE_DEFAULT_ITEM:
                otherItemViewHolder = new ItemViewHolder2();
                convertView = inflateItemView(parent, otherItemViewHolder);
                break;
            }
        } else {
            switch (type) {
            case TYPE_COMMON_TITLE:
                // A reused view carries the holder that the inflate helpers set as its tag, and
                // its matching type fixes the holder's class.
                commonTitleViewHolder = (TitleViewHolder) convertView.getTag();
                break;
            case TYPE_COMMON_ITEM:
                commonItemViewHolder = (ItemViewHolder2) convertView.getTag();
                break;
            case TYPE_DEFAULT_TITLE:
                otherTitleViewHolder = (TitleViewHolder) convertView.getTag();
                break;
            case TYPE_DEFAULT_ITEM:
                otherItemViewHolder = (ItemViewHolder2) convertView.getTag();
                break;
            }
        }
        
        switch (type) {
        case TYPE_COMMON_TITLE:
            commonTitleViewHolder.titleText.setText(R.string.commonly_app);
            break;
        case TYPE_COMMON_ITEM:
            // Subtracting one skips the common title, so position 1 reads commonList index 0.
            bindItemView(commonItemViewHolder, commonList.get(position - 1), true);
            break;
        case TYPE_DEFAULT_TITLE:
            otherTitleViewHolder.titleText.setText(R.string.defaut_app);
            break;
        case TYPE_DEFAULT_ITEM:
            // 因为分类的原因,item中position不准确,需计算
            int offset = (position - commonList.size()) - 2;
            // With c = 3, position 5 gives offset 5 - 3 - 2 = 0 and position 6 gives 1.
            bindItemView(otherItemViewHolder, otherList.get(offset), false);
            break;
        }

        return convertView;
    }
    
    private View inflateTitleView(ViewGroup containerView, TitleViewHolder titleViewHolder) {
        // Passing the parent with attachToRoot false applies the parent's layout parameters
        // without adding the view; the list attaches it itself.
        View titleView = inflater.inflate(R.layout.nat_app_title_list,
                containerView, false);
        titleViewHolder.titleText = (TextView) titleView
                .findViewById(R.id.app_title_tv);
        titleView.setTag(titleViewHolder);
        return titleView;
    }
    
    private void bindItemView(ItemViewHolder2 itemViewHolder, DataItem dataItem, boolean isCommonItem) {
        itemViewHolder.nameText.setText(dataItem.getDescription());
        itemViewHolder.sizeText.setText(FileUtils.formatFileSize(dataItem
                .getSize()));
        // The box takes no taps itself; its state comes only from selectedIds below.
        itemViewHolder.checkBox.setClickable(false);
        itemViewHolder.checkBox.setTag(dataItem);
		// Checked state is recomputed from selectedIds on every bind, so a recycled row does not
		// keep its previous item's state.
		boolean isChecked = selectedIds.contains(dataItem.getID());
		itemViewHolder.checkBox.setChecked(isChecked);
        bindIcon(itemViewHolder.icon, dataItem);
    }
    
    /**
     * Looks up the five row views once and stores them in the holder as the view's tag, so a
     * reused view skips findViewById.
     */
    private View inflateItemView(ViewGroup containerView, ItemViewHolder2 ItemViewHolder) {
		View itemView = inflater.inflate(R.layout.nat_items_show_list_common, containerView, false);
		ItemViewHolder.icon = (ImageView) itemView.findViewById(R.id.items_icon_imageview);
		ItemViewHolder.nameText = (TextView) itemView.findViewById(R.id.items_name_tv);
		ItemViewHolder.sizeText = (TextView) itemView.findViewById(R.id.items_size_tv);
		ItemViewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.items_checkbox);
		ItemViewHolder.safeDivider = (ImageView) itemView.findViewById(R.id.items_safe_divider);
		itemView.setTag(ItemViewHolder);
		return itemView;
	}

}

/*
 * Toggles one image's selection when its row is tapped: the checkbox state read before the change
 * decides whether the ID of the DataItem in the checkbox tag is removed from or added to the
 * adapter's selectedItems, then the list redraws and the totals are broadcast.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataItem;

/**
 * 图片展示的点击处理监听器
 */
final class ImageClickListener implements OnClickListener {
	final ImageItemAdapter imageAdapter;

	ImageClickListener(ImageItemAdapter adapter) {
		this.imageAdapter = adapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_show_rl:
			CheckBox checkbox = (CheckBox) v.findViewById(R.id.image_show_checkbox);
			boolean checked = checkbox.isChecked();
			DataItem item = (DataItem) checkbox.getTag();
			if (checked) {
				imageAdapter.selectedItems.remove(item.getID());
			} else {
				imageAdapter.selectedItems.add(item.getID());
			}
			imageAdapter.notifyDataSetChanged();
			imageAdapter.notifySelectionChanged();
			break;

		default:
			break;
		}
	}
}

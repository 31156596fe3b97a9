/*
 * Checked-change handler for one list position. It records the new state at that position in the
 * adapter's data manager, then has the adapter resync its select-all checkbox.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final int position;
	final ApkManagerAdapter owner;

	CheckedChangeListener(ApkManagerAdapter adapter, int itemPosition) {
		owner = adapter;
		position = itemPosition;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
		owner.dataManager.setApkSelected(isChecked, position);
		owner.syncAllCheckBox();
	}
}

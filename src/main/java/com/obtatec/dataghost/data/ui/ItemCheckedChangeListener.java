/*
 * Select-all box of the other-data screen: every checked-state change, whether from a tap or from
 * setChecked, is passed to the adapter's setAllSelected.
 */
package com.obtatec.dataghost.data.ui;

import android.widget.CompoundButton;

final class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    final OtherDataShowActivity otherActivity;

    ItemCheckedChangeListener(OtherDataShowActivity activity) {
        this.otherActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
    	otherActivity.itemsAdapter.setAllSelected(isChecked);
    }
}

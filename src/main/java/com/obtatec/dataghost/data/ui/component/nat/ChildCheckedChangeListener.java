/*
 * Handles a child row's checkbox change by recording the new state in the adapter's appDataModel
 * under its group and child positions, then redrawing the list and updating the select-all state.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.widget.CompoundButton;

import com.obtatec.dataghost.util.Logger;

final class ChildCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final int childPosition;
    final int groupPosition;
    final AppExpandableAdapter adapter;

    /**
     * Positions are fixed when the listener is built, so a recycled row needs a new listener for
     * each child it binds.
     */
    ChildCheckedChangeListener(AppExpandableAdapter adapter, int childPosition, int groupPosition) {
        super();
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug("childPosition=" + childPosition + ", groupPosition=" + groupPosition
                + ", isChecked=" + isChecked);
        adapter.appDataModel.setGroupApkSelected(isChecked, groupPosition, childPosition);
        adapter.notifyDataSetChanged();
        adapter.updateSelectAllState();
    }
}

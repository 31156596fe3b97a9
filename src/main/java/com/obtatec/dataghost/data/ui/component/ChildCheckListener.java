/*
 * Handles a check change on one child row of ApkExpandableAdapter, identified by the group and
 * child positions fixed at construction: it logs them, writes the new state into the adapter's
 * data, then refreshes the adapter's select-all checkbox.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.obtatec.dataghost.util.Logger;

final class ChildCheckListener implements OnCheckedChangeListener {
    final ApkExpandableAdapter owner;
    final int childPosition;
    final int groupPosition;

    ChildCheckListener(ApkExpandableAdapter apkListFragment, int childPosition, int groupPosition) {
        this.owner = apkListFragment;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug("childPosition=" + childPosition + ", groupPosition=" + groupPosition + ", isChecked=" + isChecked);
        owner.data.setGroupApkSelected(isChecked, groupPosition, childPosition);
        owner.updateSelectAllCheckBox();
    }
}

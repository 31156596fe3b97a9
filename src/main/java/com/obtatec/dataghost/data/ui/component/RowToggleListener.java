/*
 * A row tap flips the given checkbox; in ApkListAdapter, the checkbox's own change listener then
 * records the selection in the manager.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.widget.CheckBox;

final class RowToggleListener implements View.OnClickListener {
    final CheckBox checkBox;
    final ApkListAdapter adapter;

    RowToggleListener(ApkListAdapter adapter,CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}

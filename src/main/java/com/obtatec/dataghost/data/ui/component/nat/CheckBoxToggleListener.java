/*
 * Click handler that flips one checkbox's checked state. Because this goes through setChecked, any
 * checked-change listener on that box runs as well.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoCheckBox;

import android.view.View;

final class CheckBoxToggleListener implements View.OnClickListener {
    final AmigoCheckBox checkBox;
    final ApkManagerAdapter owner;

    CheckBoxToggleListener(ApkManagerAdapter adapter, AmigoCheckBox box) {
        owner = adapter;
        checkBox = box;
    }

    @Override
    public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}

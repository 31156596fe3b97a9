/*
 * Click handler that inverts the checked state of the checkbox it was built with, so a tap on
 * another view, such as a whole row, toggles that box.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoCheckBox;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
    final AmigoCheckBox checkBox;
    final AppExpandableAdapter adapter;

    CheckBoxClickListener(AppExpandableAdapter adapter, AmigoCheckBox cb) {
        super();
        this.adapter = adapter;
        this.checkBox = cb;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}

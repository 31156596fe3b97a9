/*
 * Select-all box for file show screens. By click time a CheckBox has already toggled, so a checked
 * box posts SELECTED_ALL and an unchecked one posts SELECTED_NONE; clicks from any other view type
 * post nothing.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;
import android.widget.CheckBox;

import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

final class SelectAllClickListener implements View.OnClickListener {
    
    final FileShowActivity fileActivity;
    
    SelectAllClickListener(FileShowActivity fileActivity) {
        this.fileActivity = fileActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (v instanceof CheckBox) {
            if (((CheckBox) v).isChecked()) {
                MessageDispatcher.post(DataMessage.SELECTED_ALL);
            } else {
                MessageDispatcher.post(DataMessage.SELECTED_NONE);
            }
        }
    }
}

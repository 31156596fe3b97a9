/*
 * Cancel button for file show screens: posts DataMessage.CANCEL through the dispatcher first, then
 * leaves through the activity's onBackPressed.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

final class CancelClickListener implements View.OnClickListener {
    
    final FileShowActivity fileActivity;
    
    CancelClickListener(FileShowActivity fileActivity) {
        this.fileActivity = fileActivity;
    }
    
    @Override
    public void onClick(View v) {
        MessageDispatcher.post(DataMessage.CANCEL);
        fileActivity.onBackPressed();
    }
}

/*
 * Confirm button for file show screens: posts DataMessage.CONFIRM through the dispatcher, then
 * leaves through the activity's onBackPressed, like the cancel button but with the confirm
 * message.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

final class ConfirmClickListener implements View.OnClickListener {
    
    final FileShowActivity fileActivity;
    
    ConfirmClickListener(FileShowActivity fileActivity) {
        this.fileActivity = fileActivity;
    }
    
    @Override
    public void onClick(View v) {
        MessageDispatcher.post(DataMessage.CONFIRM);
        fileActivity.onBackPressed();
    }
}

/*
 * Dialog button for the data picker that starts the send directly, without the selection and
 * storage checks that the start button runs first.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

final class StartSendDialogListener implements DialogInterface.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    StartSendDialogListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        pickerActivity.startSend();
    }
}

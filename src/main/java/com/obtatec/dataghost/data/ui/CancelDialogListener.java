/*
 * Dialog button handler for the data picker whose click cancels the dialog, which also fires any
 * cancel listener set on that dialog.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    CancelDialogListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Dialog button handler for the data picker whose onClick has an empty body, whatever button is
 * pressed.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    EmptyDialogListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Dialog button that clears all data in the shared DataModelManager and then finishes the picker
 * activity; the clear comes first, so the data is gone before the screen closes.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.data.model.DataModelManager;

final class ExitRecordDialogListener implements DialogInterface.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    ExitRecordDialogListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataModelManager.getInstance().clearAll();
        pickerActivity.finish();
    }
}

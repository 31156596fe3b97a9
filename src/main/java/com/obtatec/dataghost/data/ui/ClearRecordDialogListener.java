/*
 * Dialog button for the data picker: pressing it clears all data held by the process-wide
 * DataModelManager instance, whichever button index was pressed.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.data.model.DataModelManager;

final class ClearRecordDialogListener implements DialogInterface.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    ClearRecordDialogListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        DataModelManager.getInstance().clearAll();
    }
}

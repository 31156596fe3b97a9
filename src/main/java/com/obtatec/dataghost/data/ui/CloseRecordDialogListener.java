/*
 * View click that resets the shared TransferRecorder before asking the picker to close its record
 * dialog, so the recorded transfer state is gone before the dialog closes.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

import com.obtatec.dataghost.exchange.mgr.TransferRecorder;

final class CloseRecordDialogListener implements View.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    CloseRecordDialogListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(View v) {
        TransferRecorder.getInstance().reset();
        pickerActivity.closeRecordDialog();
    }
}

/*
 * Start button of the data picker: a click must pass, in order, the rapid-repeat check, a check
 * that something is selected, a check that external storage is mounted and a local storage size
 * check before the send starts.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.CommonUtil;

final class StartSendClickListener implements View.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    StartSendClickListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        if (pickerActivity.isNoItemSelected()) {
            Toast.makeText(pickerActivity.getApplicationContext(),
                    pickerActivity.getString(R.string.no_item_selected_notification),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CommonUtil.isExternalStorageMounted()) {
            Toast.makeText(pickerActivity.getApplicationContext(), pickerActivity.getString(R.string.storage_disable),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (pickerActivity.isLocalStorageSizeNotEnough()) {
            // When storage is short the send is not started; invalid data types are handled first,
            // and then the shortage dialog is shown.
            pickerActivity.handleInvalidDataType();
            pickerActivity.showStorageSizeNotEnoughDialog();
            return;
        }
        pickerActivity.startSend();
    }
}

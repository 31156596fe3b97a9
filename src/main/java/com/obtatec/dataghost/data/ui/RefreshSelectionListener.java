/*
 * Click handler that first shows the picker's progress dialog and then asks the picker to update
 * its selected data, so the dialog is already visible when the update begins.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

final class RefreshSelectionListener implements View.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    RefreshSelectionListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(View v) {
        pickerActivity.showProgressDialog();
        pickerActivity.updateSelectedData();
    }
}

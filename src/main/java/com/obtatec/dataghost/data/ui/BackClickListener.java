/*
 * Back control for the data picker screen; each click goes through the activity's own
 * onBackPressed handling.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    
    final DataPickerActivity pickerActivity;
    
    BackClickListener(DataPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }
    
    @Override
    public void onClick(View v) {
        pickerActivity.onBackPressed();
    }
}

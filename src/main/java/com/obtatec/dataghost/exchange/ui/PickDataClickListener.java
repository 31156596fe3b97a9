/*
 * Opens DataPickerActivity and then calls closeAndExit on SendDataActivity.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.data.ui.DataPickerActivity;

final class PickDataClickListener implements View.OnClickListener {
    final SendDataActivity activity;

    PickDataClickListener(SendDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DataPickerActivity.class);
        activity.startActivity(intent);
        // Runs after startActivity, so the picker launch is already requested before the send
        // screen's exit step.
        activity.closeAndExit();
    }
}

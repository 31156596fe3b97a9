/*
 * Process-button handler during erasing. A tap opens the main activity's stop dialog and does not
 * itself stop the task.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.view.View;

final class StopEraserClickListener implements View.OnClickListener {

    final NatErMainActivity activity;

    StopEraserClickListener(NatErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStopDialog();
    }

}

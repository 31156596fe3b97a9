/*
 * Positive-button handler for the stop confirmation, which stops the running work and closes the
 * main screen.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;

final class ConfirmStopListener implements DialogInterface.OnClickListener {
    final PubErMainActivity activity;

    ConfirmStopListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The status is set before cancel and stop, so any refresh from the model in between draws
        // the scanning view with a count of 0 rather than progress.
        DisplayUiModel.getInstance().setStatus(DisplayUiModel.Status.ERASER_STOPPING);
        EraseTaskManager.getInstance().cancel();
        EraseTaskManager.getInstance().stop();
        activity.finish();
    }
}

/*
 * Confirm handler of the stop dialog. It marks the shared model ERASER_STOPPING first, then
 * cancels and stops the task manager and finishes the main activity, so the stopping status is
 * already set before either task call runs.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel;
import com.obtatec.dataghost.eraser.ui.uiModel.DisplayUiModel.Status;

final class StopConfirmListener implements DialogInterface.OnClickListener {

    final NatErMainActivity activity;

    StopConfirmListener(NatErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DisplayUiModel.getInstance()
                .setStatus(Status.ERASER_STOPPING);
        EraseTaskManager.getInstance().cancel();
        EraseTaskManager.getInstance().stop();
        activity.finish() ;
    }
}

/*
 * Positive-button handler for the main screen's delete confirmation; it starts the delete through
 * the shared EraseTaskManager and, unlike the details-screen variant, keeps the activity open.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final PubErMainActivity activity;

    ConfirmDeleteListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EraseTaskManager.getInstance().delete();
    }
}

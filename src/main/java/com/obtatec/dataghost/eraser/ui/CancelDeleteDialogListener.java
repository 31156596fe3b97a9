/*
 * Negative-button handler for the main screen's delete confirmation; its onClick body is empty, so
 * cancelling calls nothing on EraseTaskManager.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.DialogInterface;

final class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
    final PubErMainActivity activity;

    CancelDeleteDialogListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Negative-button handler for the delete confirmation dialog. It takes no action, so cancelling
 * leaves the task manager and the model status untouched.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

    final NatErMainActivity activity;

    DeleteCancelListener(NatErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

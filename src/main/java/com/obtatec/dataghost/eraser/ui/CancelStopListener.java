/*
 * Negative-button handler for the stop confirmation; its empty onClick leaves the running delete
 * or erase untouched.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.DialogInterface;

final class CancelStopListener implements DialogInterface.OnClickListener {
    final PubErMainActivity activity;

    CancelStopListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

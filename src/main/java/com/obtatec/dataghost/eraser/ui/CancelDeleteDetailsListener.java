/*
 * Negative-button handler for the details screen's delete confirmation; its onClick body is empty,
 * so cancelling starts no delete.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.DialogInterface;

final class CancelDeleteDetailsListener implements DialogInterface.OnClickListener {
    final PubErQueryDetailsActivity activity;

    CancelDeleteDetailsListener(PubErQueryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

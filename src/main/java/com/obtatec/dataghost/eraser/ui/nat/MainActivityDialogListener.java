/*
 * Dialog click handler bound to the main activity; it keeps that activity reference, and its
 * onClick body is empty, so a click runs no action.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.DialogInterface;

final class MainActivityDialogListener implements DialogInterface.OnClickListener {

    final NatErMainActivity activity;

    MainActivityDialogListener(final NatErMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}

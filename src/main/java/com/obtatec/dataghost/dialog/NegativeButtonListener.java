/*
 * Handles a negative-button click by calling the builder's negativeListener with its dialog and
 * BUTTON_NEGATIVE, then dismissing that dialog after the callback returns.
 */
package com.obtatec.dataghost.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {

    final DialogBuilder builder;

    NegativeButtonListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(final View v) {
        builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
        builder.dialog.dismiss();
    }
}

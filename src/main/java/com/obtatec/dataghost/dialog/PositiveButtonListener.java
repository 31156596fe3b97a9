/*
 * Handles a positive-button click by calling the builder's positiveListener with its dialog and
 * BUTTON_POSITIVE, then dismissing that dialog after the callback returns.
 */
package com.obtatec.dataghost.dialog;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {

    final DialogBuilder builder;

    PositiveButtonListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(final View v) {
        builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
        builder.dialog.dismiss();
    }
}

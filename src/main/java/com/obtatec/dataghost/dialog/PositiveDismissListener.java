/*
 * Handles a positive-button click when no listener was given, only dismissing the builder's
 * current dialog.
 */
package com.obtatec.dataghost.dialog;

import android.view.View;

final class PositiveDismissListener implements View.OnClickListener {

    final DialogBuilder builder;

    PositiveDismissListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(final View v) {
        builder.dialog.dismiss();
    }
}

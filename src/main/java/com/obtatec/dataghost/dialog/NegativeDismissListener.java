/*
 * Handles a negative-button click when no listener was given, only dismissing the builder's
 * current dialog.
 */
package com.obtatec.dataghost.dialog;

import android.view.View;

final class NegativeDismissListener implements View.OnClickListener {

    final DialogBuilder builder;

    NegativeDismissListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(final View v) {
        builder.dialog.dismiss();
    }
}

/*
 * Click handler for the stop button while erasing; it opens the same cancel dialog as
 * StopDeletingClickListener.
 */
package com.obtatec.dataghost.eraser.ui;

import android.view.View;

final class StopEraserClickListener implements View.OnClickListener {
    final PubErMainActivity activity;

    StopEraserClickListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelEraserDialog();
    }
}

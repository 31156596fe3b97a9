/*
 * Click handler for the stop button while deleting; it opens the main screen's cancel dialog, the
 * same one the erasing view uses.
 */
package com.obtatec.dataghost.eraser.ui;

import android.view.View;

final class StopDeletingClickListener implements View.OnClickListener {
    final PubErMainActivity activity;

    StopDeletingClickListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelEraserDialog();
    }
}

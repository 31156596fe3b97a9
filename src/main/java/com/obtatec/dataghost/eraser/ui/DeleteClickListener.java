/*
 * Click handler for the one-key button after a scan completes; it opens the main screen's delete
 * confirmation dialog.
 */
package com.obtatec.dataghost.eraser.ui;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final PubErMainActivity activity;

    DeleteClickListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}

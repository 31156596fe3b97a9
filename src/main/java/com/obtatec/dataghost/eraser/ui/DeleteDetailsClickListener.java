/*
 * Click handler for the details screen's bottom button; it opens that screen's delete confirmation
 * instead of deleting directly.
 */
package com.obtatec.dataghost.eraser.ui;

import android.view.View;

final class DeleteDetailsClickListener implements View.OnClickListener {
    final PubErQueryDetailsActivity activity;

    DeleteDetailsClickListener(PubErQueryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirmDialog();
    }
}

/*
 * Process-button handler once a scan completes. A tap only opens the delete confirmation dialog;
 * deletion starts from that dialog's confirm button.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final NatErMainActivity activity;

    DeleteClickListener(NatErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }

}

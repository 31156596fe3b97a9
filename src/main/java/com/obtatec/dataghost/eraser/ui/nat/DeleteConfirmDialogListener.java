/*
 * Handles the delete confirmation from the query details screen: a click on the dialog button it
 * is attached to runs the delete through the shared EraseTaskManager and then closes the activity.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.DialogInterface;
import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;

final class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {

    final NatErQueryDetailsActivity activity;

    DeleteConfirmDialogListener(final NatErQueryDetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        EraseTaskManager.getInstance().delete();
        this.activity.finish();
    }
}

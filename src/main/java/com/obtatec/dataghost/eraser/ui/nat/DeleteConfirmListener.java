/*
 * Confirm-button handler of the delete dialog. Choosing it asks the shared EraseTaskManager
 * singleton to delete; the screen then redraws from the model status, not from this listener.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.eraser.business.core.task.EraseTaskManager;

final class DeleteConfirmListener implements DialogInterface.OnClickListener{
    
    final NatErMainActivity activity;
    
    DeleteConfirmListener(NatErMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EraseTaskManager.getInstance().delete() ;
    }

}

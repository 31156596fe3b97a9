/*
 * Dialog button listener that closes the private-entrance activity by calling finish when it is
 * pressed.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

final class PrivateEntranceFinishListener implements android.content.DialogInterface.OnClickListener {
    final NatEntrancePrivateActivity activity;
    PrivateEntranceFinishListener(NatEntrancePrivateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        activity.finish();
        
    }
    
}

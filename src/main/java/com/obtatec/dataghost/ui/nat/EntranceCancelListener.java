/*
 * Dialog button listener that closes the entrance activity by calling finish when pressed.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

final class EntranceCancelListener implements android.content.DialogInterface.OnClickListener {
    final NatEntranceActivity activity;
    EntranceCancelListener(NatEntranceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        activity.finish();
    }
    
}

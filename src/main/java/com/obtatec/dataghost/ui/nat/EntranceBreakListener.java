/*
 * Confirm button for breaking the connection from the entrance screen. It shows a waiting dialog,
 * disconnects the activity, records Others as where the app was entered from, and asks the shared
 * activity stack to quit on that path.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.util.ActivityStack;

final class EntranceBreakListener implements android.content.DialogInterface.OnClickListener {
    final NatEntranceActivity activity;
    
    EntranceBreakListener(NatEntranceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        // The waiting dialog is put up before disconnect runs.
        activity.showQuitDialog(activity.getString(R.string.waiting_for_break_private_connection));
        activity.disconnect();
        DataGhostEnv.setDataGhostFrom(DataGhostEnv.DataGhostFrom.Others);
        ActivityStack.getInstance().quitFromOthers();
    }

    
}

/*
 * Confirm button for breaking the connection from the private entrance. It shows a waiting dialog,
 * disconnects the activity, records PrivateSpace as where the app was entered from, and asks the
 * activity stack to quit through the private-space path.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.util.ActivityStack;

final class PrivateEntranceBreakListener implements android.content.DialogInterface.OnClickListener {
    final NatEntrancePrivateActivity activity;
    PrivateEntranceBreakListener(NatEntrancePrivateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        activity.showQuitDialog(activity.getString(R.string.waiting_for_break_ami_connection));
        activity.disconnect();
        DataGhostEnv.setDataGhostFrom(DataGhostEnv.DataGhostFrom.PrivateSpace);
        ActivityStack.getInstance().quitFromPrivateSpace();
    }
    
}

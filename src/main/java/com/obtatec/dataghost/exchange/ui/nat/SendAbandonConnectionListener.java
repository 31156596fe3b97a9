/*
 * Abandon callback for the send screen. When the connection is abandoned, it shows the activity's
 * quit dialog with the waiting-for-AP-closing message.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.OnAbandonListener;

final class SendAbandonConnectionListener implements OnAbandonListener {
    final NatSendDataActivity activity;

    SendAbandonConnectionListener(NatSendDataActivity activity) {
        this.activity = activity;
    }

    public void onAbandonConnection() {
        activity.showQuitDialog(activity.getString(R.string.waiting_for_ap_closing));
    }
}

/*
 * Forwards a confirmed abandon of the connection to its receive activity, which then shows its
 * closing progress dialog.
 */
package com.obtatec.dataghost.ios.ui;

import com.obtatec.dataghost.exchange.mgr.OnAbandonListener;

final class AbandonConnectionListener implements OnAbandonListener {

    final NatIosReceiveDataActivity activity;
    AbandonConnectionListener(NatIosReceiveDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAbandonConnection() {
        activity.showQuitDialog2();
    }
}

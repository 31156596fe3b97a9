package com.obtatec.dataghost.share.ui;

import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.share.managers.ShareListener;
import com.obtatec.dataghost.share.managers.ShareManager;

/**
 * Run on a session thread once sharing has started: it takes the share results for the local share
 * screen, which refreshes its hotspot status on each of them.
 */
final class ShareSessionCallback implements Runnable, ShareListener {
    final AppLocalShareActivity activity;

    ShareSessionCallback(AppLocalShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareManager.getInstance().setListener(this);
        MessageDispatcher.post(ShareMessage.WIFI_AP_STATE_CHANGED);
    }

    @Override
    public void onShareResult(String address, boolean success) {
        MessageDispatcher.post(ShareMessage.WIFI_AP_STATE_CHANGED);
    }

    @Override
    public void onShareStopped() {
        MessageDispatcher.post(ShareMessage.WIFI_AP_STATE_CHANGED);
    }
}

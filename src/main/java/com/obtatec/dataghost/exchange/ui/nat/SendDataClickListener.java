/*
 * Click handler on the send screen that forwards to the activity's back handling.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

import com.obtatec.dataghost.util.CommonUtil;

final class SendDataClickListener implements View.OnClickListener {
    final NatSendDataActivity activity;

    SendDataClickListener(NatSendDataActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        // Drops the click when CommonUtil reports a rapid repeat, so a double tap does not run
        // back handling twice.
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        activity.handleBackRequest();
    }
}

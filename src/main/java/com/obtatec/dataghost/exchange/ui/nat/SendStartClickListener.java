/*
 * Click handler on the send screen that always forwards to the activity's back handling, with no
 * rapid-repeat guard.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

final class SendStartClickListener implements View.OnClickListener {
    SendStartClickListener(NatSendDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        activity.handleBackRequest();
    }

    final NatSendDataActivity activity;
}

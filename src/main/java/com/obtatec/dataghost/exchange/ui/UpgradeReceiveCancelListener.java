/*
 * Dialog button handler that cancels an upgrade receive: it reports a Receive_Cancel transport
 * error to the receive manager and may then finish the upgrade receive screen.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.sdk.env.AmiError;

final class UpgradeReceiveCancelListener implements DialogInterface.OnClickListener {
    final UpgradeReceiveActivity upgradeReceiveActivity;

    UpgradeReceiveCancelListener(UpgradeReceiveActivity activity) {
        upgradeReceiveActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReceiveManager.getInstance().reportTransportError(AmiError.TransportError.Receive_Cancel);
        // The status is read after the report, so it reflects any change the report made.
        ReceiveStatus status = ModelRegistry.getReceiveModel().getReceiveStatus();
        // Only RECEIVE_PREPARE and RECEIVING_INFO finish the screen; in any later status the
        // screen stays open.
        if (status == ReceiveStatus.RECEIVE_PREPARE || status == ReceiveStatus.RECEIVING_INFO) {
            upgradeReceiveActivity.finish();
        }
    }
}

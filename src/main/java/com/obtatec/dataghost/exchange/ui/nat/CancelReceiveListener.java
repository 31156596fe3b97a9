/*
 * Dialog button handler that cancels an upgrade receive by reporting a Receive_Cancel transport
 * error to the receive manager, then closes the activity depending on the receive status.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.sdk.env.AmiError;

final class CancelReceiveListener implements DialogInterface.OnClickListener {
    final NatUpgradeReceiveActivity activity;

    CancelReceiveListener(NatUpgradeReceiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        ReceiveManager.getInstance().reportTransportError(AmiError.TransportError.Receive_Cancel);
        // Read after the cancel has been reported; in any status other than the two checked below,
        // the activity stays open.
        ReceiveStatus status = ModelRegistry.getReceiveModel().getReceiveStatus();
        if (status == ReceiveStatus.RECEIVE_PREPARE || status == ReceiveStatus.RECEIVING_INFO) {
            // 只在准备接收或正在收信息的阶段关闭界面
            activity.finish();
        }
    }
}

/*
 * Host-side dialog button handler that accepts one pending user and rejects every other pending
 * user with Host_AP_Ocuppied. It then sends the connect request and empties the pending list.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class WaitPhonesDisconnectListener implements android.content.DialogInterface.OnClickListener {
    final WaitPhonesActivity waitPhonesActivity;
    final AmiUserInfo userInfo;

    WaitPhonesDisconnectListener(WaitPhonesActivity activity,
            AmiUserInfo targetInfo) {
        waitPhonesActivity = activity;
        userInfo = targetInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog flag is reset first, before any early return below.
        waitPhonesActivity.connectDialogShown = false;
        for (AmiUserInfo info : ModelRegistry.getHostModel().getUsers()) {
            // The match is by reference, so only the exact object given to this listener is
            // accepted. For users [A, B, C] with B chosen, A and C are rejected, B is accepted and
            // the list is cleared.
            if (info == userInfo) {
                // If the host status is already CONNECT_FAILED, a toast is shown and the method
                // returns at once. Users later in the list are then neither rejected nor cleared.
                if (ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECT_FAILED) {
                    Toast.makeText(waitPhonesActivity.getApplicationContext(), R.string.disconnected_already, Toast.LENGTH_LONG).show();
                    return;
                }
                HostConnectManager.getInstance().acceptUserConnect(userInfo);
                waitPhonesActivity.sendConnectRequest();
            } else {
                HostConnectManager.getInstance().rejectUserConnect(info, AmiError.ConnectError.Host_AP_Ocuppied);
            }
        }
        ModelRegistry.getHostModel().getUsers().clear();
    }
}

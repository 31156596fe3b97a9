/*
 * Dialog handler on the host's waiting screen that accepts one chosen phone and rejects the
 * others. It walks the host model's user list, accepting the user that matches and starting
 * background work, and rejecting each other user with Host_AP_Ocuppied. At the end it empties the
 * list. If the host is already CONNECT_FAILED when the match is reached, it shows a toast and
 * returns early.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class DisconnectUserDialogListener implements DialogInterface.OnClickListener {
    final NatWaitPhonesActivity activity;
    final AmiUserInfo userInfo;

    DisconnectUserDialogListener(NatWaitPhonesActivity activity, AmiUserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Reset first so the activity may show a request dialog again, whichever branch follows.
        activity.requestDialogShown = false;
        // 接受选中的手机，拒绝其它所有手机
        for (AmiUserInfo info : ModelRegistry.getHostModel().getUsers()) {
            // Compared by reference, so only the exact object given to the constructor is
            // accepted, not an equal copy.
            if (info == userInfo) {
                // 已经断开了，就没必要再选这条了
                if (ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECT_FAILED) {
                    Toast.makeText(activity.getApplicationContext(), R.string.disconnected_already, Toast.LENGTH_LONG).show();
                    // Returning here skips the users after the match and the final clear. Those
                    // users are neither rejected nor removed, while users before the match have
                    // already been rejected.
                    return;
                }
                HostConnectManager.getInstance().acceptUserConnect(userInfo);
                activity.launchBackgroundWork();
            } else {
                HostConnectManager.getInstance().rejectUserConnect(info, AmiError.ConnectError.Host_AP_Ocuppied);
            }
        }
        ModelRegistry.getHostModel().getUsers().clear();
    }
}

/*
 * Dialog handler on the host's waiting screen that refuses the pending user with Host_User_Refuse.
 * If more users are waiting, it drops the head of the host model's user list and shows the confirm
 * dialog for the next one. Otherwise it empties the list and puts the host back to
 * CONNECT_WAITING.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class RefuseUserDialogListener implements DialogInterface.OnClickListener {
    final NatWaitPhonesActivity activity;
    final AmiUserInfo userInfo;

    RefuseUserDialogListener(NatWaitPhonesActivity activity, AmiUserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.requestDialogShown = false;
        HostConnectManager.getInstance().rejectUserConnect(userInfo, AmiError.ConnectError.Host_User_Refuse);
        if (ModelRegistry.getHostModel().getUsers().size() > 1) {
            // Removes index 0, so the refused user is taken to be the list head. For example, with
            // users A and B, A is refused and removed, and the dialog then covers B.
            ModelRegistry.getHostModel().getUsers().remove(0);
            activity.showConnectAssuringDialog();
        } else {
            ModelRegistry.getHostModel().getUsers().clear();
            ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_WAITING);
        }
    }
}

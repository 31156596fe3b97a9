/*
 * Host-side dialog button handler that refuses the given user with Host_User_Refuse, then either
 * shows the next pending request or goes back to waiting.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class WaitPhonesRefuseListener implements android.content.DialogInterface.OnClickListener {
    final WaitPhonesActivity waitPhonesActivity;
    final AmiUserInfo userInfo;

    WaitPhonesRefuseListener(WaitPhonesActivity activity,
            AmiUserInfo targetInfo) {
        waitPhonesActivity = activity;
        userInfo = targetInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog flag is reset first, so the dialog can be shown again below.
        waitPhonesActivity.connectDialogShown = false;
        HostConnectManager.getInstance().rejectUserConnect(userInfo, AmiError.ConnectError.Host_User_Refuse);
        // With more than one pending user, the first entry is removed and the dialog is shown
        // again. For example, three users leave two and bring up a new dialog.
        if (ModelRegistry.getHostModel().getUsers().size() > 1) {
            ModelRegistry.getHostModel().getUsers().remove(0);
            waitPhonesActivity.showConnectRequestDialog();
            return;
        }
        // With one user or none left, the list is emptied and the status returns to
        // CONNECT_WAITING, ready for new requests.
        ModelRegistry.getHostModel().getUsers().clear();
        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_WAITING);
    }
}

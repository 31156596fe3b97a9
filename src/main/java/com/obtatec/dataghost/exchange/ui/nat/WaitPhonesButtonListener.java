/*
 * Navigation button handler on the host's wait-phones screen that picks its action from the host
 * connection model. When connected it goes to the data picker. A failed connect with
 * Version_Conflict_High opens share navigation, and other failures show the quit dialog and
 * abandon by role. A lost hotspot clears the AP error and restarts the hotspot. Otherwise the
 * button label decides.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.util.Logger;

// 按当前的热点连接状态处理按钮点击
final class WaitPhonesButtonListener implements android.view.View.OnClickListener {
    final NatWaitPhonesActivity activity;

    WaitPhonesButtonListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        HostConnectionState hostState = ModelRegistry.getHostModel();
        if (hostState.getConnectStatus() == HostConnectStatus.CONNECTED) {
            activity.gotoDataPicker();
        } else if (hostState.getConnectStatus() == HostConnectStatus.CONNECT_FAILED) {
            if (hostState.getConnectError() == AmiError.ConnectError.Version_Conflict_High) {
                activity.gotoAppShareNavi();
            } else {
                // The quit dialog is shown before the abandon starts, so the waiting message is
                // already up while the role is abandoned.
                activity.showQuitDialog(activity.getString(R.string.waiting_for_ap_closing));
                activity.mDisConnectionManager.abandonByRole();
            }
        } else if (hostState.getConnectStatus() == HostConnectStatus.AP_CREATE_FAILED
                && hostState.getApError() == AmiError.APError.Ap_Losted) {
            // 热点丢失时重试
            Logger.log("开始重试");
            // Clearing the error first means a second click before the restart changes the status
            // no longer matches Ap_Losted, so it falls through to the label check instead of
            // restarting again.
            ModelRegistry.getHostModel().setApError(null);
            HostConnectManager.getInstance().restartHotspot();
        } else if (activity.navButton.getText().equals(activity.getString(R.string.app_share_title_new_phone))) {
            activity.gotoAppShareNavi();
        }
    }
}

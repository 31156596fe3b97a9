/*
 * Navigation button handler on the client's find-phones screen that picks its action from the
 * client connection model. When connected it offers the abandon dialog. When the connection failed
 * with Version_Conflict_High it opens share navigation; other failures abandon by role and finish.
 * A scan that failed because Wi-Fi is closed restarts scanning. Otherwise the button label
 * decides.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;

final class FindPhonesButtonListener implements View.OnClickListener {
    FindPhonesButtonListener(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED) {
            activity.mDisConnectionManager.showAbandonDialog(null);
        } else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_FAILED) {
            if (ModelRegistry.getClientModel().getConnectError() == AmiError.ConnectError.Version_Conflict_High) {
                activity.startShareNavi();
            } else {
                activity.mDisConnectionManager.abandonByRole();
                activity.finish();
            }
        } else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCAN_FAILED
                && ModelRegistry.getClientModel().getScanError() == AmiError.ScanError.Wifi_Closed) {
            activity.resetScan();
        } else if (activity.navButton.getText().equals(activity.getString(R.string.app_share_title_old_phone))) {
            activity.startShareNavi();
        }
    }

    final NatFindPhonesActivity activity;
}

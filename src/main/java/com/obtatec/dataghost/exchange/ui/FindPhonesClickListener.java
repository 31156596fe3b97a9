/*
 * Handles the main button on the phone-search screen by choosing an action from the client model's
 * connection status. When connected it asks to confirm a disconnect. After a failed connection it
 * either opens the app-share guide or closes the screen and resets. After a scan that failed
 * because Wi-Fi was closed it restarts discovery. Otherwise it opens the guide, but only when the
 * button shows the old-phone share label.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;

final class FindPhonesClickListener implements View.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesClickListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED) {
            findPhonesActivity.showDisconnectConfirm();
        } else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_FAILED) {
            AmiError.ConnectError error = ModelRegistry.getClientModel().getConnectError();
            // A Version_Conflict_High error leads to the app-share guide and returns early, so the
            // screen stays open and the connection is not reset.
            if (error == AmiError.ConnectError.Version_Conflict_High) {
                findPhonesActivity.startAppShareNavi();
                return;
            }
            // Any other connect error, including a null one, closes the screen and then resets the
            // connection.
            findPhonesActivity.finish();
            ClientConnectManager.getInstance().resetConnection();
        } else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCAN_FAILED && ModelRegistry.getClientModel().getScanError() == AmiError.ScanError.Wifi_Closed) {
            resetScanState();
        } else if (findPhonesActivity.navButton.getText().equals(findPhonesActivity.getString(R.string.app_share_title_old_phone))) {
            findPhonesActivity.startAppShareNavi();
        }
    }

    /**
     * Clears the stored error before stopping and restarting discovery, so the new scan does not
     * begin with the old error.
     */
    private void resetScanState() {
        ModelRegistry.getClientModel().setConnectError(null);
        ClientConnectManager.getInstance().stopScan();
        ClientConnectManager.getInstance().startDiscovery();
    }
}

/*
 * Handles the main button on the host's waiting screen by choosing an action from the host model's
 * connection status. When connected it analyses the records, moves to the data picker and closes
 * this screen. After a failed connection it either opens the share guide or closes the screen and
 * resets. After a lost hotspot it restarts the hotspot. Otherwise it opens the guide, but only
 * when the button shows the new-phone share label.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.DataPickerActivity;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.util.Logger;

final class WaitPhonesClickListener implements View.OnClickListener {
    final WaitPhonesActivity waitPhonesActivity;

    WaitPhonesClickListener(WaitPhonesActivity activity) {
        waitPhonesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        HostConnectionState status = ModelRegistry.getHostModel();
        if (status.getConnectStatus() == HostConnectStatus.CONNECTED) {
            // Records are analysed before the picker starts, so the analysis runs before the next
            // screen opens.
            waitPhonesActivity.analyseRecords();
            Intent intent = new Intent(waitPhonesActivity, DataPickerActivity.class);
            waitPhonesActivity.startActivity(intent);
            waitPhonesActivity.finish();
        } else if (status.getConnectStatus() == HostConnectStatus.CONNECT_FAILED) {
            // A Version_Conflict_High error leads to the share guide and returns early, so the
            // screen stays open and the connection is not reset.
            if (status.getConnectError() == AmiError.ConnectError.Version_Conflict_High) {
                waitPhonesActivity.startShareNavi();
                return;
            }
            // Any other connect error, including a null one, closes the screen and then resets the
            // connection.
            waitPhonesActivity.finish();
            HostConnectManager.getInstance().resetConnection();
        } else if (status.getConnectStatus() == HostConnectStatus.AP_CREATE_FAILED && status.getApError() == AmiError.APError.Ap_Losted) {
            Logger.log("开始重试");
            // Clears the stored AP error before restarting the hotspot, so the retry does not
            // begin with the old error.
            ModelRegistry.getHostModel().setApError(null);
            HostConnectManager.getInstance().restartHotspot();
        } else if (waitPhonesActivity.naviButton.getText().equals(waitPhonesActivity.getString(R.string.app_share_title_new_phone))) {
            waitPhonesActivity.startShareNavi();
        }
    }
}

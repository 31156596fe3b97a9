package com.obtatec.dataghost.data.ui.nat;

import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.OnAbandonListener;
import com.obtatec.dataghost.exchange.model.ApCloseStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.sdk.env.AmiError;

/**
 * Base of the old phone's pickers (all data, private data): the connection with the new phone
 * is up, the user picks what to send and starts the transfer.
 */
public abstract class NatBaseDataSendActivity extends NatBaseActivity {

    public abstract void startSend();

    /**
     * Used when the new phone cannot take private data: what is picked is sent as it is.
     */
    protected void handlePrivateNoSupported() {
        startSend();
    }

    /**
     * AP_CLOSED: the host starts its connect loop again and the picker stays open.
     */
    protected void handleApClosedUI() {
        HostConnectManager.getInstance().startConnectLoop();
    }

    /**
     * AP_CLEARED ends the session; only an unexpected AP shutdown is told to the user.
     */
    protected void handleApClearedUI() {
        if (ModelRegistry.getHostModel().getApCloseStatus() != ApCloseStatus.NORMAL_CLOSED) {
            Toast.makeText(this, R.string.ap_closed, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /**
     * A link found broken (PING_CONNECT_BREAK marks it) is reported before anything is sent.
     */
    protected void handleConnectBreak() {
        HostConnectionState hostState = ModelRegistry.getHostModel();
        if (hostState.getConnectStatus() == HostConnectStatus.CONNECT_FAILED
                && hostState.getConnectError() == AmiError.ConnectError.Either_DisConnect) {
            mDisConnectionManager.showConnectExceptionRetryDialog();
        }
    }

    /**
     * Leaving the picker abandons the connection: once confirmed, the selection is dropped and the
     * screen waits for the hotspot to close (AP_CLEARED then finishes it).
     */
    protected void showExitDialog() {
        mDisConnectionManager.showAbandonDialog(new OnAbandonListener() {

            @Override
            public void onAbandonConnection() {
                DataModelManager.getInstance().clearAll();
                showQuitDialog(getString(R.string.waiting_for_ap_closing));
            }
        });
    }
}

/*
 * Runs the abandon and cancel actions of an exchange and shows its prompt dialogs, choosing the
 * side to act on from the role in DataGhostEnv. abandonByRole disables components and then resets
 * the connection manager that matches the role. cancelTransfer only reports a cancel error on the
 * receive or send side. Each dialog is built on the stored context and hands its button clicks to
 * listener objects that receive this manager and, for the abandon dialogs, the caller's
 * OnAbandonListener.
 */
package com.obtatec.dataghost.exchange.mgr;

import amigoui.app.AmigoAlertDialog;

import android.content.Context;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.util.ComponentUtils;

public class AbandonManager {

    private Context mContext;

    public AbandonManager(Context context) {
        this.mContext = context;
    }

    /**
     * Components are disabled for every role. A reset follows only for NewPhone (client side) or
     * OldPhone (host side); any other role stops after the disable step.
     */
    public void abandonByRole() {
        ComponentUtils.setEnable(false);
        switch (DataGhostEnv.getRole()) {
        case NewPhone:
            ClientConnectManager.getInstance().resetConnection();
            break;
        case OldPhone:
            HostConnectManager.getInstance().resetConnection();
            break;
        default:
            break;
        }
    }

    /**
     * Unlike abandonByRole, components stay enabled and no connection is reset. Only a cancel
     * error is reported: Receive_Cancel for NewPhone, Send_Cancel for OldPhone, and nothing for
     * other roles.
     */
    public void cancelTransfer() {
        switch (DataGhostEnv.getRole()) {
        case NewPhone:
            ReceiveManager.getInstance().reportTransportError(AmiError.TransportError.Receive_Cancel);
            break;
        case OldPhone:
            SendManager.getInstance().sendError(AmiError.TransportError.Send_Cancel);
            break;
        default:
            break;
        }
    }

    /**
     * Both buttons get listeners, and the dialog stays cancelable by default, so the user can also
     * leave without either click.
     */
    public void showAbandonDialog(OnAbandonListener l) {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
        builder.setTitle(R.string.abandon_dataghost);
        builder.setMessage(R.string.abandon_dataghost_prompt);
        builder.setPositiveButton(R.string.sure, new ConfirmAbandonClickListener(this, l));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * setCancelable(false) together with a single positive button means the dialog can only be
     * closed by confirming. It uses ConfirmAbandonDialogListener rather than the listener in
     * showAbandonDialog.
     */
    public void showRemoteAbandonDialog(OnAbandonListener l) {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
        builder.setTitle(R.string.abandon_dataghost);
        builder.setMessage(R.string.abandon_dataghost_remote_prompt);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new ConfirmAbandonDialogListener(this, l));
        builder.create().show();
    }

    public void showConnectExceptionDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
        builder.setTitle(R.string.connect_exception);
        builder.setMessage(R.string.connect_exception_prompt);
        builder.setPositiveButton(R.string.sure, new RetryClickListener(this));
        builder.create().show();
    }

    /**
     * Same title and message as showConnectExceptionDialog; only the positive-button listener
     * differs (DismissClickListener instead of RetryClickListener).
     */
    public void showConnectExceptionRetryDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
        builder.setTitle(R.string.connect_exception);
        builder.setMessage(R.string.connect_exception_prompt);
        builder.setPositiveButton(R.string.sure, new DismissClickListener(this));
        builder.create().show();
    }

}

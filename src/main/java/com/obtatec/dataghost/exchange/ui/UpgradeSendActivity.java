/*
 * Shows the sending side of a joint upgrade on the shared connect-phones layout, with a progress
 * bar in place of the nav button. setContent picks the user to show from the client or host model
 * by the isNewPhone extra. reFresh then reads the UpgradeManager singleton's status and shows
 * transport progress while upgrading. On UPGRADE_SUCCESS it shows a completion message and button,
 * then resets the status to NIL. The back key always exits to the entrance, and leaving resets the
 * host connection.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.UserInfoAdapter;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.exchange.upgrade.UpgradeStatus;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.Logger;

/**
 * 一起升级时的发送方页面。
 */
public class UpgradeSendActivity extends BaseTransferActivity {
    private AmiUserInfo userInfo = null;
    /**
     * Defaults to true, here and when the extra is missing. When true, the page shows the client
     * model's host user, says it is transporting to the old phone and uses the new-mobile title.
     * When false, it does the reverse.
     */
    private boolean isNewPhone = true;

    private UserInfoAdapter adapter;

    private View.OnClickListener clickListener = new UpgradeSendClickListener(this);
    private ProgressBar progressBar;

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
        // setContent and both state methods use progressBar, so this lookup must happen before
        // they run.
        progressBar = (ProgressBar) findViewById(R.id.upgrade_progressbar);

    }

    @Override
    protected void setContent() {
        super.setContent();
        adapter = new UserInfoAdapter();
        phonesGallery.setAdapter(adapter);
        isNewPhone = getIntent().getBooleanExtra("isNewPhone", true);
        if (isNewPhone) {
            userInfo = ModelRegistry.getClientModel().getHostUser();
        } else {
            userInfo = ModelRegistry.getHostModel().getCurrentUser();
        }
        adapter.setUserInfo(userInfo);
        adapter.notifyDataSetChanged();

        navButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        myPhoneImage.setBackgroundResource(R.drawable.old_phone_transfer_big);
        connectLineImage.setVisibility(View.VISIBLE);
        connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
    }

    @Override
    protected void setListeners() {
        navButton.setOnClickListener(clickListener);
    };

    @Override
    protected IMessage[] getIMessages() {
        return new IMessage[] { ExMessage.SEND_PREPARE, ExMessage.SEND_INFO_BEGIN,
                ExMessage.S_AP_CLOSED, ExMessage.S_AP_CLEARED, ExMessage.SEND_INFO_SUCCESS,
                ExMessage.SEND_INFO_FAILED,

                ExMessage.SEND_DATA_BEGIN, ExMessage.SEND_DATA_PROCESS_UPDATE,
                ExMessage.SEND_DATA_SUCCESS, ExMessage.SEND_DATA_FAILED,

                ExMessage.CS_CONNECT_FAILED, ExMessage.CS_CONNECT_SUCCESS,

                ExMessage.UPGRADING };
    };

    @Override
    protected void handleMessage(Message2 msg, Object content) {
    }

    @Override
    protected void reFresh() {
        // For example, on UPGRADE_SUCCESS the success view appears and the status becomes NIL. A
        // later reFresh then matches neither branch, so the success view stays on screen and is
        // not built again.
        UpgradeStatus currentState = UpgradeManager.getInstance().getStatus();
        if (UpgradeStatus.isUpgrading(currentState)) {
            showTransportingState();
        } else if (currentState == UpgradeStatus.UPGRADE_SUCCESS) {
            showSendSuccessState();
            UpgradeManager.getInstance().setStatus(UpgradeStatus.NIL);
        }
    }

    private void onTransportError(TransportError type) {
        // Only a cancel from the receiver is logged and shown as a toast; every other error type
        // is ignored here.
        if (type == TransportError.Receive_Cancel) {
            Logger.logError("接收数据失败：" + type);
            Toast.makeText(this, R.string.opposite_stop_receive_data, Toast.LENGTH_SHORT).show();
        }
    }

    private void showTransportingState() {
        if (isNewPhone) {
            phoneStatusText.setText(getString(R.string.upgrading_transport)
                    + getString(R.string.old_phone));
        } else {
            phoneStatusText.setText(getString(R.string.upgrading_transport)
                    + getString(R.string.new_phone));
        }
        navButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showSendSuccessState() {
        if (isNewPhone) {
            phoneStatusText.setText(getString(R.string.upgrade_send_to_old_success));
        } else {
            phoneStatusText.setText(getString(R.string.upgrade_send_to_new_success));
        }
        progressBar.setVisibility(View.GONE);
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.upgrade_complete);
    }

    final void exitTransfer() {
        exitToEntrance();
    }

    @Override
    public int getTitleId() {
        if (isNewPhone) {
            return R.string.i_am_new_mobile;
        } else {
            return R.string.i_am_old_mobile;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves through exitTransfer whatever the upgrade status, with no confirmation step.
        exitTransfer();
    }

    @Override
    public View.OnClickListener createNavigationListener() {
        return new UpgradeSendClickListener2(this);
    }

    @Override
    protected void onTransferExit() {
        // The send side resets the host connection manager, while the receive page resets the
        // client one.
        HostConnectManager.getInstance().resetConnection();
    }

}

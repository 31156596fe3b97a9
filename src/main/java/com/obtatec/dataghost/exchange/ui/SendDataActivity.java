/*
 * Drives the old phone's send screen. reFresh first checks the host connection state, then the
 * send status and transport error from the connect model, and picks a UI routine. AP_CLOSED
 * restarts the host connect loop, and AP_CLEARED stops the heartbeat, finishes and opens
 * NatEntranceActivity. Any other state that is not connected shows a failure dialog. The stop
 * button and back both lead to onStopButtonClick, which asks for confirmation while sending.
 * Otherwise it exits by resetting the role and the connection and showing a waiting dialog that
 * cannot be cancelled. A heartbeat break is reported after a successful send and cleared in
 * onFinishHook.
 */
package com.obtatec.dataghost.exchange.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.env.DataGhostEnv.DataGhostRole;
import com.obtatec.dataghost.exchange.model.HeartbeatDetectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.UserInfoAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.heartbeat.HeartbeatManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.util.Logger;

/**
 * 旧机发送数据Activity
 */
public class SendDataActivity extends BaseTransferActivity {

    private UserInfoAdapter sendAdapter;

    /**
     * Built once with this activity and set after the base class listeners, so it is the handler
     * navButton keeps.
     */
    private View.OnClickListener stopClickListener = new SendDataClickListener(
            this);

    private ImageView sendArrowView;

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
        sendArrowView = (ImageView) findViewById(R.id.send_arrow_up);
    }

    @Override
    protected void setContent() {
        super.setContent();
        sendAdapter = new UserInfoAdapter();
        phonesGallery.setAdapter(sendAdapter);
        sendAdapter.setUserInfo(ModelRegistry.getHostModel().getCurrentUser());
        sendAdapter.notifyDataSetChanged();
        // Shows 0% before any progress message arrives.
        showSendProgress(0);
        navButton.setText(R.string.stop_send);
        myPhoneImage.setBackgroundResource(R.drawable.old_phone_transfer_big);
        connectLineImage.setVisibility(View.VISIBLE);
        connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        navButton.setOnClickListener(stopClickListener);
        // continueButton gets its listener here, but showSendSuccess makes it visible only when
        // REQUEST_HEARTBEAT is supported.
        continueButton.setOnClickListener(new PickDataClickListener(this));
    }

    @Override
    protected Message2[] getIMessages() {
        // The array length must equal the number of entries: a slot left unset stays null, and an
        // index past 12 throws.
        Message2[] m2 = new Message2[13];
        m2[0] = ExMessage.SEND_PREPARE;
        m2[1] = ExMessage.SEND_INFO_BEGIN;
        m2[2] = ExMessage.S_AP_CLOSED;
        m2[3] = ExMessage.S_AP_CLEARED;
        m2[4] = ExMessage.SEND_INFO_SUCCESS;
        m2[5] = ExMessage.SEND_INFO_FAILED;
        m2[6] = ExMessage.SEND_DATA_BEGIN;
        m2[7] = ExMessage.SEND_DATA_PROCESS_UPDATE;
        m2[8] = ExMessage.SEND_DATA_SUCCESS;
        m2[9] = ExMessage.SEND_DATA_FAILED;
        m2[10] = ExMessage.CS_CONNECT_FAILED;
        m2[11] = ExMessage.CS_CONNECT_SUCCESS;
        m2[12] = ExMessage.HEARTBEAT_CONNECT_BREAK;
        return m2;
    }

    private void showSendProgress(int percent) {
        // Html.fromHtml turns the font tag into colored text around the raw percent, so 45 is
        // shown as a highlighted "45%".
        phoneStatusText.setText(Html.fromHtml(getString(R.string.sending_data)+ "，" +
                getString(R.string.already_completed) + "<font color=#FF9000>" + percent + "%</font>"));
    }

    @Override
    protected void handleMessage(Message2 message2, Object obj) {
        if (message2 == ExMessage.SEND_DATA_BEGIN
                || message2 == ExMessage.SEND_DATA_PROCESS_UPDATE) {
        } else if (message2 == ExMessage.SEND_DATA_SUCCESS) {
        }
    }

    @Override
    protected void reFresh() {
        HostConnectionState hostModel = ModelRegistry.getHostModel();
        // AP_CLOSED and AP_CLEARED are tested before the general not-connected check; otherwise
        // both would fall into the failure dialog.
        if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
            handleApClosedUI();
            return;
        }
        if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
            handleApClearedUI();
            return;
        }
        if (hostModel.getConnectStatus() != HostConnectStatus.CONNECTED) {
            // The failure dialog is shown on every refresh made while the host is not connected.
            showMessageDialog(this, R.string.send_receive_fail_alert);
            return;
        }
        SendStatus sendStatus = ModelRegistry.getConnectModel().getSendStatus();
        TransportError sendError = ModelRegistry.getConnectModel().getTransportError();
        if (sendStatus == SendStatus.SEND_PREPARE
                || sendStatus == SendStatus.SENDING_INFO) {
            showPackaging();
        } else if (sendStatus == SendStatus.SENDING_DATA) {
            showSendingProgress();
        } else if (sendStatus == SendStatus.SEND_SUCCESS) {
            showSendSuccess();
            // The heartbeat check runs only after a successful send, so a break during sending is
            // not reported from here.
            checkHeartbeatBreak();
        } else if (sendStatus == SendStatus.SEND_FAILED) {
            // A cancel from this side leaves for the entrance without a dialog; every other
            // failure shows a dialog through handleSendFailed.
            if (sendError == TransportError.Send_Cancel) {
                handleSendCancelled();
            }else {
                handleSendFailed(sendError);
            }

        }
    }

    private void checkHeartbeatBreak() {
        // The dialog needs two things: ProtocolRequests must report REQUEST_HEARTBEAT as
        // supported, and the connect model must hold HEARTBEAT_CONNECT_BREAK.
        if (ProtocolRequests.isSupported("REQUEST_HEARTBEAT")) {
            HeartbeatDetectStatus heartbeatStatus = ModelRegistry.getConnectModel()
                    .getHeartbeatStatus();
            if (heartbeatStatus != HeartbeatDetectStatus.NIL
                    && heartbeatStatus == HeartbeatDetectStatus.HEARTBEAT_CONNECT_BREAK) {
                showMessageDialog(this, R.string.connect_break);
            }
        }
    }

    @Override
    protected void onFinishHook() {
        // Resetting a recorded break to NIL on finish keeps a later send screen from showing
        // connect_break for an old session.
        if (ModelRegistry.getConnectModel().getHeartbeatStatus() ==
                HeartbeatDetectStatus.HEARTBEAT_CONNECT_BREAK) {
            ModelRegistry.getConnectModel().setHeartbeatStatus(HeartbeatDetectStatus.NIL);
        }
    }

    private void showOppositeCancelled(TransportError sendError) {
        if (sendError == TransportError.Receive_Cancel) {
            Logger.info("接收数据失败：" + sendError);
            Toast.makeText(this, R.string.opposite_stop_receive_data, Toast.LENGTH_SHORT).show();
        }
    }

    private void showPackaging() {
        phoneStatusText.setText(getString(R.string.packaging_data) + "...");
        navButton.setText(R.string.stop_send);
        naviMessageText.setText("");
        hideArrow();
    }

    private void handleSendFailed(TransportError sendError) {
        // A cancel from the receiving phone gets its own message; any other error shares the
        // general failure text with the disconnected case.
        if (sendError == TransportError.Receive_Cancel){
            showMessageDialog(this, R.string.opposite_stop_receive_data);
        }else {
            showMessageDialog(this, R.string.send_receive_fail_alert);
        }
    }

    private void handleSendCancelled() {
        exitToEntrance();
    }

    private void showSendSuccess() {
        phoneStatusText.setText(getString(R.string.back_to_home_page)+"！");
        naviMessageText.setText(R.string.reminder_user_to_eraser_data);
        navButton.setText(R.string.back_to_home_page);
        phoneStatusText.setText(R.string.data_send_success);
        hideArrow();
        // The continue button appears only when REQUEST_HEARTBEAT is supported and is removed from
        // the layout otherwise.
        if (ProtocolRequests.isSupported("REQUEST_HEARTBEAT")){
            continueButton.setVisibility(View.VISIBLE);
        }else {
            continueButton.setVisibility(View.GONE);
        }
    }

    /**
     * Created on first use in showWaitingDialog and reused after that.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void exitToEntrance() {
        // The role is cleared before the connection is reset. The activity is not finished here
        // and stays behind the waiting dialog.
        DataGhostEnv.setRole(DataGhostRole.UnAssign);
        onTransferExit();
        showWaitingDialog();
    }

    private void handleApClosedUI() {
        HostConnectManager.getInstance().startConnectLoop();// 关闭后启动连接流程即异常处理
    }

    private void handleApClearedUI() {
        // The heartbeat is stopped and this screen finished before the entrance activity is
        // started.
        closeAndExit();
        startActivity(new Intent(this, NatEntranceActivity.class));
    }

    final void closeAndExit() {
        // The heartbeat status is stopped and cleared before finish, so no break is left recorded
        // for the next session.
        HeartbeatManager.getInstance().stop();
        ModelRegistry.getConnectModel().setHeartbeatStatus(HeartbeatDetectStatus.NIL);
        finish();
    }

    private void hideArrow() {
        sendArrowView.clearAnimation();
        sendArrowView.setVisibility(View.GONE);
    }

    private void showSendingProgress() {
        showSendProgress(ModelRegistry.getConnectModel().getPercent());
        showExpectedSendTime(ModelRegistry.getConnectModel().getEstimatedTime());
        navButton.setText(R.string.stop_send);
        setImageWithAnimation(sendArrowView, R.drawable.old_phone_send_arrow_up, R.anim.send_up_arrows);
    }

    final void onStopButtonClick() {
        SendStatus sendStatus = ModelRegistry.getConnectModel().getSendStatus();
        Logger.debug("当前状态：sendStatus=" + sendStatus);
        // These three states count as active sending and need confirmation; any other state exits
        // straight away.
        if (sendStatus == SendStatus.SEND_PREPARE
                || sendStatus == SendStatus.SENDING_INFO
                || sendStatus == SendStatus.SENDING_DATA) {
            showCancelSendDialog();
        } else {
            exitToEntrance();
        }
    }

    protected void showCancelSendDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(null);
        dialogBuilder.setMessage(R.string.ex_cancel_send_alert);
        // Confirming goes to SendCancelDialogListener and cancelling to
        // SendDataNoOpDialogListener; both receive this activity.
        dialogBuilder.setPositiveButton(R.string.sure, new SendCancelDialogListener(
                this));
        dialogBuilder.setNegativeButton(R.string.cancel, new SendDataNoOpDialogListener(this));
        dialogBuilder.show();
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_old_mobile;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same confirm-or-exit logic as the stop button.
        onStopButtonClick();
    }

    @Override
    public View.OnClickListener getActionClickListener() {
        return new SendDataActionClickListener(this);
    }

    @Override
    protected void onTransferExit() {
        // Resets the shared HostConnectManager connection; exitToEntrance calls this right after
        // clearing the role.
        HostConnectManager.getInstance().resetConnection();
    }

    private void showWaitingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.waiting_for_ap_closing));
        // Not cancelable, so back and outside touches leave the waiting dialog on screen.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}

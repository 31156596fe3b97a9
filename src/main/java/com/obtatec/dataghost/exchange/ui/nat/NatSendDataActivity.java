/*
 * Sender-side transfer screen that rebuilds its UI from state shared through ModelRegistry.
 * reFresh checks the host connection status first and returns early if the access point was closed
 * or cleared, or if the host is not connected. Only on a live connection does it choose the view
 * from the connect model's SendStatus and TransportError. handleMessage also writes to those
 * models: a ping break is recorded as a failed connection that the next reFresh turns into a
 * disconnect UI. A wake lock is taken on every reFresh and released when sending succeeds or
 * fails. Back and stop requests go through handleBackRequest, which picks a dialog, toast or exit
 * from the same shared state.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.app.AmigoProgressDialog;
import amigoui.changecolors.ChameleonColorManager;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.model.HeartbeatDetectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter2.UserInfoAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.heartbeat.HeartbeatManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

/**
 * 发送端数据交换界面
 */
public class NatSendDataActivity extends NatBaseTransferActivity {

    /**
     * Shows the current host user in phonesGallery; created in setContent with this screen's icon
     * and colour hooks.
     */
    private UserInfoAdapter userInfoAdapter;
    /**
     * Upward arrow that is animated only while data is sending; hideSendArrow clears its animation
     * and hides it in every other state.
     */
    protected ImageView sendArrowUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Submits the "transferPage" event once per creation, so a recreated activity submits it
        // again.
        StaticCreator.getStaticImpl().submitEvent("transferPage");
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
        sendArrowUp = (ImageView) findViewById(R.id.send_arrow_up);
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Icon and colour come from overridable hooks, so a subclass can restyle the gallery
        // without replacing setContent.
        userInfoAdapter = new UserInfoAdapter(getSmallPhoneIconRes(), getContentColor());
        phonesGallery.setAdapter(userInfoAdapter);
        AmiUserInfo currentUser = ModelRegistry.getHostModel().getCurrentUser();
        // Without a current user the activity is finished, but the rest of setContent still runs
        // and the adapter is left with no user.
        if (currentUser != null) {
            userInfoAdapter.setUserInfo(currentUser);
        } else {
            finish();
        }
        userInfoAdapter.notifyDataSetChanged();
        // Starts the status line at 0% before any progress data has arrived.
        setProgressText(0);
        naviButton.setText(R.string.stop_send);
        connectLineImage.setVisibility(View.VISIBLE);
        setupDiagramViews();
    }

    protected int getSmallPhoneIconRes() {
        return R.drawable.new_phone_transfer_small;
    }
    
    protected int getContentColor() {
        return ChameleonColorManager.getContentColorPrimaryOnBackgroud_C1();
    }

    protected void setupDiagramViews() {
        scanningImage.setImageResource(R.drawable.old_phone_diffuse_ring_view);
        myPhoneImage.setBackgroundResource(R.drawable.old_phone_transfer_big);
        connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
        continueButton.setBackgroundResource(R.drawable.button_green_selector);
        // Styles the navigation button for the start state, as showReconnectUI does later.
        updateNaviButton(0);
    }

    @Override
    protected void setListeners() {
        // stopClickListener is set by its field initializer when the object is built, so it is
        // already non-null here even though it is declared further down.
        naviButton.setOnClickListener(stopClickListener);
        continueButton.setOnClickListener(new ContinueClickListener(this));
    }

    @Override
    protected Message2[] getIMessages() {
        // The messages this screen handles: send phases, access point closed or cleared,
        // client-server connect results and the two kinds of connection break.
        return new Message2[] {
                ExMessage.SEND_PREPARE, 
                ExMessage.SEND_INFO_BEGIN, 
                ExMessage.S_AP_CLOSED, 
                ExMessage.S_AP_CLEARED,
                ExMessage.SEND_INFO_SUCCESS, 
                ExMessage.SEND_INFO_FAILED, 
                ExMessage.SEND_DATA_BEGIN, 
                ExMessage.SEND_DATA_PROCESS_UPDATE, 
                ExMessage.SEND_DATA_SUCCESS, 
                ExMessage.SEND_DATA_FAILED, 
                ExMessage.CS_CONNECT_FAILED,
                ExMessage.CS_CONNECT_SUCCESS,
                ExMessage.HEARTBEAT_CONNECT_BREAK,
                ExMessage.PING_CONNECT_BREAK
        };
    }
    
    /**
     * Puts the percentage inside an orange font tag and renders it as HTML. For example, 42 gives
     * the sending text, a full-width comma, the completed text and an orange "42%". The value is
     * not clamped.
     */
    private void setProgressText(int progress) {
        phoneStatusText.setText(Html.fromHtml(getString(R.string.sending_data) + "，" 
                + getString(R.string.already_completed) + "<font color=#FF9000>" + progress + "%</font>"));
    }

    /**
     * The base class handles the message first. The end of a send, success or failure, releases
     * the wake lock. A ping break is stored as CONNECT_FAILED with Either_DisConnect, so a later
     * reFresh routes it to handleConnectBreak.
     */
    @Override
    protected void handleMessage(Message2 msg, Object data) {
        super.handleMessage(msg, data);
        if (msg == ExMessage.SEND_DATA_SUCCESS || msg == ExMessage.SEND_DATA_FAILED) {
            Logger.info("send data success or failed, try to releaseWakeLock");
            releaseWakeLock();
        } else if (msg == ExMessage.PING_CONNECT_BREAK) {
            ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_FAILED);
            ModelRegistry.getHostModel().setConnectError(ConnectError.Either_DisConnect);
        }
    }
    
    @Override
    protected void reFresh() {
        // Taken on every refresh, including refreshes that end in a disconnect or completion view;
        // it is released again in handleMessage.
        Logger.info("try to acquireWakeLock");
        acquireWakeLock();
        
        HostConnectionState hostModel = ModelRegistry.getHostModel();
        ConnectError conError = hostModel.getConnectError();
        Logger.debug("HostConnectStatus = " + hostModel.getConnectStatus() + ", connectError = " + conError);
        // Host connection state takes priority: access point closed restarts the connect loop, and
        // cleared exits.
        if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
            handleApClosedUI();
            return;
        } else if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
            handleApClearedUI();
            return;
        } else if (hostModel.getConnectStatus() != HostConnectStatus.CONNECTED) {
            if (conError != null){
                handleConnectBreak(conError);
            }
            return;
        }
        
        SendStatus sendStatus = ModelRegistry.getConnectModel().getSendStatus();
        TransportError error = ModelRegistry.getConnectModel().getTransportError();
        Logger.debug("SendStatus = " + sendStatus + ", TransportError = " + error);
        // For example, CONNECTED with SENDING_DATA shows progress, and SEND_PREPARE or
        // SENDING_INFO both show the preparing view. A status not listed here leaves the UI
        // unchanged.
        if (sendStatus == SendStatus.SEND_PREPARE || sendStatus == SendStatus.SENDING_INFO) {
            showPreparingUI();
        } else if (sendStatus == SendStatus.SENDING_DATA) {
            showSendingUI();
        } else if (sendStatus == SendStatus.SEND_SUCCESS) {
            showSendCompletedUI();
            onSendSuccess();
        } else if (sendStatus == SendStatus.SEND_FAILED) {
            handleSendFailed(error);
        }
    }

    private void onSendSuccess() {
        // Submits the "oldSuccessPage" event. Because SEND_SUCCESS stays set, this repeats on each
        // refresh in that state.
        StaticCreator.getStaticImpl().submitEvent("oldSuccessPage");
        if (ProtocolRequests.isSupported("REQUEST_HEARTBEAT")) {
            HeartbeatDetectStatus heartbeatDetectStatus = ModelRegistry.getConnectModel().getHeartbeatStatus();
            if (heartbeatDetectStatus == HeartbeatDetectStatus.HEARTBEAT_CONNECT_BREAK) {
                return;
            }
        }
    }
    
    /**
     * Only a recorded heartbeat break is reset to NIL on cancel; any other heartbeat state is left
     * as is.
     */
    @Override
    protected void onTransferCancelled() {
        if (ModelRegistry.getConnectModel().getHeartbeatStatus() == HeartbeatDetectStatus.HEARTBEAT_CONNECT_BREAK) {
            ModelRegistry.getConnectModel().setHeartbeatStatus(HeartbeatDetectStatus.NIL);
        }
    }

    private void showOppositeCancelToast(TransportError error) {
        if (error == TransportError.Receive_Cancel) {
            Logger.debug("接收数据失败：" + error);
            Toast.makeText(this, R.string.opposite_stop_receive_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Preparing view: the send button keeps the stop text, which handleConnectBreak checks later
     * to tell that a transfer was under way.
     */
    private void showPreparingUI() {
        updateMyPhoneImage(1);
        phoneStatusText.setText(getString(R.string.preparing_data_info));
        naviButton.setText(R.string.stop_send);
        naviMessageText.setText("");
        hideSendArrow();
    }
    
    /**
     * A cancel from either side shows the disconnect view with a null error, which selects its
     * "old phone disconnect" branch. Any other error, null included, brings up the
     * connection-exception alert.
     */
    private void handleSendFailed(TransportError error) {
        if (error == TransportError.Receive_Cancel || error == TransportError.Send_Cancel) {
            showDisconnectedUI(null);
        } else {
            showAlertDialog(this, R.string.connect_exception_prompt,
                getString(R.string.connect_exception));
        }
    }

    /**
     * Either_DisConnect is split by the navigation button's current text. If it still reads the
     * stop text, the break happened mid-transfer, so Send_Cancel is reported through SendManager
     * before the disconnect view and retry dialog appear. Otherwise the retry dialog appears and
     * the reconnect view is shown. Client_User_Abandoned shows the reconnect view with the
     * new-phone-disconnect text.
     */
    private void handleConnectBreak(ConnectError conError) {
        SendStatus sendStatus = ModelRegistry.getConnectModel().getSendStatus();
        Logger.info("连接断开  SendStatus = " + sendStatus + " / ConnectError = " + conError);
        switch (conError) {
            case Client_User_Abandoned:
                showReconnectUI(false);
                break;
            case Either_DisConnect:
                if (getString(R.string.stop_send).equals(naviButton.getText().toString().trim())) {
                    SendManager.getInstance().sendError(TransportError.Send_Cancel);
                    showDisconnectedUI(ConnectError.Either_DisConnect);
                    mDisConnectionManager.showConnectExceptionRetryDialog();
                } else {
                    mDisConnectionManager.showConnectExceptionRetryDialog();
                    showReconnectUI(true);
                }
                break;
            default:
                break;
        }
        // The error is cleared in every case, default included, so a repeat refresh does not
        // handle the same break twice.
        ModelRegistry.getHostModel().setConnectError(null);
    }
    
    /**
     * A true argument shows the stopped-exchange text and false shows the new-phone-disconnect
     * text. The failure icon and connection line are shown only while a current user exists.
     */
    private void showReconnectUI(boolean equals) {
        updateSentFilesText();
        naviButton.setVisibility(View.VISIBLE);
        naviButton.setText(R.string.reconnect);
        updateNaviButton(0);
        hideSendArrow();
        if (ModelRegistry.getHostModel().getCurrentUser() != null) {
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
            connectingImage.setVisibility(View.VISIBLE);
            connectLineImage.setVisibility(View.VISIBLE);
        } else {
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
        }
        if (equals) {
            phoneStatusText.setText(getString(R.string.ex_stop));
        } else {
            phoneStatusText.setText(getString(R.string.new_phone_disconnect));
        }
    }
    
    /**
     * The navigation button is always hidden here. The continue button appears only when the peer
     * supports REQUEST_HEARTBEAT.
     */
    private void showSendCompletedUI() {
        updateSentFilesText();
        hideSendArrow();
        updateMyPhoneImage(0);
        phoneStatusText.setText(R.string.ex_completed );
        if (ProtocolRequests.isSupported("REQUEST_HEARTBEAT")) {
            continueButton.setVisibility(View.VISIBLE);
            naviButton.setVisibility(View.GONE);
        } else {
            continueButton.setVisibility(View.GONE);
            naviButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * The count is the sum from sumTypeTotals made into a string. For example, 12 is highlighted
     * between the "sent files" prefix and the received-files suffix resource.
     */
    protected void updateSentFilesText() {
        String connectingSuffix = getString(R.string.already_received_files_suffix);
        naviMessageText.setText(buildHighlightedText(getString(R.string.already_send_files_front),
                "" + ModelRegistry.getConnectModel().sumTypeTotals(), connectingSuffix));
    }

    @Override
    protected void exitTransfer() {
        // Leaving always goes through the abandon dialog, whose listener decides what happens
        // next.
        mDisConnectionManager.showAbandonDialog(new SendAbandonConnectionListener(this));
    }

    /**
     * Either_DisConnect shows the failure icon and a reconnect button. A null or any other error
     * shows the old-phone-disconnect text, with the continue button only under heartbeat support.
     */
    private void showDisconnectedUI(ConnectError conError) {
        hideSendArrow();
        updateSentFilesText();
        if (conError != null && conError == ConnectError.Either_DisConnect) {
            connectingImage.setVisibility(View.VISIBLE);
            connectLineImage.setVisibility(View.VISIBLE);
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
            phoneStatusText.setText(R.string.ex_stop);
            continueButton.setVisibility(View.GONE);
            naviButton.setVisibility(View.VISIBLE);
            naviButton.setText(R.string.reconnect);
        } else {
            updateMyPhoneImage(0);
            phoneStatusText.setText(R.string.old_phone_disconnect);
            if (ProtocolRequests.isSupported("REQUEST_HEARTBEAT")) {
                continueButton.setVisibility(View.VISIBLE);
                naviButton.setVisibility(View.GONE);
            } else {
                continueButton.setVisibility(View.GONE);
                naviButton.setVisibility(View.GONE);
            }
        }
    }

    private void handleApClosedUI() {
        // A closed access point restarts the host connect loop rather than ending the screen.
        HostConnectManager.getInstance().startConnectLoop();
    }
    
    private void handleApClearedUI() {
        releaseAndExit();
    }
    
    private View.OnClickListener stopClickListener = new SendDataClickListener(this);

    /**
     * Heartbeat is stopped and its status reset to NIL before finish, so the next screen does not
     * see a stale heartbeat state.
     */
    final void releaseAndExit() {
        HeartbeatManager.getInstance().stop();
        ModelRegistry.getConnectModel().setHeartbeatStatus(HeartbeatDetectStatus.NIL);
        finish();
    }

    private void hideSendArrow() {
        sendArrowUp.clearAnimation();
        sendArrowUp.setVisibility(View.GONE);
    }

    /**
     * Progress and estimated time are read fresh from the connect model, and the arrow animation
     * is restarted on each sending refresh.
     */
    private void showSendingUI() {
        setProgressText(ModelRegistry.getConnectModel().getPercent());
        setExpectedSendTime(ModelRegistry.getConnectModel().getEstimatedTime());
        naviButton.setText(R.string.stop_send);
        naviButton.setVisibility(View.VISIBLE);
        
        startArrowAnimation();
    }
    
    protected void startArrowAnimation() {
        showRotatingImage(sendArrowUp, R.drawable.old_phone_send_arrow_up, R.anim.send_up_arrows);
    }

    /**
     * Chooses by state. Not connected: quit dialog and connection reset. Sending data:
     * confirmation dialog. Preparing or sending info: a wait toast. Any other status, success and
     * failure included: the abandon dialog.
     */
    final void handleBackRequest() {
        SendStatus sendStatus = ModelRegistry.getConnectModel().getSendStatus();
        Logger.info("当前状态：sendStatus=" + sendStatus);
        if (ModelRegistry.getHostModel().getConnectStatus() != HostConnectStatus.CONNECTED) {
            showQuitDialog(getString(R.string.waiting_for_ap_closing));
            HostConnectManager.getInstance().resetConnection();
        } else if (sendStatus == SendStatus.SENDING_DATA) {
            showCancelSendDialog();
        } else if (sendStatus == SendStatus.SEND_PREPARE || sendStatus == SendStatus.SENDING_INFO) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        }else {
            exitTransfer();
        }
    }
    
    protected void showCancelSendDialog() {
        // Sure and cancel are handled by separate listener classes that hold this activity.
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.stop_send);
        builder.setMessage(R.string.ex_cancel_send_alert);
        builder.setPositiveButton(R.string.sure, new SendCancelDialogListener(this));
        builder.setNegativeButton(R.string.cancel, new NoOpSendDialogListener(this));
        builder.show();
    }

    @Override
    public int getTitleId() {
		return R.string.set_password_waiting_title;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; every back press goes through
        // handleBackRequest.
        handleBackRequest();
    }

    public View.OnClickListener getCancelClickListener() {
        return new SendStartClickListener(this);
    }
    
    @Override
    protected void releaseTransfer() {
        // Releasing the transfer on this side means resetting the host connection.
        HostConnectManager.getInstance().resetConnection();
    }
    
    AmigoProgressDialog quitDlg = null;
    private void showQuitProgressDialog() {
        if (quitDlg == null) {
            quitDlg = new AmigoProgressDialog(this, 7);
        }
        quitDlg.setMessage(getString(R.string.waiting_for_ap_closing));
        quitDlg.setCancelable(false);
        quitDlg.show();
    }
    
    @Override
    protected boolean shouldHoldWakeLock() {
        SendStatus sendStatus = ModelRegistry.getConnectModel().getSendStatus();
        if (SendStatus.isSending(sendStatus)) {
            Logger.debug("sendStatus = " + sendStatus + ", need wake lock");
            return true;
        }
        return false;
    }
    
    @Override
    protected boolean isSupportChameleonColor() {
        return true;
    }

    @Override
    protected boolean isPrivateActivity() {
        return false;
    }

    @Override
    protected View getGioneeLayout() {
        return findViewById(R.id.compatible_bottom_text);
    }
}

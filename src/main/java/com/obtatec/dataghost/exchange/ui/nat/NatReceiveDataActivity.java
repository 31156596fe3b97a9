/*
 * Drives the receiving phone's transfer screen. It subscribes to receive, recover, connect and
 * ping messages, and on each refresh it reads the client, receive and file models from
 * ModelRegistry to decide which state to draw. In reFresh, a pending recover prompt comes first,
 * then a lost connection outside active recovery, then recover status once receiving has finished,
 * and otherwise receive status. The navigation button, the back key and the details click all
 * branch on the same shared receive and recover status, so whether they cancel, wait or open
 * details depends on where the transfer stands. A wake lock is acquired on every refresh and
 * released in handleMessage when RECOVER_DATA_SUCCESS arrives.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.changecolors.ChameleonColorManager;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter2.HostInfoGalleryAdapter;
import com.obtatec.dataghost.msg.DebugMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

import java.util.HashMap;
import java.util.Iterator;

public class NatReceiveDataActivity extends NatBaseTransferActivity {
    private static final String TAG = "ReceiveDataActivity";

    private HostInfoGalleryAdapter hostInfoAdapter;
    /**
     * Down-arrow shown by startArrowAnimation while data is arriving; startArrowAnimationStop
     * clears its animation and sets it GONE, so it takes no layout space in any other state.
     */
    protected ImageView receiveArrowDown;

    private static final String orangeColorHex = "#FF9000";
    /**
     * Keeps the SMS prompt dialog to one showing per refreshData cycle, because reFresh runs again
     * on every message while recover status stays RECOVER_PROMPT; refreshData resets it to false.
     */
    private boolean recoverPromptShown = false;
    /**
     * A single listener instance, attached only to the navigation button in setListeners.
     */
    private View.OnClickListener receiveButtonListener = new ReceiveButtonListener(this);

    @Override
    protected int getContentView() {
        return R.layout.nat_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
        receiveArrowDown = (ImageView) findViewById(R.id.receive_arrow_down);
    }

    @Override
    protected void setContent() {
        super.setContent();

        // The icon and colour come from the overridable getters below, so a subclass can restyle
        // the gallery without changing this method.
        this.hostInfoAdapter = new HostInfoGalleryAdapter(getOldPhoneIcon(), getContentColor());
        this.phonesGallery.setAdapter(hostInfoAdapter);
        hostInfoAdapter.setHostInfo();
        this.hostInfoAdapter.notifyDataSetChanged();
        this.phoneStatusText.setText("");
        this.naviMessageText.setText("");
        this.naviButton.setText(R.string.stop_receive);
        this.naviButton.setVisibility(View.VISIBLE);
        // setupScanningViews, called next, passes 0 to updateNaviButton after this call passes 1.
        this.updateNaviButton(1);
        this.connectLineImage.setVisibility(View.VISIBLE);
        setupScanningViews();
    }

    /**
     * Overridable hook for the small old-phone drawable handed to the gallery adapter.
     */
    protected int getOldPhoneIcon() {
        return R.drawable.old_phone_transfer_small;
    }

    /**
     * Overridable hook for the gallery's content colour, taken from the chameleon colour manager.
     */
    protected int getContentColor() {
        return ChameleonColorManager.getContentColorPrimaryOnBackgroud_C1();
    }

    /**
     * Sets the new-phone artwork for the phone, scanning ring and connection line; protected so
     * subclasses can swap the drawables.
     */
    protected void setupScanningViews() {
        this.myPhoneImage.setBackgroundResource(R.drawable.new_phone_transfer_big);
        this.scanningImage.setImageResource(R.drawable.new_phone_diffuse_ring_view);
        this.connectLineImage.setBackgroundResource(R.drawable.new_phone_connect_line);
        this.updateNaviButton(0);
    }

    @Override
    protected void setListeners() {
        this.naviButton.setOnClickListener(receiveButtonListener);
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { ExMessage.RECEIVE_PREPARE, ExMessage.RECEIVE_INFO_BEGIN, ExMessage.RECEIVE_INFO_SUCCESS,
                ExMessage.RECEIVE_INFO_FAILED, ExMessage.RECEIVE_DATA_BEGIN, ExMessage.RECEIVE_DATA_PROCESS_UPDATE,
                ExMessage.RECEIVE_DATA_SUCCESS, ExMessage.RECEIVE_DATA_FAILED, ExMessage.RECOVER_PREPARE,
                ExMessage.RECOVER_DATA_BEGIN, ExMessage.RECOVER_DATA_PROCESS_UPDATE, ExMessage.RECOVER_DATA_FAILED,
                ExMessage.CS_CONNECT_FAILED, ExMessage.CS_CONNECT_SUCCESS, ExMessage.PRIVATE_VERIFICAT_BEGIN,
                ExMessage.RECEIVE_DATA_ACTIVITY_START, DebugMessage.OWN_APP_RESTORE_FAILED,
                ExMessage.PING_CONNECT_BREAK, };
    }

    @Override
    protected Message2[] getInitIMessages() {
        return new Message2[] { ExMessage.RECOVER_DATA_SUCCESS, };
    }

    @Override
    protected void reFresh() {
        super.reFresh();

        // 每次刷新界面 都 acquireWakeLock, 接收数据和还原数据过程 会 一直持有,直到 还原完成， 中间不会有 间隔gap
        Logger.debug("try to acquireWakeLock");
        acquireWakeLock();

        // The four values are read once as a snapshot for the branches below, although several
        // helpers re-read the models on their own.
        ClientConnectStatus clientConnectStatus = ModelRegistry.getClientModel().getConnectStatus();
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        AmiError.ConnectError connectError = ModelRegistry.getClientModel().getConnectError();
        Logger.info(TAG, "receiveStatus=" + receiveStatus + " ;recoverStatus=" + recoverStatus + ";clientConnectStatus=" + clientConnectStatus
                + ";connectError= " + connectError);
        boolean isReceiveSuccess = (receiveStatus == ReceiveStatus.RECEIVE_SUCCESS);

        // Highest priority: the prompt is shown once and the refresh stops there, so no other
        // state is drawn behind the dialog. After recoverPromptShown becomes true, later refreshes
        // that still see RECOVER_PROMPT fall through to the branches below.
        if (recoverStatus == RecoverStatus.RECOVER_PROMPT && !recoverPromptShown) {
            recoverPromptShown = true;
            showSmsPromptDialog();
            return;
        } else if (clientConnectStatus != ClientConnectStatus.CONNECTED && recoverStatus != RecoverStatus.RECOVERING_DATA) {
            if (receiveStatus != ReceiveStatus.RECEIVE_SUCCESS) {
                handleDisconnectedRecover(recoverStatus);
            } else {
                showTransferStoppedState();
            }
            // handleConnectError clears connectError, so each error is acted on only by the first
            // refresh that sees it.
            if (connectError != null) {
                handleConnectError(connectError);
            }
            return;
        }
        // During recovery the connect icon is left as it is.
        if(recoverStatus != RecoverStatus.RECOVERING_DATA){
            updateConnectStatusIcon();
        }
        // Recover status takes over only once receiving has finished and recovery has left NIL. A
        // finished receive with recover NIL falls to handleReceiveStatus instead, and a receive
        // status of NIL draws nothing.
        if (ReceiveStatus.isReceiveFinished(receiveStatus) && recoverStatus != RecoverStatus.NIL) {
            handleRecoverStatus(recoverStatus, isReceiveSuccess);
        } else if (receiveStatus != ReceiveStatus.NIL) {
            handleReceiveStatus(receiveStatus);
        }

    }
    
    /**
     * Non-cancelable, so the only way out of the dialog is its positive button, which is handled
     * by DefaultSmsAppDialogListener.
     */
    private void showSmsPromptDialog(){
        AmigoAlertDialog.Builder dialog = new AmigoAlertDialog.Builder(this, 3);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.sms_prompt_title);
        dialog.setMessage(R.string.sms_prompt_message);
        dialog.setPositiveButton(R.string.setting_go, new DefaultSmsAppDialogListener(this));
        dialog.show();
    }
    
    /**
     * Maps recover status to a screen state. isReceiveSuccess splits a complete receive from one
     * that stopped early, and both cases report the app-transfer event after RECOVER_SUCCESS. Any
     * other status, such as RECOVER_PROMPT after its dialog was shown, only stops the arrow.
     */
    private void handleRecoverStatus(RecoverStatus recoverStatus, boolean isReceiveSuccess) {
        startArrowAnimationStop();
        if (recoverStatus == RecoverStatus.RECOVER_PREPARE || recoverStatus == RecoverStatus.RECOVERING_DATA) {
            showRecoveringState();
        } else if (recoverStatus == RecoverStatus.RECOVER_ABANDONED) {
            showRecoverAbandonedState();
        } else if (recoverStatus == RecoverStatus.RECOVER_SUCCESS) {
            if (isReceiveSuccess) {
                showReceiveSuccessState();
            } else {
                showTransferStoppedState();
            }
            reportAppTransferEvent();
        } else if (recoverStatus == RecoverStatus.RECOVER_FAILED) {
            showRecoverFailedState();
        }

    }

    /**
     * Turns the connect error into status text. For Either_DisConnect, the disconnection manager
     * shows the exception dialog when neither receiving nor recovery succeeded; when either did,
     * it abandons by role.
     */
    private void handleConnectError(ConnectError connectError) {
        Logger.debug("连接断开  SendStatus = " + ModelRegistry.getReceiveModel().getReceiveStatus() + " / ConnectError = " + connectError);

        switch (connectError) {
        case Client_User_Abandoned:
            this.phoneStatusText.setText(getString(R.string.new_phone_disconnect));

            break;
        case Either_DisConnect:
            this.phoneStatusText.setText(getString(R.string.ex_stop));
            if (ModelRegistry.getReceiveModel().getReceiveStatus() != ReceiveStatus.RECEIVE_SUCCESS
                    && ModelRegistry.getFileModel().getRecoverStatus() != RecoverStatus.RECOVER_SUCCESS) {
                mDisConnectionManager.showConnectExceptionDialog();
            } else {
                mDisConnectionManager.abandonByRole();
            }
            break;
        case Either_User_Cancel:
            this.phoneStatusText.setText(getString(R.string.old_phone_disconnect));
            break;
        default:
            break;
        }
        ModelRegistry.getClientModel().setConnectError(null); // 连接断开的处理 只处理一次
    }

    /**
     * Shown when the link is down but the receive had succeeded: it shows the received-count text,
     * stops both animations and turns the button into see-details.
     */
    private void showTransferStoppedState() {
        updateReceivedFilesText();
        this.updateNaviButton(0);
        startArrowAnimationStop();
        clearRotateAnimation();
        updateConnectStatusIcon();
        this.naviButton.setVisibility(View.VISIBLE);
        this.naviButton.setText(R.string.see_details);

        // The new-phone-disconnect text is set only while still connected and the error is not
        // Either_DisConnect; in other cases the text set by handleConnectError stays.
        if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED
                && ModelRegistry.getClientModel().getConnectError() != ConnectError.Either_DisConnect) {
            this.phoneStatusText.setText(getString(R.string.new_phone_disconnect));
        }
    }

    /**
     * On success only the background changes; on failure the icon and the connection line are also
     * forced visible.
     */
    private void updateConnectStatusIcon() {
        if (ModelRegistry.getClientModel().getConnectStatus() != ClientConnectStatus.CONNECTED) {
            this.connectingImage.setBackgroundResource(R.drawable.connect_fail);
            this.connectingImage.setVisibility(View.VISIBLE);
            this.connectLineImage.setVisibility(View.VISIBLE);
        } else {
            this.connectingImage.setBackgroundResource(R.drawable.connect_success);
        }
    }

    /**
     * NIL means no recovery was started, so a disconnect before that point leaves the screen
     * unchanged here. In other cases the recover state is drawn as an incomplete receive, and the
     * fail icon and the line are forced on.
     */
    private void handleDisconnectedRecover(RecoverStatus recoverStatus) {
        if (recoverStatus != RecoverStatus.NIL) {
            handleRecoverStatus(recoverStatus, false);
            this.connectingImage.setBackgroundResource(R.drawable.connect_fail);
            this.connectingImage.setVisibility(View.VISIBLE);
            this.connectLineImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Failed and abandoned recovery draw the same state: spinner stopped, recover-stop text,
     * received count and a see-details button.
     */
    private void showRecoverFailedState() {
        clearRotateAnimation();
        updateReceivedFilesText();
        this.phoneStatusText.setText(R.string.recover_stop);
        this.naviButton.setText(R.string.see_details);
        this.updateNaviButton(0);
    }

    private void showRecoverAbandonedState() {
        clearRotateAnimation();
        updateReceivedFilesText();
        this.phoneStatusText.setText(R.string.recover_stop);
        this.naviButton.setText(R.string.see_details);
        this.updateNaviButton(0);
    }

    private void showRecoveringState() {
        this.naviButton.setVisibility(View.INVISIBLE);
        this.updateMyPhoneImage(1);
        // The recover line is built on every refresh while recovering; this screen shows the
        // fixed recovering text instead.
        ModelRegistry.getFileModel().getDescription();
        this.phoneStatusText.setText(R.string.recovering_data);
        this.naviMessageText.setText(R.string.recovering_prompt);
        startRecoverAnimation();
    }

    /**
     * The spin restarts only if no animation is attached or the old one has ended, so repeated
     * refreshes during recovery don't reset it.
     */
    private void startRecoverAnimation() {
        this.updateMyPhoneImage(1);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.round_loading);
        Animation oldAnim = myPhoneImage.getAnimation();
        if (oldAnim == null || oldAnim.hasEnded()) {
            myPhoneImage.startAnimation(anim);
        }
    }

    private void clearRotateAnimation() {
        myPhoneImage.clearAnimation();
    }

    /**
     * The transport error is read up front but passed only to the failure branch; other statuses
     * draw nothing here.
     */
    private void handleReceiveStatus(ReceiveStatus receiveStatus) {
        TransportError chunkedTransportError = ModelRegistry.getReceiveModel().getTransportError();
        if (receiveStatus == ReceiveStatus.RECEIVE_PREPARE || receiveStatus == ReceiveStatus.RECEIVING_INFO) {
            showPreparingState();
        } else if (receiveStatus == ReceiveStatus.RECEIVING_DATA) {
            showReceivingDataState();
        } else if (receiveStatus == ReceiveStatus.RECEIVE_SUCCESS) {
            showReceiveSuccessState();
        } else if (receiveStatus == ReceiveStatus.RECEIVE_FAILED) {
            showReceiveFailedState(chunkedTransportError);
        }
    }

    private void handleSendCancelled(TransportError chunkedTransportError) {
        if (chunkedTransportError == TransportError.Send_Cancel) {
            Logger.info("接收数据失败：" + chunkedTransportError);
            Toast.makeText(this, R.string.opposite_stop_send_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The status text separates a dropped link (Either_DisConnect) from other failures by the
     * client's connect error.
     */
    private void showReceiveFailedState(TransportError chunkedTransportError) {
        if (ModelRegistry.getClientModel().getConnectError() == ConnectError.Either_DisConnect) {
            this.phoneStatusText.setText(getString(R.string.ex_stop));
        } else {
            this.phoneStatusText.setText(getString(R.string.new_phone_disconnect));
        }
        updateReceivedFilesText();
        this.naviButton.setVisibility(View.VISIBLE);
        this.updateNaviButton(0);
        this.naviButton.setText(R.string.see_details);
        startArrowAnimationStop();
        clearRotateAnimation();
    }

    /**
     * Reached from both the receive path and the RECOVER_SUCCESS path; each call submits the
     * newSuccessPage statistics event.
     */
    private void showReceiveSuccessState() {
        Logger.debug("handleReceiveSuccessUI");
        StaticCreator.getStaticImpl().submitEvent("newSuccessPage");
        this.phoneStatusText.setText(R.string.ex_completed);
        this.naviButton.setVisibility(View.VISIBLE);
        this.naviButton.setText(getString(R.string.see_details));
        this.updateNaviButton(0);
        this.updateMyPhoneImage(0);
        clearRotateAnimation();
        updateReceivedFilesText();
        startArrowAnimationStop();
    }

    /**
     * Walks every APP-type package, reads each item's ID and the ApplicationInfo name from the
     * package manager, and submits one transferApp event. A lookup failure, such as an app that is
     * not installed, is caught and printed for that item, and the loop goes on. Every item writes
     * the same two keys, so the map holds the values of the last item that set them.
     */
    private void reportAppTransferEvent() {
        Iterable<TransportPackage> tps = ConnectionStateManager.getInstance().getTransportPackages();
        HashMap<String, String> props = new HashMap<String, String>();
        for (TransportPackage tp : tps) {
            if (tp.getDataType() == DataType.APP) {
                for (Iterator<TransportItem> it = tp.getTransportItemList().iterator(); it.hasNext();) {
                    FileTransportItem item = (FileTransportItem) it.next();
                    try {
                        String name = item.getID();
                        String packageName = getPackageManager().getApplicationInfo(name, 0).name;
                        if (name != null) {
                            props.put("name", name);
                        }
                        if (packageName != null) {
                            props.put("packagename", packageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        StaticCreator.getStaticImpl().submitCustomEvent("transferApp", props);
    }

    /**
     * Builds the received-files line with the sum of type totals highlighted. Example: 12 items
     * including APP data on a phone where no root is detected gives front text, 12, then the
     * suffix plus ", " and the no-root tip.
     */
    private void updateReceivedFilesText() {
        String fileSuffix = getString(R.string.already_received_files_suffix);
        if (ModelRegistry.getReceiveModel().getTypeTotals().containsKey(DataType.APP) && !RootShell.detectRootCommand()) {
            fileSuffix += ", " + getString(R.string.new_phone_no_root_tips);
        }
        this.naviMessageText.setText(buildHighlightedText(getString(R.string.already_received_files_front), "" + ModelRegistry.getReceiveModel().sumTypeTotals(),
                fileSuffix));
    }

    /**
     * Runs on every RECEIVING_DATA refresh, so the estimated time and percent track the receive
     * model on each message.
     */
    private void showReceivingDataState() {
        setExpectedReceiveTime(ModelRegistry.getReceiveModel().getEstimatedTime());
        this.updateNaviButton(1);
        this.updateMyPhoneImage(1);
        this.naviButton.setText(R.string.stop_receive);
        this.naviButton.setVisibility(View.VISIBLE);
        setPercentText(getString(R.string.is_receiving_data) + "，" + getString(R.string.already_completed), ModelRegistry.getReceiveModel().getPercent());
        startArrowAnimation();
    }

    /**
     * Protected so a subclass can change the arrow drawable or animation.
     */
    protected void startArrowAnimation() {
        showRotatingImage(receiveArrowDown, R.drawable.new_phone_receive_arrow_down, R.anim.send_down_arrows);
    }

    private void startArrowAnimationStop() {
        receiveArrowDown.clearAnimation();
        receiveArrowDown.setVisibility(View.GONE);
    }

    /**
     * The preparing state clears the hint line and keeps the stop-receive label.
     */
    private void showPreparingState() {
        this.phoneStatusText.setText(getString(R.string.preparing_receiving_data) + "...");
        this.naviMessageText.setText("");
        this.updateNaviButton(1);
        this.naviButton.setText(R.string.stop_receive);
        startArrowAnimationStop();
    }

    @Override
    protected void handleMessage(Message2 msg, Object object) {
        // Base handling runs first. A ping break then marks the client CONNECT_FAILED with
        // Either_DisConnect, which reFresh picks up in its disconnect branch and
        // handleConnectError.
        super.handleMessage(msg, object);
        if (msg == ExMessage.RECOVER_DATA_SUCCESS) {
            Logger.debug("recover data success, try to releaseWakeLock");
            releaseWakeLock();
        } else if (msg == ExMessage.PING_CONNECT_BREAK) {
            ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECT_FAILED);
            ModelRegistry.getClientModel().setConnectError(ConnectError.Either_DisConnect);
        }
    }

    /**
     * Order matters: an active receive asks to confirm cancelling first. Because the finished test
     * comes before the recovering test, a finished receive opens details even while recovery runs.
     * Recovering alone shows a wait toast, and any other state behaves like back.
     */
    final void onDetailsButtonClick() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        Logger.debug("receiveStatus=" + receiveStatus + ",recoverStatus=" + recoverStatus);
        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecoverFinished(recoverStatus) || ReceiveStatus.isReceiveFinished(receiveStatus)) {
            openReceiveDetails();
        } else if (RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            onBackPressed();
        }
    }

    /**
     * isCountShow set to true asks the details screen to show item counts; it reads the flag in
     * prepareData.
     */
    protected void openReceiveDetails() {
        Intent intent = new Intent(this, NatReceiveDetailsActivity.class);
        intent.putExtra("isCountShow", true);
        startActivity(intent);
    }

    /**
     * Confirming goes through ReceiveRetryDialogListener; the negative button's listener is the
     * no-op one.
     */
    protected void showCancelReceiveDialog() {
        AmigoAlertDialog.Builder dialog = new AmigoAlertDialog.Builder(this);
        dialog.setTitle(R.string.stop_receive);
        dialog.setMessage(R.string.ex_cancel_receive_alert);
        dialog.setPositiveButton(R.string.sure, new ReceiveRetryDialogListener(this));
        dialog.setNegativeButton(R.string.cancel, new NoOpReceiveDataDialogListener(this));
        dialog.show();
    }

    protected void cancelReceive() {
        // Cancelling is reported as a Receive_Cancel transport error to ReceiveManager rather than
        // closing anything here.
        ReceiveManager.getInstance().reportTransportError(TransportError.Receive_Cancel);
    }

    @Override
    public int getTitleId() {
        return R.string.receive_android_data;
    }

    @Override
    public void onBackPressed() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        Logger.debug("当前状态为 ：" + "receiveStatus=" + receiveStatus + ";recoverStatus" + recoverStatus);

        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            if (ModelRegistry.getClientModel().getConnectStatus() != ClientConnectStatus.CONNECTED) {
                mDisConnectionManager.abandonByRole();
                finish();
            } else {
                mDisConnectionManager.showAbandonDialog(null);
            }
        }
    }

    protected void backToEntrance() {
        Intent intent = new Intent(this, NatEntranceActivity.class);
        intent.addFlags(0x00100000);
        // CLEAR_TOP closes the activities above an entrance screen already in the task instead of
        // stacking a new one on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.overridePendingTransition(R.anim.amigo_activity_close_enter, R.anim.amigo_activity_close_exit);
        finish();
    }

    public View.OnClickListener getBackPressListener() {
        return new ReceiveBackPressedListener(this);
    }

    @Override
    protected void releaseTransfer() {
        // Releasing the transfer from this screen resets the client connection.
        ClientConnectManager.getInstance().resetConnection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Any result for request code 100 starts a ReceiveStopTask, whatever the resultCode is.
        if (requestCode == 100) {
            new ReceiveStopTask(this).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void refreshData() {
        // Lets the SMS prompt show again the next time recover status reaches RECOVER_PROMPT.
        this.recoverPromptShown = false;
    }

    @Override
    protected boolean shouldHoldWakeLock() {
        // True only while receiving or recovering, the same states in which the back key refuses
        // to simply leave.
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        if (ReceiveStatus.isReceiving(receiveStatus) || RecoverStatus.isRecovering(recoverStatus)) {
            Logger.info("receiveStatus = " + receiveStatus + ", recoverStatus = " + recoverStatus + ", need wake lock");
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

/*
 * Drives the new phone's receive screen. reFresh reads the connection, receive and recover states
 * from ModelRegistry and hands off to one show method. That method sets the status text, the
 * summary line, the nav button label and visibility, the down-arrow animation and the spinning
 * animation on the phone image. Recover state is checked before connection and receive state, and
 * a RECOVER_PROMPT opens the SMS dialog once per session. smsPromptShown, cleared when
 * RECEIVE_DATA_ACTIVITY_START arrives, marks whether that dialog has been shown.
 * onStatusButtonClick and onBackPressed both branch on the same states: they ask to cancel an
 * active receive, open details, show a wait toast, or reset the client connection and finish.
 */
package com.obtatec.dataghost.exchange.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.HostInfoAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

/**
 * 新机接收数据画面
 */
public class ReceiveDataActivity extends BaseTransferActivity {
    private static final String TAG = "ReceiveDataActivity";
    private static final String HIGHLIGHT_COLOR = "#FF9000";

    private HostInfoAdapter receiveAdapter;

    /**
     * Built once with this activity. It is set in setListeners after the base class runs, so it is
     * the listener navButton keeps.
     */
    private View.OnClickListener stopClickListener = new ReceiveDataClickListener(
            this);

    private ImageView receiveArrowView;

    /**
     * Makes the SMS dialog appear only for the first refresh that sees RECOVER_PROMPT; refreshData
     * sets it back to false so a new session can prompt again.
     */
    private boolean smsPromptShown = false;

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
        receiveArrowView = (ImageView) findViewById(R.id.receive_arrow_down);
    }

    @Override
    protected void setContent() {
        super.setContent();
        // refreshHostInfo runs before notifyDataSetChanged so the gallery redraws with the host
        // info just loaded.
        receiveAdapter = new HostInfoAdapter();
        phonesGallery.setAdapter(receiveAdapter);
        receiveAdapter.refreshHostInfo();
        receiveAdapter.notifyDataSetChanged();
        phoneStatusText.setText("");
        naviMessageText.setText("");
        navButton.setText(R.string.stop_receive);
        myPhoneImage.setBackgroundResource(R.drawable.new_phone_transfer_big);
        connectLineImage.setVisibility(View.VISIBLE);
        connectLineImage.setBackgroundResource(R.drawable.new_phone_connect_line);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        navButton.setOnClickListener(stopClickListener);
    }

    @Override
    protected Message2[] getIMessages() {
        // The array length must equal the number of entries: a slot left unset stays null, and an
        // index past 15 throws ArrayIndexOutOfBoundsException.
        Message2[] m2 = new Message2[16];
        m2[0] = ExMessage.RECEIVE_PREPARE;
        m2[1] = ExMessage.RECEIVE_INFO_BEGIN;
        m2[2] = ExMessage.RECEIVE_INFO_SUCCESS;
        m2[3] = ExMessage.RECEIVE_INFO_FAILED;
        m2[4] = ExMessage.RECEIVE_DATA_BEGIN;
        m2[5] = ExMessage.RECEIVE_DATA_PROCESS_UPDATE;
        m2[6] = ExMessage.RECEIVE_DATA_SUCCESS;
        m2[7] = ExMessage.RECEIVE_DATA_FAILED;
        m2[8] = ExMessage.RECOVER_PREPARE;
        m2[9] = ExMessage.RECOVER_DATA_BEGIN;
        m2[10] = ExMessage.RECOVER_DATA_PROCESS_UPDATE;
        m2[11] = ExMessage.RECOVER_DATA_SUCCESS;
        m2[12] = ExMessage.RECOVER_DATA_FAILED;
        m2[13] = ExMessage.CS_CONNECT_FAILED;
        m2[14] = ExMessage.CS_CONNECT_SUCCESS;
        m2[15] = ExMessage.RECEIVE_DATA_ACTIVITY_START;
        return m2;
    }

    @Override
    protected void processAfterCreate() {

    }

    protected void refreshData() {
        this.smsPromptShown = false;
    }

    @Override
    protected void reFresh() {
        super.reFresh();

        // All three states are read fresh from the shared models on every refresh; this class
        // caches none of them.
        ClientConnectStatus clientConnectStatus = ModelRegistry.getClientModel().getConnectStatus();
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();

        Logger.info(TAG, "receiveStatus=" + receiveStatus + " ;recoverStatus=" + recoverStatus +
                ";clientConnectStatus=" + clientConnectStatus);
        // Any recover state other than NIL wins and returns early, so a lost connection or a
        // receive state is ignored while recovery is under way.
        if (recoverStatus != RecoverStatus.NIL) {
            // Later refreshes that still see RECOVER_PROMPT fall into handleRecoverStatus, which
            // only hides the arrow because none of its cases match.
            if (recoverStatus == RecoverStatus.RECOVER_PROMPT && !smsPromptShown) {
                smsPromptShown = true;
                showSmsPrompt();
            } else {
                handleRecoverStatus(recoverStatus);
            }
            return;
        }

        // If the phones are connected and the receive status is NIL, the screen is left unchanged.
        if (clientConnectStatus != ClientConnectStatus.CONNECTED) {
            showDisconnected();
        } else if (receiveStatus != ReceiveStatus.NIL) {
            handleReceiveStatus(receiveStatus);
        }
    }

    private void showSmsPrompt() {
        // Not cancelable, so the back key and outside touches cannot close it; only the positive
        // button, handled by DefaultSmsDialogListener, does.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setCancelable(false);
        builder.setTitle(R.string.sms_prompt_title);
        builder.setMessage(R.string.sms_prompt_message);
        builder.setPositiveButton(R.string.setting_go, new DefaultSmsDialogListener(this));
        builder.show();
    }

    private void handleRecoverStatus(RecoverStatus recoverStatus) {
        // The arrow is hidden before any case is checked, so it also disappears for recover states
        // that match no case.
        hideArrow();
        if (recoverStatus == RecoverStatus.RECOVER_PREPARE
                || recoverStatus == RecoverStatus.RECOVERING_DATA) {
            showRecovering();
        } else if (recoverStatus == RecoverStatus.RECOVER_ABANDONED) {
            showRecoverAbandoned();
        } else if (recoverStatus == RecoverStatus.RECOVER_SUCCESS) {
            // A successful recovery reuses the receive-success screen.
            showReceiveSuccess();
        } else if (recoverStatus == RecoverStatus.RECOVER_FAILED) {
            showRecoverFailed();
        }
    }

    private void showDisconnected() {
        phoneStatusText.setText("" + getString(R.string.transfer_disconnected));
        showReceivedFilesSummary();
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        navButton.setVisibility(View.VISIBLE);
        // The button label depends on whether anything had begun. With both states NIL the button
        // offers the home page; otherwise it offers the details page for what was received.
        if (receiveStatus == ReceiveStatus.NIL && recoverStatus == RecoverStatus.NIL) {
            navButton.setText(R.string.back_to_home_page);
        } else {
            navButton.setText(R.string.see_details);
        }
        hideArrow();
        stopLoadingAnimation();
    }

    private void showRecoverFailed() {
        stopLoadingAnimation();
        navButton.setVisibility(View.VISIBLE);
        showReceivedFilesSummary();
        phoneStatusText.setText(R.string.recover_stop);
        navButton.setText(R.string.see_details);
    }

    private void showRecoverAbandoned() {
        stopLoadingAnimation();
        navButton.setVisibility(View.VISIBLE);
        showReceivedFilesSummary();
        phoneStatusText.setText(R.string.recover_stop);
        navButton.setText(R.string.see_details);
    }

    private void showRecovering() {
        // The nav button is hidden for the whole recovery, so it cannot be pressed until a later
        // state shows it again.
        navButton.setVisibility(View.INVISIBLE);
        // The recover line is built on every refresh while recovering, as on the Nat screen.
        ModelRegistry.getFileModel().getDescription();
        phoneStatusText.setText(ModelRegistry.getFileModel().getDescription());
        naviMessageText.setText(R.string.recovering_prompt);
        startLoadingAnimation();
    }

    /**
     * The animation is loaded on every call, but it only starts when none is attached or the
     * attached one has ended. This keeps repeated refreshes from restarting the spin.
     */
    private void startLoadingAnimation() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.round_loading);
        Animation oldAnimation = myPhoneImage.getAnimation();
        if (oldAnimation == null || oldAnimation.hasEnded()) {
            myPhoneImage.startAnimation(anim);
        }
    }

    private void stopLoadingAnimation() {
        myPhoneImage.clearAnimation();
    }

    private void handleReceiveStatus(ReceiveStatus receiveStatus) {
        // The error is read before branching, but only the RECEIVE_FAILED case passes it on.
        TransportError receiveError = ModelRegistry.getReceiveModel().getTransportError();
        if (receiveStatus == ReceiveStatus.RECEIVE_PREPARE
                || receiveStatus == ReceiveStatus.RECEIVING_INFO) {
            showPreparing();
        } else if (receiveStatus == ReceiveStatus.RECEIVING_DATA) {
            showReceivingProgress();
        } else if (receiveStatus == ReceiveStatus.RECEIVE_SUCCESS) {
            showReceiveSuccess();
        } else if (receiveStatus == ReceiveStatus.RECEIVE_FAILED) {
            showReceiveFailed(receiveError);
        }
    }

    private void showOppositeCancelled(TransportError receiveError) {
        if (receiveError == TransportError.Send_Cancel) {
            Logger.info("接收数据失败：" + receiveError);
            Toast.makeText(this, R.string.opposite_stop_send_data, Toast.LENGTH_SHORT).show();
        }
    }

    private void showReceiveFailed(TransportError receiveError) {
        phoneStatusText.setText(getString(R.string.transfer_fail));
        showReceivedFilesSummary();
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.see_details);
        hideArrow();
        stopLoadingAnimation();
    }

    private void showReceiveSuccess() {
        Logger.debug("handleReceiveSuccessUI");
        phoneStatusText.setText(getString(R.string.back_to_home_page)+"！");
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.see_details);
        phoneStatusText.setText(R.string.ex_completed);
        stopLoadingAnimation();
        showReceivedFilesSummary();
        hideArrow();
    }

    private void showReceivedFilesSummary() {
        String defaultString = getString(R.string.already_received_files_suffix);
        // The no-root tip is added only when APP appears among the received type totals and
        // RootShell does not detect a root command.
        if (ModelRegistry.getReceiveModel().getTypeTotals().containsKey(DataType.APP)
                && !RootShell.detectRootCommand()) {
            defaultString = defaultString + ", " + getString(R.string.new_phone_no_root_tips);
        }
        // The message is made of three parts: the front string, the total from sumTypeTotals, and
        // the suffix. For example, 12 items that include apps on a phone without root give the
        // front, "12", and then the suffix followed by ", " and the tip.
        naviMessageText.setText(buildSpannableMessage(
                        getString(R.string.already_received_files_front), "" + ModelRegistry.getReceiveModel().sumTypeTotals(),
                defaultString));
    }

    private void showReceivingProgress() {
        showExpectedReceiveTime(ModelRegistry.getReceiveModel().getEstimatedTime());
        navButton.setText(R.string.stop_receive);
        showStatusPercent(getString(R.string.is_receiving_data) + "，" + getString(R.string.already_completed),
                ModelRegistry.getReceiveModel().getPercent());
        // The arrow image and its animation are set on each progress refresh while data is
        // arriving.
        setImageWithAnimation(receiveArrowView, R.drawable.new_phone_receive_arrow_down, R.anim.send_down_arrows);
    }

    private void hideArrow() {
        // The animation is cleared before the view is hidden so a running arrow animation does not
        // keep playing on a gone view.
        receiveArrowView.clearAnimation();
        receiveArrowView.setVisibility(View.GONE);
    }

    private void showPreparing() {
        phoneStatusText.setText(getString(R.string.preparing_receiving_data) + "...");
        naviMessageText.setText("");
        navButton.setText(R.string.stop_receive);
        hideArrow();
    }

    @Override
    protected void handleMessage(Message2 message2, Object obj) {
        // Only this message is handled here; it resets the prompt flag so the next recover prompt
        // can open the SMS dialog again.
        if (message2 == ExMessage.RECEIVE_DATA_ACTIVITY_START) {
            refreshData();
        }
    }

    final void onStatusButtonClick() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        // The order matters: an active receive is checked first and asks for confirmation. A
        // finished recover or receive opens details, an ongoing recovery shows a wait toast, and
        // anything else behaves like back.
        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecoverFinished(recoverStatus)
                || ReceiveStatus.isReceiveFinished(receiveStatus)) {
            //跳转到新机接收详情页面
            Intent intent = new Intent(this, ReceiveDetailsActivity.class);
            // Tells ReceiveDetailsActivity to show item counts; that screen also uses true when
            // the extra is missing.
            intent.putExtra("isCountShow",true);
            startActivity(intent);
        }else if(RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            onBackPressed();
        }
    }

    protected void showCancelReceiveDialog() {
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(null);
        dialog.setMessage(R.string.ex_cancel_receive_alert);
        // Confirming goes to ReceiveCancelClickListener, and cancelling goes to
        // ReceiveDialogIgnoreListener; both receive this activity.
        dialog.setPositiveButton(R.string.sure, new ReceiveCancelClickListener(this));
        dialog.setNegativeButton(R.string.cancel, new ReceiveDialogIgnoreListener(this));
        dialog.show();
    }


    @Override
    public int getTitleId() {
        return R.string.i_am_new_mobile;
    }

    @Override
    public void onBackPressed() {
        ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
        RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
        Logger.debug("当前状态为 ：receiveStatus=" + receiveStatus + ";recoverStatus" + recoverStatus);

        // Unlike the status button, a finished recovery here resets the connection and finishes
        // instead of opening details.
        if (ReceiveStatus.isReceiving(receiveStatus)) {
            showCancelReceiveDialog();
        } else if (RecoverStatus.isRecoverFinished(recoverStatus)) {
            onTransferExit();
            closeActivity();
        } else if (RecoverStatus.isRecovering(recoverStatus)) {
            ToastEnumUtil.builder.displayShort(R.string.please_wait);
        } else {
            onTransferExit();
            closeActivity();
        }
    }

    final void closeActivity() {
        finish();
    }

    @Override
    public View.OnClickListener getActionClickListener() {
        return new ReceiveBackClickListener(this);
    }

    @Override
    protected void onTransferExit() {
        // Resets the shared ClientConnectManager connection; both exit paths in onBackPressed call
        // this before closeActivity.
        ClientConnectManager.getInstance().resetConnection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // For request code 100 a ReceiveCleanupTask is started on this activity. The base class
        // still receives every result afterwards.
        if (requestCode == 100) {
            new ReceiveCleanupTask(this).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Old-phone waiting screen that mirrors the host model's connect status: reFresh redraws the
 * status text, scanning ring, connect images and navigation button for each status. Status moves
 * from AP creation through waiting and an incoming-request dialog to connected or failed.
 * AP_CLOSED is turned into AP_CLEARED plus a new connect loop, and AP_CLEARED finishes the screen.
 * A CS_CONNECT_SUCCESS message opens either the upgrade prompt or the replace prompt. Listener and
 * task classes in this package call back into the package-visible methods, and AP restore is off
 * while the screen is open.
 */
package com.obtatec.dataghost.exchange.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.exchange.model.ApCloseStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.UserInfoAdapter;
import com.obtatec.dataghost.msg.IMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.env.AmiError.APError;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.mgr.ApStateManager;
import com.obtatec.dataghost.sdk.mgr.ApStateManager.ApState;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.share.ui.AppShareNaviActivity;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

/**
 * 等待连接页面
 * 
 */
public class WaitPhonesActivity extends BaseActionBarActivity {
    /**
     * Tag for the scanning ring log lines.
     */
    private static final String TAG = "WaitPhonesActivity";

    private TextView phoneStatusText;
    private Gallery phonesGallery;
    private UserInfoAdapter phoneAdapter;
    private ImageView scanningImage, connectingImage, connectLineImage;
    private TextView myPhoneText;
    private ImageView myPhoneImage;
    private TextView naviMessageText;
    /**
     * Its label and visibility change with the status: share for new phone, select data, retry, or
     * back to home page.
     */
    Button naviButton;
    /**
     * Set once the incoming-request dialog is shown, so repeated refreshes in CONNECT_ASSURING
     * open it only once; no method in this class clears it.
     */
    boolean connectDialogShown = false;

    /**
     * One listener instance serves naviButton, whatever label the button shows at the time.
     */
    private View.OnClickListener naviClickListener = new WaitPhonesClickListener(this);
    /**
     * Created on first use by showWaitingApClosing and reused on later calls.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Keeps the screen on while this window is visible, so the device does not sleep while it
        // waits for a peer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_connect_phones;
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_old_mobile;
    }

    @Override
    protected void getViews() {
        super.getViews();
        myPhoneText = (TextView) findViewById(R.id.my_phone_tv);
        phoneStatusText = (TextView) findViewById(R.id.phone_status_tv);
        naviMessageText = (TextView) findViewById(R.id.navi_message_tv);
        naviButton = (Button) findViewById(R.id.navi_bt);
        phonesGallery = (Gallery) findViewById(R.id.phones_gallery);
        scanningImage = (ImageView) findViewById(R.id.scanning_image);
        connectingImage = (ImageView) findViewById(R.id.connectting_image);
        myPhoneImage = (ImageView) findViewById(R.id.my_phone);
        connectLineImage = (ImageView) findViewById(R.id.connect_line_image);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        naviButton.setOnClickListener(naviClickListener);
    }

    @Override
    protected IMessage[] getIMessages() {
        // handleMessage acts only on CS_CONNECT_SUCCESS; for the other listed states, reFresh
        // draws the screen from the host model status.
        IMessage[] msgArray =
            { ExMessage.S_AP_CREATE_BEGIN, ExMessage.S_AP_CREATE_SUCCESS, ExMessage.S_AP_CREATE_FAILED, ExMessage.S_AP_CLOSED, ExMessage.S_AP_CLEARED,
                    ExMessage.S_CONNCECT_WAIT, ExMessage.S_CONNCECT_ASSURE, ExMessage.CS_CONNECT_FAILED, ExMessage.CS_CONNECT_SUCCESS, ExMessage.UPGRADING };
        return msgArray;
    }

    @Override
    protected void setContent() {
        super.setContent();
        phoneAdapter = new UserInfoAdapter();
        phonesGallery.setAdapter(phoneAdapter);
        String myPhoneName = DeviceUtil.getDeviceName();
        myPhoneText.setText(getString(R.string.my_phone) + "：" + myPhoneName);
        // Starting text, shown until the first refresh reads the model.
        phoneStatusText.setText(R.string.ap_creating);
        naviMessageText.setText(R.string.old_phone_install_ami_prompt);
        naviButton.setText(getString(R.string.app_share_title_new_phone));
        myPhoneImage.setBackgroundResource(R.drawable.old_phone_transfer_big);
    }

    @Override
    protected void reFresh() {
        // Both errors are read up front but used only in the AP_CREATE_FAILED and CONNECT_FAILED
        // branches.
        HostConnectionState hostModel = ModelRegistry.getHostModel();
        ConnectError connectError = hostModel.getConnectError();
        APError apError = hostModel.getApError();
        // At most one branch runs per refresh, and a status not listed leaves the views as they
        // were. For example, CONNECT_ASSURING opens the request dialog, guarded by
        // connectDialogShown.
        if (hostModel.getConnectStatus() == HostConnectStatus.AP_CREATING) {
            showApCreating();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.AP_CREATE_SUCCESS) {
            showApCreateSuccess();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.AP_CREATE_FAILED) {
            showApCreateFailed(apError);
        } else if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
            handleApClosedUI();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
            handleApClearedUI();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.CONNECT_WAITING) {
            showConnectWaiting();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.CONNECT_ASSURING) {
            showConnectRequestDialog();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.CONNECTED) {
            showConnected();
        } else if (hostModel.getConnectStatus() == HostConnectStatus.CONNECT_FAILED) {
            showConnectFailed(connectError);
        }
        // Runs on every refresh whatever the status, so the gallery follows the current user,
        // which may be null.
        phoneAdapter.setUserInfo(ModelRegistry.getHostModel().getCurrentUser());
        phoneAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleMessage(Message2 msg, Object attachment) {
        if (msg == ExMessage.CS_CONNECT_SUCCESS) {
            handleConnectSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        // While connected, leaving needs confirmation; in any other status the connection is reset
        // at once.
        if (ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECTED) {
            confirmDisconnect();
        } else {
            HostConnectManager.getInstance().resetConnection();
            // With the AP still enabled, the screen stays open behind a non-cancelable progress
            // dialog, and handleApClearedUI is the path here that finishes it; otherwise AP
            // restore is switched back on and the screen closes now.
            if (ApStateManager.getInstance().getApState() == ApState.ENABLED) {
                showWaitingApClosing();
            } else {
                ApStateManager.getInstance().setRestoreEnabled(true);
                finish();
            }
        }
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        // Root detection runs on each creation. AP restore is switched off here and switched back
        // on only in the back-press path that finishes directly.
        RootShell.detectRootCommand();
        ApStateManager.getInstance().setRestoreEnabled(false);
    }

    @Override
    public View.OnClickListener getNavigationClickListener() {
        // The toolbar navigation click goes through onBackPressed, so it follows the same
        // disconnect rules as the back key.
        return new BackPressClickListener(this);
    }

    /**
     * Confirm resets the connection and shows the wait for the AP to close; cancel changes
     * nothing.
     */
    private void confirmDisconnect() {
        DialogBuilder alert = new DialogBuilder(this);
        alert.setTitle(null);
        alert.setMessage(R.string.are_you_sure_to_disconnect);
        alert.setPositiveButton(R.string.sure, new ConfirmDisconnectListener(this));
        alert.setNegativeButton(R.string.cancel, new CancelDisconnectListener(this));
        alert.show();
    }

    final void showWaitingApClosing() {
        // One dialog is reused, with its message and non-cancelable flag set again on each call;
        // being non-cancelable, it cannot be dismissed with the back key while the AP shuts down.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        }
        progressDialog.setMessage(getString(R.string.waiting_for_ap_closing));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void showConnectFailed(ConnectError connectError) {
        // Default label, which only Version_Conflict_High replaces below.
        naviButton.setText(R.string.back_to_home_page);
        // Picks the status text for each error. For example, NetWork_Lost gives the network error
        // text, a full-width comma, then the connect-failed text. Version_Conflict_High shows the
        // share button; Version_Conflict_Low makes the button INVISIBLE, so its layout space is
        // kept.
        switch (connectError) {
        case Client_User_Abandoned:
            phoneStatusText.setText(R.string.remote_disconnect);

            break;
        case Either_User_Cancel:
            phoneStatusText.setText(getString(R.string.opposite_cancel_exchange) + "，" + getString(R.string.connected_fail));
            break;
        case NetWork_Lost:
            phoneStatusText.setText(getString(R.string.network_error) + "，" + getString(R.string.connected_fail));
            break;
        case Version_Conflict_High:
            phoneStatusText.setText(R.string.new_phone_version_lower);
            naviMessageText.setText(R.string.new_phone_need_install_new_apk_to_connect);
            naviButton.setText(R.string.app_share_title_new_phone);
            naviButton.setVisibility(View.VISIBLE);
            break;
        case Version_Conflict_Low:
            phoneStatusText.setText(R.string.this_version_lower);
            naviMessageText.setText(R.string.reminder_to_install_new_apk_using_new_phone);
            naviButton.setVisibility(View.INVISIBLE);
            break;
        default:
            phoneStatusText.setText(R.string.connected_fail);
            break;
        }
        hideScanningImage();
        // The fail image and connect line appear only when a peer user is known; with none, both
        // are hidden.
        if (ModelRegistry.getHostModel().getCurrentUser() != null) {
            connectingImage.setVisibility(View.VISIBLE);
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
            connectLineImage.setVisibility(View.VISIBLE);
            connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
        } else {
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showConnected() {
        phoneStatusText.setText(R.string.connect_success_can_send_data);
        naviMessageText.setText("");
        naviButton.setVisibility(View.VISIBLE);
        naviButton.setText(R.string.select_data);
        hideScanningImage();
        connectingImage.setBackgroundResource(R.drawable.connect_success);
        connectingImage.setVisibility(View.VISIBLE);
        connectLineImage.setVisibility(View.VISIBLE);
        connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
    }

    private void showApCreateSuccess() {
        showScanningImage();
        connectingImage.setVisibility(View.GONE);
    }

    private void showApCreateFailed(APError error) {
        // Only UnKnown and Ap_Losted change the screen, and any other AP error leaves it as it
        // was. Ap_Losted turns naviButton into a retry button.
        if (error == APError.UnKnown) {
            phoneStatusText.setText(R.string.ap_create_failed);
            hideScanningImage();
            connectingImage.setVisibility(View.VISIBLE);
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
        } else if (error == APError.Ap_Losted) {
            phoneStatusText.setText(R.string.network_error);
            naviButton.setVisibility(View.VISIBLE);
            naviButton.setText(R.string.retry);
            naviMessageText.setText("");
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
            hideScanningImage();
        }
    }

    private void showConnectWaiting() {
        phoneStatusText.setText(R.string.connect_waiting_phone);
        showScanningImage();
        // GONE rather than INVISIBLE frees the connecting image's layout space while the ring
        // scans.
        connectingImage.setVisibility(View.GONE);
        connectLineImage.setVisibility(View.INVISIBLE);
        naviMessageText.setText(R.string.old_phone_install_ami_prompt);
        naviButton.setText(getString(R.string.app_share_title_new_phone));
    }

    final void showConnectRequestDialog() {
        if (!connectDialogShown) {
            // With no user in the list there is no one to name in the dialog, so the connection is
            // reset and the screen closes; connectDialogShown stays false.
            if (ModelRegistry.getHostModel().getUsers().size() == 0) {
                ToastEnumUtil.builder.displayShort(R.string.data_error_please_try_again);
                HostConnectManager.getInstance().resetConnection();
                finish();
                return;
            }
            // Only the first user in the list is offered. The dialog is not cancelable, so one of
            // its two buttons must be pressed.
            AmiUserInfo userInfo = ModelRegistry.getHostModel().getUsers().get(0);
            final DialogBuilder alert = new DialogBuilder(this);
            alert.setMessage(getString(R.string.new_phone) + "：" + userInfo.getName() + " " + getString(R.string.request_connect));
            alert.setNegativeButton(R.string.cancel, new WaitPhonesRefuseListener(this, userInfo));
            alert.setPositiveButton(R.string.sure, new WaitPhonesDisconnectListener(this, userInfo));
            alert.setCancelable(false);
            alert.create().show();
            connectDialogShown = true;
        }

    }

    /**
     * Runs the request on ConnectRequestTask's own thread, which keeps the send off the UI thread.
     */
    final void sendConnectRequest() {
        new ConnectRequestTask(this).start();
    }

    private void showScanningImage() {
        Logger.logWithTag(TAG, "showScanningImage");
        scanningImage.setVisibility(View.VISIBLE);
        scanningImage.setImageResource(R.drawable.old_phone_diffuse_ring_view);
        // The started-animation check stops repeated refreshes from restarting the ring.
        // Integer.MAX_VALUE repeats keep it turning until hideScanningImage clears it.
        boolean isAnimating = scanningImage.getAnimation() != null && scanningImage.getAnimation().hasStarted();
        if (!isAnimating) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.scanning_find_mobile);
            rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
            scanningImage.startAnimation(rotateAnimation);
        }
    }

    private void hideScanningImage() {
        Logger.logWithTag(TAG, "hideScanningImage");
        // Clearing the animation resets the check in showScanningImage, so the next show starts
        // the ring again.
        scanningImage.clearAnimation();
        scanningImage.setVisibility(View.INVISIBLE);
    }

    private void showApCreating() {
        phoneStatusText.setText(R.string.ap_creating);
        connectingImage.setVisibility(View.GONE);
        connectLineImage.setVisibility(View.INVISIBLE);
        showScanningImage();
        naviMessageText.setText(R.string.old_phone_install_ami_prompt);
        naviButton.setText(getString(R.string.app_share_title_new_phone));
    }

    private void handleApClosedUI() {
        // The model status is rewritten before the connect loop restarts, so a later refresh takes
        // the AP_CLEARED branch and finishes the screen, unless the loop has changed the status
        // first.
        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.AP_CLEARED);
        HostConnectManager.getInstance().startConnectLoop();
    }

    private void handleApClearedUI() {
        // A toast appears only for closes that are not NORMAL_CLOSED; the screen finishes in both
        // cases.
        if (ModelRegistry.getHostModel().getApCloseStatus() != ApCloseStatus.NORMAL_CLOSED) {
            Toast.makeText(this, R.string.ap_closed, Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void handleConnectSuccess() {
        // Nothing happens unless the SDK still reports a connection. If ProtocolRequests reports
        // REQUEST_NOTIFY as supported, the upgrade prompt opens; otherwise the replace prompt
        // does.
        if (ExchangeSdkManager.getInstance().isConnected()) {
            if (ProtocolRequests.isSupported("REQUEST_NOTIFY")) {// 判断升级协议
                showUpgradeDialog();
            } else {// 替换协议
                showNewReplaceDialog();
            }
        }
    }

    private void showNewReplaceDialog() {
        // A cancelable prompt: the positive button leaves for the share guide, and the negative
        // one keeps this screen.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(null);
        dialog.setMessage(R.string.new_replace_prompt);
        dialog.setPositiveButton(R.string.for_new_phone_installation, new ShareNaviClickListener(this));// 换机导航
        dialog.setNegativeButton(R.string.continue_trans, new ContinueTransDialogListener(this));// 继续传输
        dialog.show();
    }

    private void showUpgradeDialog() {
        // Not cancelable and with only a positive button, so the only way out of it is to start
        // the upgrade.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.upgrade_prompt);
        dialog.setCancelable(false);
        dialog.setMessage(R.string.upgrade_message_old);
        dialog.setPositiveButton(R.string.upgrade, new UpgradeDialogListener(this));
        dialog.show();
    }

    final void startUpgradeTask() {
        new UpgradeTask(this).start();
    }

    final void startShareNavi() {
        // Unlike onBackPressed, this leaves without waiting for the AP to close and without
        // switching AP restore back on.
        startActivity(new Intent(this, AppShareNaviActivity.class));
        finish();
        HostConnectManager.getInstance().resetConnection();
    }

    /**
     * Public entry for record analysis; the work runs on AnalyseRecordTask's thread and ends by
     * posting ANALYSE_RECORD_COMPLETED.
     */
    public void analyseRecords() {
        new AnalyseRecordTask(this).start();
    }
}

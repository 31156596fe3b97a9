/*
 * Entry screen for moving data out of or into the encryption space. On creation, the welcome
 * prompt appears unless it was accepted before or the device skips it. Otherwise the network work
 * starts at once: statistics init, a "mainPage" event and a config update. The package-private
 * goToFindPhones and goToWaitPhones each set the phone role, prepare the transfer, open the next
 * screen and start the client or host connection. On each resume the screen checks for a
 * connection made from the normal space and offers to break it; reFresh closes the quit dialog
 * once status is back to Nil.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoTextView;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.env.DataGhostEnv.DataGhostRole;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.mgr.ExchangeSdkDelegate;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider.SdkType;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.network.ConfigUpdater;
import com.obtatec.dataghost.sdk.env.RetryPolicy;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.ActivityStack;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.DeviceVersion;
import com.obtatec.dataghost.util.Logger;

/**
 * 加密空间主界面
 */
public class NatEntrancePrivateActivity extends NatBaseActivity {
    private AmigoTextView promptTextView;
    private AmigoButton receiveDataButton;
    private AmigoButton sendDataButton;
    private ImageView explainImage;
    /**
     * Break-connection dialog, kept so showBreakDialog can skip building a second one while this
     * one is still showing.
     */
    private AmigoAlertDialog dialog;
    private LinearLayout upLayout;
    private RelativeLayout downLayout;

    /**
     * Request code passed to DeviceVersion.requestPermissions, so permission results for this
     * screen's check can be recognised.
     */
    protected static final int PERMISSION_REQUEST_CODE = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Devices for which skipsPrivatePrompt is true never see the welcome dialog; they start
		// the network work at once and also run the runtime permission check.
		if(!DeviceUtil.skipsPrivatePrompt()) {
			// The "allow_comein_private" preference defaults to false; while it is not set, only
			// the welcome dialog is shown here and startDataGhostNetwork is not called.
			if(!DataGhostApp.getPreferences().getBoolean("allow_comein_private", false)){
				showWelcomeDialog();
			} else {
			    startDataGhostNetwork();
			}
		} else {
            startDataGhostNetwork();
            checkPermissionAndRequest();
		}
    }

    /**
     * Package-private and final, so other classes in this package can start the network work, for
     * example after the welcome dialog is accepted.
     */
    final void startDataGhostNetwork() {
        StaticCreator.getStaticImpl().init();
        StaticCreator.getStaticImpl().submitEvent("mainPage");
        new ConfigUpdater().start();
    }

    /**
     * Permissions are requested only where the platform has runtime permissions and DeviceVersion
     * reports some are missing; the result comes back tagged with PERMISSION_REQUEST_CODE.
     */
    final void checkPermissionAndRequest() {
        StaticCreator.getStaticImpl().init();
        StaticCreator.getStaticImpl().submitEvent("mainPage");
        if(DeviceVersion.isRuntimePermissionSupported()) {
            if(DeviceVersion.needRequestPermissions(NatEntrancePrivateActivity.this)) {
                Logger.i("need required permission.");
                DeviceVersion.requestPermissions(NatEntrancePrivateActivity.this, PERMISSION_REQUEST_CODE);
            }
        }
    }


    @Override
    protected boolean isSupportChameleonColor() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_entrance_private_activity;
    }

    @Override
    protected void setActivityTheme() {
        this.setTheme(R.style.Theme_AndroidDevelopers_private);
    }

    @Override
    protected void getViews() {
        // 获得按钮
        sendDataButton = (AmigoButton) findViewById(R.id.btn_send_private_data);
        receiveDataButton = (AmigoButton) findViewById(R.id.btn_recieve_private_data);
        // 获得说明文字
        promptTextView = (AmigoTextView) findViewById(R.id.entrance_prompt_tv);
        explainImage = (ImageView) findViewById(R.id.img_explain);
        upLayout = (LinearLayout) findViewById(R.id.up_layout);
        downLayout = (RelativeLayout) findViewById(R.id.down_layout);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void setListeners() {
        // Each button gets its own EntranceClickListener bound to this activity.
        sendDataButton.setOnClickListener(new EntranceClickListener(this));
        receiveDataButton.setOnClickListener(new EntranceClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 iMessage, Object data) {
        Logger.d("NatEntrancePrivateActivity iMessage = " + iMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a connection made from the other space is caught
        // even when this activity already exists.
        checkConnectionStatus();
    }

    private void checkConnectionStatus() {
        DataGhostStatus status = DataGhostStatusManager.getInstance().getStatus();
        // There is nothing to break when the app was entered from the private space or no exchange
        // is connected. In that case the source is set to PrivateSpace again, because the user may
        // have switched spaces in the meantime.
        if (DataGhostEnv.isFromPrivate() || !DataGhostStatus.isConnected(status)) {
            // 切换了空间需要重新赋值
            DataGhostEnv.setFrom(DataGhostEnv.DataGhostFrom.PrivateSpace);
            return;
        }
        // Any other case is a live connection from the normal space, so the user is asked whether
        // to drop it.
        showBreakDialog();
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        RetryPolicy.reset();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        // 加密空间大页面说明不同
        if (EncryptSpaceUtils.isEncryptionspaceEnabled()) {
            if (EncryptSpaceUtils.isHwEncSupport()) {// 硬件加密
                Logger.i("硬件加密");
                explainImage.setBackgroundResource(R.drawable.pri_dataghost_hw_enc_home_bg);
            } else {// 软件加密
                Logger.i("软件加密");
                explainImage.setBackgroundResource(R.drawable.pri_dataghost_nocrypt_home_bg);
            }
        }
    }

    /**
     * 找手机
     */
    final void goToFindPhones() {
        // Receiving side: the role becomes NewPhone, the find screen opens, the exchange is
        // flagged as started, and the client manager begins connecting last.
        DataGhostEnv.setRole(DataGhostRole.NewPhone);
        ProtocolUtil.prepareTransfer();
        startActivity(new Intent(NatEntrancePrivateActivity.this, com.obtatec.dataghost.exchange.ui.nat.NatPriFindPhonesActivity.class));
        DataGhostApp.getInstance().setExchangeStarted(true);
        ClientConnectManager.getInstance().startConnecting();
    }

    /**
     * 等待手机
     */
    final void goToWaitPhones() {
        // Sending side: the role becomes OldPhone, and the host manager is set up for SdkType.AMI
        // before its host thread is started.
        DataGhostEnv.setRole(DataGhostRole.OldPhone);
        ProtocolUtil.prepareTransfer();
        startActivity(new Intent(NatEntrancePrivateActivity.this, com.obtatec.dataghost.exchange.ui.nat.NatPriWaitPhonesActivity.class));
        DataGhostApp.getInstance().setExchangeStarted(true);
        HostConnectManager.getInstance().setup(SdkType.AMI);
        HostConnectManager.getInstance().startHostThread();
    }

    /**
     * 显示加密空间提示，用户允许后才能进入加密空间传送
     */
    private void showWelcomeDialog() {
        AmigoAlertDialog.Builder b = new AmigoAlertDialog.Builder(this, 6);
        b.setTitle(R.string.welcome_private_prompt);
        // Not cancelable, so the user must choose continue or quit; back and outside taps leave
        // the dialog open.
        b.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.nat_dialog_content_layout, null);
        AmigoTextView msgTv = (AmigoTextView) view.findViewById(R.id.msg_tv);
        // The checkbox is handed to the allow listener so its state can be read when continue is
        // pressed.
        AmigoCheckBox remberCb = (AmigoCheckBox) view.findViewById(R.id.rember_cb);

        msgTv.setText(R.string.prompt_content);
        // Lets long prompt text scroll inside the dialog.
        msgTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        b.setPositiveButton(R.string.continue_work, new PrivateEntranceAllowListener(this, remberCb));
        b.setNegativeButton(R.string.quit, new PrivateEntranceFinishListener(this));

        b.setView(view);
        AmigoAlertDialog alertDialog = b.create();
        alertDialog.show();
    }

    @Override
    protected Message2[] getIMessages() {
        // Messages this screen registers for: stopping the host and stopping the client.
        return new Message2[]{ExMessage.S_STOP_HOST, ExMessage.C_STOP_CLIENT};
    }

    @Override
    protected void reFresh() {
        DataGhostStatus status = DataGhostStatusManager.getInstance().getStatus();
        Logger.d("current dataGhost status = " + status);
        // Nil means no exchange remains, so the quit dialog is closed through cancelQuitDialog.
        if (status == DataGhostStatus.Nil) {
            cancelQuitDialog();
        }
    }

    private void showBreakDialog() {
        // onResume can run again while the dialog is open; this keeps dialogs from stacking.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        // 丢失连接
        builder.setCancelable(false);
        builder.setTitle(R.string.break_prompt);
        builder.setMessage(R.string.is_go_to_amigo_dataghost);
        builder.setPositiveButton(R.string.sure, new PrivateEntranceBreakListener(this));
        builder.setNegativeButton(R.string.cancel, new PrivateEntranceCancelListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 断开连接
     */
    final void disconnect() {
        ComponentUtils.setEnable(false);
        // A sending status means this phone acts as the old-phone host, so the host connection is
        // reset; every other status, Nil included, resets the client side.
        if (DataGhostStatus.isSendData(DataGhostStatusManager.getInstance().getStatus())) {
            Logger.i("断开旧手机端链接");
            HostConnectManager.getInstance().resetConnection();
        } else {
            Logger.i("断开新手机端链接");
            ClientConnectManager.getInstance().resetConnection();
        }
    }

    @Override
    protected int getTitleId() {
        return R.string.entrance_private_title;
    }

    /***
     * 在加密空间的入口页面按back键时，返回指定界面
     */
    @Override
    public void onBackPressed() {
        // Back is handed to ActivityStack instead of the default finish.
        ActivityStack.getInstance().handleBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Wi-Fi access point is stopped whenever this screen is destroyed, after the base
        // class teardown.
        ExchangeSdkDelegate.getInstance().stopWifiAp();
    }

    @Override
    protected boolean isSupportHomeWatcher() {
        return true;
    }

    @Override
    protected boolean isPrivateActivity() {
        // Marks this screen as part of the private space.
        return true;
    }
}

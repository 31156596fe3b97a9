package com.obtatec.dataghost.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoTextView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.network.ConfigUpdater;
import com.obtatec.dataghost.sdk.env.RetryPolicy;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;
import com.obtatec.dataghost.upgrade.NewAppInfo;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.DeviceVersion;
import com.obtatec.dataghost.util.Logger;

/**
 * 换机主界面：新手机/旧手机入口
 */
public class NatEntranceActivity extends NatBaseActivity {
    protected static final int PERMISSION_REQUEST_CODE = 2000;
    private static final int MENU_ABOUT = 1;

    private AmigoButton newPhoneButton;
    private AmigoButton oldPhoneButton;
    private AmigoAlertDialog dialog;
    // Read by EntranceUpgradeHandler while dialog 2 shows the download progress.
    ProgressBar progressBar;
    TextView progressText;
    private final Handler upgradeHandler = new EntranceUpgradeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "allow_comein_ami" preference defaults to false, so the consent dialog shows until
        // the user has accepted it with the remember box ticked.
        if (!DataGhostApp.getPreferences().getBoolean("allow_comein_ami", false)) {
            showWelcomeDialog();
        } else {
            prepareEntrance();
            startEntrance();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_entrance_activity;
    }

    @Override
    protected void getViews() {
        newPhoneButton = (AmigoButton) findViewById(R.id.btn_new_phone);
        oldPhoneButton = (AmigoButton) findViewById(R.id.btn_old_phone);
    }

    @Override
    protected void setListeners() {
        newPhoneButton.setOnClickListener(new EntranceNewPhoneClickListener(this));
        oldPhoneButton.setOnClickListener(new EntranceOldPhoneClickListener(this));
    }

    @Override
    protected void handleMessage(Message2 iMessage, Object data) {
        Logger.d("NatEntranceActivity iMessage = " + iMessage);
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        RetryPolicy.reset();
        mActionBar.setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Statistics, the "mainPage" event and the configuration update start once the user has let
     * the app in.
     */
    final void prepareEntrance() {
        StaticCreator.getStaticImpl().init();
        StaticCreator.getStaticImpl().submitEvent("mainPage");
        new ConfigUpdater().start();
    }

    /**
     * Asks for the runtime permissions still missing and checks the server for a newer version;
     * the answers come back to EntranceUpgradeHandler.
     */
    final void startEntrance() {
        if (DeviceVersion.isRuntimePermissionSupported()
                && DeviceVersion.needRequestPermissions(this)) {
            Logger.i("need required permission.");
            DeviceVersion.requestPermissions(this, PERMISSION_REQUEST_CODE);
        }
        AppUpgradeManager.getInstance().init(upgradeHandler);
        AppUpgradeManager.getInstance().checkUpgrade(null);
    }

    private void showWelcomeDialog() {
        // Not cancellable: the user has to continue or quit.
        AmigoAlertDialog.Builder b = new AmigoAlertDialog.Builder(this);
        b.setTitle(R.string.welcome_prompt);
        b.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.nat_dialog_content_layout, null);
        AmigoTextView msgTv = (AmigoTextView) view.findViewById(R.id.msg_tv);
        AmigoCheckBox remberCb = (AmigoCheckBox) view.findViewById(R.id.rember_cb);
        msgTv.setText(R.string.prompt_content);
        msgTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        b.setPositiveButton(R.string.continue_work, new AllowComeInClickListener(this, remberCb));
        b.setNegativeButton(R.string.quit, new FinishClickListener(this));
        b.setView(view);
        b.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkConnectionStatus();
    }

    private void checkConnectionStatus() {
        DataGhostStatus status = DataGhostStatusManager.getInstance().getStatus();
        // A connection is left alone when it was made from this (normal) side, or when there is none.
        if (!DataGhostEnv.isFromPrivate() || !DataGhostStatus.isConnected(status)) {
            DataGhostEnv.setFrom(DataGhostEnv.DataGhostFrom.Others);
            return;
        }
        // A connection made from the private space is still active: ask whether to break it.
        showBreakDialog();
    }

    private void showBreakDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.break_prompt);
        builder.setMessage(R.string.is_go_to_normal_dataghost);
        builder.setPositiveButton(R.string.sure, new EntranceBreakListener(this));
        builder.setNegativeButton(R.string.cancel, new EntranceCancelListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 断开连接
     */
    final void disconnect() {
        ComponentUtils.setEnable(false);
        if (DataGhostStatus.isSendData(DataGhostStatusManager.getInstance().getStatus())) {
            Logger.i("断开旧手机端链接");
            HostConnectManager.getInstance().resetConnection();
        } else {
            Logger.i("断开新手机端链接");
            ClientConnectManager.getInstance().resetConnection();
        }
    }

    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { ExMessage.S_STOP_HOST, ExMessage.C_STOP_CLIENT };
    }

    @Override
    protected void reFresh() {
        // Once the status is back to Nil the broken connection has ended and the wait dialog closes.
        if (DataGhostStatusManager.getInstance().getStatus() == DataGhostStatus.Nil) {
            cancelQuitDialog();
        }
    }

    /**
     * Dialog 2 shows the download progress, dialog 3 offers the new version in "newVersion".
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 2: {
                View view = LayoutInflater.from(this).inflate(R.layout.nat_upgrade_progress_dialog, null);
                progressBar = (ProgressBar) view.findViewById(R.id.upgrade_progressbar);
                progressText = (TextView) view.findViewById(R.id.upgrade_progress_tv);
                AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
                builder.setTitle(R.string.upgrade_btn_downloading);
                builder.setView(view);
                builder.setCancelable(false);
                return builder.create();
            }
            case 3: {
                NewAppInfo info = args == null ? null : (NewAppInfo) args.getSerializable("newVersion");
                AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
                builder.setTitle(R.string.upgrade_prompt);
                if (info != null) {
                    builder.setMessage(getString(R.string.new_version_found, info.getNewVersion())
                            + "\n" + info.getReleaseNote());
                }
                builder.setPositiveButton(R.string.upgrade, new DownloadClickListener(this));
                builder.setNegativeButton(R.string.cancel, null);
                return builder.create();
            }
            default:
                return super.onCreateDialog(id, args);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, R.string.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ABOUT) {
            startActivity(new Intent(this, NatAboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getTitleId() {
        return R.string.entrance_title;
    }
}

package com.obtatec.dataghost.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.app.AmigoProgressDialog;
import amigoui.widget.AmigoListView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.nat.NatApkManagerActivity;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.share.ui.nat.NatAppShareNaviActivity;
import com.obtatec.dataghost.ui.about.menu.NatAboutListAdapter;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;
import com.obtatec.dataghost.upgrade.NewAppInfo;
import com.obtatec.dataghost.upgrade.UpgradeState;

/**
 * 关于：已接收的应用、安装换机应用、常见问题、检查更新
 */
public class NatAboutActivity extends NatBaseActivity {
    private AmigoListView listView;
    NatAboutListAdapter listAdapter;
    // True while a downloaded package waits in dialog 2; AboutUpgradeHandler clears it when the
    // install fails and the download starts again.
    boolean apkDownloaded = false;

    @Override
    protected int getContentView() {
        return R.layout.nat_about_activity;
    }

    @Override
    protected void getViews() {
        listView = (AmigoListView) findViewById(R.id.about_listview);
    }

    @Override
    protected void setContent() {
        listAdapter = new NatAboutListAdapter(this);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new AboutListItemClickListener(this));
    }

    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
        AppUpgradeManager.getInstance().init(new AboutUpgradeHandler(this));
    }

    @Override
    protected void handleMessage(Message2 iMessage, Object data) {
    }

    @Override
    protected int getTitleId() {
        return R.string.about;
    }

    /**
     * Rows are matched by their text, as the adapter stores them.
     */
    final void handleAboutItem(String item) {
        if (getString(R.string.received_app).equals(item)) {
            startActivity(new Intent(this, NatApkManagerActivity.class));
        } else if (getString(R.string.install_ami_exchange).equals(item)) {
            startActivity(new Intent(this, NatAppShareNaviActivity.class));
        } else if (getString(R.string.question).equals(item)) {
            startActivity(new Intent(this, NatQuestionsActivity.class));
        } else if (getString(R.string.inspect_update).equals(item)
                || getString(R.string.upgrade_btn_check_upgrade).equals(item)) {
            if (apkDownloaded) {
                showDialog(2);
            } else {
                showDialog(1);
                AppUpgradeManager.getInstance().checkUpgrade(null);
            }
        }
    }

    /**
     * The row shows "downloading" from the confirmation on, before the first progress event.
     */
    public final void prepareDownload() {
        apkDownloaded = false;
        listAdapter.updateUpgradeItem(getString(R.string.upgrade_btn_downloading));
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void reFresh() {
        if (listAdapter == null) {
            return;
        }
        if (AppUpgradeManager.getInstance().getState() == UpgradeState.downloading) {
            listAdapter.updateUpgradeItem(getString(R.string.upgrade_btn_downloading));
        } else {
            listAdapter.updateUpgradeItem(getString(R.string.upgrade_btn_check_upgrade));
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Dialog 1 waits for the check, 2 installs the downloaded package, 3 offers the new version.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 1: {
                AmigoProgressDialog progressDialog = new AmigoProgressDialog(this);
                progressDialog.setMessage(getString(R.string.upgrade_checking));
                progressDialog.setCancelable(true);
                return progressDialog;
            }
            case 2: {
                apkDownloaded = true;
                AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
                builder.setTitle(R.string.upgrade_prompt);
                builder.setMessage(R.string.upgrade_downloaded);
                builder.setPositiveButton(R.string.install, new AboutInstallListener(this));
                builder.setNegativeButton(R.string.cancel, new AboutCancelListener(this));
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
                builder.setPositiveButton(R.string.upgrade, new AboutUpdateConfirmListener(this));
                builder.setNegativeButton(R.string.cancel, new AboutCancelListener(this));
                return builder.create();
            }
            default:
                return super.onCreateDialog(id, args);
        }
    }
}

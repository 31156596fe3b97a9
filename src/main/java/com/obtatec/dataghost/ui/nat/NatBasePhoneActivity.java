package com.obtatec.dataghost.ui.nat;

import amigoui.app.AmigoAlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.env.DataGhostEnv.DataGhostRole;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider.SdkType;
import com.obtatec.dataghost.exchange.ui.nat.NatFindPhonesActivity;
import com.obtatec.dataghost.exchange.ui.nat.NatWaitPhonesActivity;
import com.obtatec.dataghost.ios.ui.NatIosWaitPhonesActivity;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;

/**
 * Base of the new-phone and old-phone screens: the way into the exchange, as a client that looks
 * for the old phone's hotspot or as the host that opens one.
 */
public abstract class NatBasePhoneActivity extends NatBaseActivity {
    /** Request code of the connectivity (system settings) permission needed to run a hotspot. */
    protected static final int CONNECTIVITY_PERMISSION_REQUEST_CODE = 200;

    /**
     * Called once the permission asked with requestCode has been granted.
     */
    protected abstract void onPermissionResult(int requestCode);

    /**
     * Receiving from an Android phone: this phone looks for the old phone's hotspot.
     */
    final void handleAndroidClick() {
        DataGhostEnv.setRole(DataGhostRole.NewPhone);
        ProtocolUtil.prepareTransfer();
        startActivity(new Intent(this, NatFindPhonesActivity.class));
        DataGhostApp.getInstance().setExchangeStarted(true);
        ClientConnectManager.getInstance().startConnecting();
    }

    /**
     * Opens this phone's hotspot and waits: for an iPhone (the new phone receives) or for a new
     * Android phone (the old phone sends).
     */
    final void startExchange(SdkType sdkType) {
        boolean ios = sdkType == SdkType.IOS;
        DataGhostEnv.setRole(ios ? DataGhostRole.NewPhone : DataGhostRole.OldPhone);
        ProtocolUtil.prepareTransfer();
        startActivity(new Intent(this, ios ? NatIosWaitPhonesActivity.class : NatWaitPhonesActivity.class));
        DataGhostApp.getInstance().setExchangeStarted(true);
        // The host must be set up with its SDK type before its thread is started.
        HostConnectManager.getInstance().setup(sdkType);
        HostConnectManager.getInstance().startHostThread();
    }

    final void startConnect(SdkType sdkType) {
        startExchange(sdkType);
    }

    /**
     * Below Android M any app may switch the hotspot; from M on the user grants it in the system
     * settings.
     */
    final boolean hasConnectivityPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this);
    }

    final void requestConnectivityPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, CONNECTIVITY_PERMISSION_REQUEST_CODE);
    }

    final boolean isReadyToConnect() {
        return hasConnectivityPermission();
    }

    /**
     * Tells the user why the permission is needed; confirming opens the settings page.
     */
    final void prepareToConnect() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(R.string.connectivity_permission_prompt);
        builder.setPositiveButton(R.string.sure, new OldPhoneDismissListener(this));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    final void onDialogConfirm() {
        requestConnectivityPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings page returns no result code; the permission itself tells the answer.
        if (requestCode == CONNECTIVITY_PERMISSION_REQUEST_CODE && hasConnectivityPermission()) {
            onPermissionResult(requestCode);
        }
    }
}

/*
 * Runs the screen where this phone looks for another phone and connects to it as the receiving
 * side. The screen redraws from the shared client model in ModelRegistry. On each reFresh it reads
 * the connect status and sets the texts, images, animations and nav button for one of five states.
 * While scanning it registers a receiver for hotspot state changes and shows a dialog of found
 * hosts, which it dismisses once that list is empty. onResume and onPause work as a pair: they set
 * the app-wide visibility flag, post resume or pause messages, and register or unregister the
 * screen listener. The package-visible final methods create no UI of their own; they are run by
 * the helper listener and task classes built with this activity.
 */
package com.obtatec.dataghost.exchange.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.dataghost.BaseActionBarActivity;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.ScreenStateListener;
import com.obtatec.dataghost.dialog.DialogBuilder;
import com.obtatec.dataghost.dialog.ExchangeDialog;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.HostInfoAdapter;
import com.obtatec.dataghost.exchange.ui.adapter.HostNameAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.env.AmiError.ScanError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.share.ui.AppShareNaviActivity;
import com.obtatec.dataghost.ui.message.UIMessage;
import com.obtatec.dataghost.util.ClickThrottle;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.data.utils.RootShell;

/**
 * 查找手机  即新手机
 */
public class FindPhonesActivity extends BaseActionBarActivity {
    private static final String TAG = "FindPhonesActivity";

    private Gallery phonesGallery;
    private TextView myPhoneText;
    private TextView phoneStatusText;
    HostInfoAdapter phoneAdapter;
    HostNameAdapter dialogAdapter;
    private ImageView myPhoneImage;
    private ImageView connectLineImage;
    private ImageView scanningImage;
    private ImageView connectingImage;
    private TextView naviMessageText;
    Button navButton;
    private ListView dialogListView;
    /**
     * Non-null only from its registration in a scanning reFresh until onPause. The null check in
     * reFresh keeps it from being registered twice, and onPause clears it so the next scanning
     * refresh registers a new one.
     */
    private BroadcastReceiver apStateReceiver;
    /**
     * Built anew on every onResume. onPause dereferences it without a check, so it relies on
     * onResume having run first.
     */
    private ScreenStateListener screenListener;
    /**
     * Kept so updateFoundPhonesDialog can tell whether a host dialog is already showing, rather
     * than opening a second one.
     */
    ExchangeDialog exchangeDialog;
    ClickThrottle clickThrottle = new ClickThrottle(800L);

    @Override
    protected void onResume() {
        super.onResume();
        // The visibility flag and the resume message are set before the screen listener is
        // registered, and onPause reverses each of these.
        refreshNetworkState();
        registerScreenListener();
    }

    private void registerScreenListener() {
        Logger.i("registerScreenListener");
        // A new listener is created on each resume instead of being reused, matching the
        // unregister done in every onPause.
        screenListener = new ScreenStateListener(this); // 创建一个屏幕监听对象
        screenListener.register(new ScreenStateListenerImpl(this));
    }

    final void refreshNetworkState() {
        // The flag follows the keyguard as well as the lifecycle, so resuming under a locked
        // screen still sets it to false.
        if (CommonUtil.isKeyguardLocked(this)) {
            DataGhostApp.getInstance().setUiVisible(false);
        } else {
            DataGhostApp.getInstance().setUiVisible(true);
        }
        // Posted after the flag is set, so handlers of this message see the updated visibility.
        MessageDispatcher.post(UIMessage.C_NEW_ACTIVITY_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause");
        DataGhostApp.getInstance().setUiVisible(false);
        MessageDispatcher.post(UIMessage.C_NEW_ACTIVITY_PAUSE);
        // 停止监听屏幕
        screenListener.unregister();

        // Needed because reFresh registers the receiver only while scanning. Nulling the field
        // lets a scanning refresh after the next resume register it again.
        if (apStateReceiver != null) {
            Logger.i(TAG, "解注册AP监听");
            unregisterReceiver(apStateReceiver);
            apStateReceiver = null;
        }
    }

    @Override
    protected void beforeSetContentView() {
        // The window flag is set before the content view is attached, so the screen stays lit for
        // the whole search and connection.
        super.beforeSetContentView();
        // 保持屏幕高亮
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.pub_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        super.getViews();
        phonesGallery = ((Gallery) findViewById(R.id.phones_gallery));
        myPhoneText = ((TextView) findViewById(R.id.my_phone_tv));
        phoneStatusText = ((TextView) findViewById(R.id.phone_status_tv));
        naviMessageText = ((TextView) findViewById(R.id.navi_message_tv));
        navButton = ((Button) findViewById(R.id.navi_bt));
        scanningImage = ((ImageView) findViewById(R.id.scanning_image));
        connectingImage = ((ImageView) findViewById(R.id.connectting_image));
        myPhoneImage = ((ImageView) findViewById(R.id.my_phone));
        connectLineImage = ((ImageView) findViewById(R.id.connect_line_image));
        // Created together with the views, but attached to a list only when setupDialogList
        // inflates the found-hosts dialog.
        dialogAdapter = new HostNameAdapter();
    }

    @Override
    protected void setContent() {
        super.setContent();
        // reFresh, showScanningState and scrollGalleryToCenter all read this adapter's count, so
        // they depend on this line having run.
        phoneAdapter = new HostInfoAdapter();
        phonesGallery.setAdapter(phoneAdapter);
        String myPhoneName = DeviceUtil.getDeviceName();
        this.myPhoneText.setText(getString(R.string.my_phone) + "：" + myPhoneName);
        myPhoneImage.setBackgroundResource(R.drawable.new_phone_transfer_big);

        // 刚进入时页面状态为搜索状态
        setStatusText(phoneStatusText, getString(R.string.is_finding_old_mobile));
        this.naviMessageText.setText(R.string.new_phone_install_ami_prompt);
        navButton.setText(R.string.app_share_title_old_phone);
    }

    @Override
    protected void processAfterCreate() {
        scrollGalleryToCenter();
        RootShell.detectRootCommand();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        navButton.setOnClickListener(navClickListener);
        phonesGallery.setOnItemClickListener(new FindPhonesItemClickListener(this));
    }

    /**
     * Set by a field initializer, so it already exists when setListeners attaches it.
     */
    private View.OnClickListener navClickListener = new FindPhonesClickListener(this);

    @Override
    protected Message2[] getIMessages() {
        // Ten message kinds are subscribed. handleMessage has branches for three of them (connect
        // success, scan setting and receive-activity start) and none for the rest.
        return new Message2[] {ExMessage.C_SCAN_BEGIN, ExMessage.C_SCAN_SUCCESS, ExMessage.C_SCAN_FAILED, ExMessage.C_CONNCECT_REQUEST, ExMessage.CS_CONNECT_SUCCESS, ExMessage.CS_CONNECT_FAILED,
                ExMessage.RECEIVE_PREPARE, ExMessage.RECEIVE_DATA_BEGIN , ExMessage.C_SCAN_SETTING,ExMessage.RECEIVE_DATA_ACTIVITY_START};
    }

    @Override
    protected void handleMessage(Message2 message, Object data) {
        // On a successful connection the only step here is the peer version check; the views are
        // redrawn from the model in reFresh.
        if (message == ExMessage.CS_CONNECT_SUCCESS) {
            checkUpgradeRequired();
        }else if (message == ExMessage.C_SCAN_SETTING) {
            showLocationPrompt();
        } else if (message == ExMessage.RECEIVE_DATA_ACTIVITY_START) {
            // CLEAR_TOP brings an existing ReceiveDataActivity forward and finishes the activities
            // above it, so no second copy is stacked. An exception from the launch is only logged,
            // and this screen stays as it is.
            try{
                Intent intent = new Intent(this,ReceiveDataActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }catch(Exception e){
                Logger.e(e.getMessage());
            }
        }
    }

    @Override
    protected void reFresh() {
        // Each status value has one display branch. A status that matches none of the five
        // branches changes no views, but the gallery is still recentred and notified at the end.
        ClientConnectionState clientState = ModelRegistry.getClientModel();

        if (clientState.getConnectStatus() == ClientConnectStatus.SCANNING) { // 正在扫描
            // Runs once per scanning period, only while no AP receiver is registered. If the
            // hotspot is already on at that moment, discovery is restarted through
            // resetConnectState before the receiver starts listening.
            if (apStateReceiver == null) { // 热点被异常打开时，重置连接状态
                if (HotspotController.isWifiApEnabled()) {
                    Logger.i(TAG, "热点被异常打开，需要关闭AP重试");
                    resetConnectState();
                }
                // 监听热点状态
                apStateReceiver = new WifiApStateReceiver(this);
                Logger.i(TAG, "注册AP监听");
                // The action is the platform broadcast for hotspot state changes. It is registered
                // at runtime, so it lasts only until onPause unregisters it.
                this.registerReceiver(apStateReceiver, new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"));
            }
            showScanningState();

            // The host list is reloaded and the dialog shown or dismissed on every scanning
            // refresh, so the dialog follows each change in the found hosts.
            if (dialogAdapter != null) {
                dialogAdapter.reloadHosts();
                dialogAdapter.notifyDataSetChanged();
                updateFoundPhonesDialog();
            }
        } else if (clientState.getConnectStatus() == ClientConnectStatus.SCAN_FAILED) { // 初始扫描失败
            // Only a Wifi_Closed error changes the status views. Any other scan error still
            // refreshes the gallery data but leaves the texts and button as they were.
            ScanError error = clientState.getScanError();
            phoneAdapter.refreshHostInfo();
            showWifiClosedError(error);
        } else if (clientState.getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
            phoneAdapter.refreshHostInfo();
            showConnectRequesting();
        } else if (clientState.getConnectStatus() == ClientConnectStatus.CONNECTED) { // 连接成功
            phoneAdapter.refreshHostInfo();
            showConnected();
        } else if (clientState.getConnectStatus() == ClientConnectStatus.CONNECT_FAILED) { // 连接失败
            phoneAdapter.refreshHostInfo();
            showConnectFailed();
        }
        // Recentring and notifying run after every branch, including when the status matched none
        // of them.
        scrollGalleryToCenter();
        phoneAdapter.notifyDataSetChanged();
    }

    /** 扫描失败且WiFi关闭时显示网络错误 */
    private void showWifiClosedError(ScanError error) {
        // This is the only place the nav button is set to the retry label.
        if (error == ScanError.Wifi_Closed) {
            setStatusText(phoneStatusText, getString(R.string.network_error));
            navButton.setVisibility(View.VISIBLE);
            navButton.setText(R.string.retry);
            naviMessageText.setText("");
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
            hideScanningImage();
        }
    }

    private void showConnectFailed() {
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.back_to_home_page);

        stopConnectingAnimation();
        phoneAdapter.refreshHostInfo();
        naviMessageText.setText("");

        // Called after the back-to-home label is set. For the two version-conflict errors,
        // showConnectError changes the button again: High sets the app-share label, and Low hides
        // the button.
        showConnectError();

        // The failure graphic and connect line appear only while the model still holds a peer;
        // with no peer, both images are hidden.
        if (ModelRegistry.getClientModel().getConnectedPeer()!=null) {
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
            connectingImage.setVisibility(View.VISIBLE);
            connectLineImage.setVisibility(View.VISIBLE);
            connectLineImage.setBackgroundResource(R.drawable.new_phone_connect_line);
        } else {
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showConnectError() {
        // Each known error adds a reason before the generic failure text, joined by a full-width
        // comma. The version conflicts also change the hint text. A null or unlisted error shows
        // only the generic failure.
        ConnectError error = ModelRegistry.getClientModel().getConnectError();
        if (error == ConnectError.Host_AP_Ocuppied) {
            this.phoneStatusText.setText(getString(R.string.old_phone_ocuppied) + "，" + getString(R.string.connected_fail));
        } else if (error == ConnectError.Host_User_Refuse) {
            this.phoneStatusText.setText(getString(R.string.old_phone_refused) + "，" + getString(R.string.connected_fail));
        } else if (error == ConnectError.Either_User_Cancel) {
            this.phoneStatusText.setText(getString(R.string.opposite_cancel_exchange) + "，" + getString(R.string.connected_fail));
        } else if (error == ConnectError.NetWork_Lost) {
            this.phoneStatusText.setText(getString(R.string.network_error) + "，" + getString(R.string.connected_fail));
        } else if (error == ConnectError.Version_Conflict_High) {
            this.phoneStatusText.setText(R.string.old_phone_version_lower);
            this.naviMessageText.setText(R.string.old_phone_need_install_new_apk_to_connect);
            navButton.setText(R.string.app_share_title_old_phone);
            navButton.setVisibility(View.VISIBLE);
        } else if (error == ConnectError.Version_Conflict_Low) {
            this.phoneStatusText.setText(R.string.this_version_lower);
            this.naviMessageText.setText(R.string.reminder_to_install_new_apk_using_old_phone);
            navButton.setVisibility(View.INVISIBLE);
        } else {
            this.phoneStatusText.setText(getString(R.string.connected_fail));
        }
        // The texts above are set without a colour, so the colour is reset here to remove any
        // orange left over from the requesting state.
        resetStatusColor(phoneStatusText);
    }

    private void showConnected() {
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.disconnect);
        naviMessageText.setText("");

        // Hides the connecting image, which is shown again just below with the success drawable as
        // its background.
        stopConnectingAnimation();

        phoneStatusText.setText(getString(R.string.connected_wait_for_receive_data));
        resetStatusColor(phoneStatusText);
        connectingImage.setVisibility(View.VISIBLE);
        connectingImage.setBackgroundResource(R.drawable.connect_success);
        connectLineImage.setVisibility(View.VISIBLE);
        connectLineImage.setBackgroundResource(R.drawable.new_phone_connect_line);
    }

    private void showConnectRequesting() {
        navButton.setText(R.string.app_share_title_old_phone);

        // Orange is used only for this waiting state; the other states set or reset the colour to
        // black.
        setOrangeStatusText(phoneStatusText, getString(R.string.wait_for_old_moble_connect));

        // The scanning ring is hidden before the connecting frames start, so only one of the two
        // animations is on screen.
        hideScanningImage();
        startConnectingAnimation();
    }

    private void setOrangeStatusText(TextView tv, String string) {
        tv.setTextColor(getResources().getColor(R.color.orange_bg));
        tv.setText(string);
    }

    private void setStatusText(TextView tv, String string) {
        tv.setTextColor(getResources().getColor(R.color.black5));
        tv.setText(string);
    }

    private void resetStatusColor(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.black5));
    }

    private void startConnectingAnimation() {
        // The frames must be the view's background before getBackground is cast to
        // AnimationDrawable. A background resource of another type would make the cast throw.
        connectingImage.setBackgroundResource(R.anim.animation_connectting);
        // 通过代码启动帧动画并设置为循环播放
        ((AnimationDrawable) connectingImage.getBackground()).start();
        ((AnimationDrawable) connectingImage.getBackground()).setOneShot(false);
        connectingImage.setVisibility(View.VISIBLE);
    }

    private void stopConnectingAnimation() {
        connectingImage.clearAnimation();
        // Hiding the view is what takes the connecting frames off the screen. Each caller that
        // shows the image again sets a new background first.
        connectingImage.setVisibility(View.INVISIBLE);
    }

    private void showScanningState() {
        navButton.setText(R.string.app_share_title_old_phone);
        // The count is passed both to choose the plural form and as the format argument. For
        // example, in English 1 host picks the singular form and 3 picks the plural, each filled
        // with the number. With no hosts the plain searching text is used instead.
        if (phoneAdapter.getCount() != 0) {
            setStatusText(phoneStatusText, getResources().
                    getQuantityString(R.plurals.find_old_mobiles_click_to_contect, phoneAdapter.getCount(), phoneAdapter.getCount()));
        } else {
            setStatusText(phoneStatusText, getString(R.string.is_finding_old_mobile));
        }

        showScanningImage();
        naviMessageText.setText(R.string.new_phone_install_ami_prompt);
        navButton.setText(R.string.app_share_title_old_phone);
    }

    private void hideScanningImage() {
        Logger.d(TAG,"hideScanningImage");
        scanningImage.clearAnimation();
        scanningImage.setVisibility(View.INVISIBLE);
    }

    private void showScanningImage() {
        Logger.d(TAG, "showScanningImage");
        scanningImage.setVisibility(View.VISIBLE);
        scanningImage.setImageResource(R.drawable.new_phone_diffuse_ring_view);
        // A new animation starts only when none is attached or the attached one has not started,
        // so repeated scanning refreshes do not restart the ring. Integer.MAX_VALUE as the repeat
        // count keeps it looping for the whole scan.
        if (scanningImage.getAnimation() == null || !scanningImage.getAnimation().hasStarted()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.scanning_find_mobile);
            animation.setRepeatCount(Integer.MAX_VALUE);
            scanningImage.startAnimation(animation);
        }
    }

    private void scrollGalleryToCenter() {
        // Integer division picks the middle index: 5 hosts select index 2, 4 hosts also select 2,
        // and 0 hosts select 0.
        phonesGallery.setSelection(phoneAdapter.getCount() / 2);
    }

    final void startAppShareNavi() {
        // Opens the sharing guide, then finishes this screen and resets the client connection as
        // it leaves.
        this.startActivity(new Intent(this, AppShareNaviActivity.class));
        this.finish();
        ClientConnectManager.getInstance().resetConnection();
    }

    final void abandonClientConnect() {
        // The abandonment is reported to the connection manager before FindPhonesAbandonTask
        // starts.
        ClientConnectManager.getInstance().onClientConnectResult(ConnectError.Client_User_Abandoned);
        new FindPhonesAbandonTask(this).start();
    }

    @Override
    public int getTitleId() {
        return R.string.i_am_new_mobile;
    }

    @Override
    public void onBackPressed() {
        Logger.d("back键后此时状态："+ModelRegistry.getClientModel().getConnectStatus());
        // Only the connected state asks for confirmation. Every other state resets the connection
        // and closes the screen at once.
        if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED) {
            showDisconnectConfirm();
        } else {
            ClientConnectManager.getInstance().resetConnection();
            finish();
        }
    }

    final void showDisconnectConfirm() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(null);
        builder.setMessage(R.string.are_you_sure_to_disconnect);
        builder.setPositiveButton(R.string.sure, new FindPhonesExitListener(this));
        builder.setNegativeButton(R.string.cancel, new FindPhonesDialogIgnoreListener(this));
        builder.show();
    }



    @Override
    public View.OnClickListener createNaviClickListener() {
        return new FindPhonesBackListener(this);
    }

    /**
         * 手机弹出提示框时处理逻辑：
         * 手机弹出:适配器有新手机,并且当前没有dialog; 更新dialog列表
         * 从新手机中移除后:适配器没有设备了并且当前已经有dialog,去掉弹窗
         * */
    private void updateFoundPhonesDialog() {

        // Dismisses only when the host list has emptied while a dialog is showing; the return
        // skips the show branch below.
        if (dialogAdapter.isEmpty() && exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            return;
        }

        // A new dialog is built only when there are hosts and none is showing. A dialog already on
        // screen is updated through its adapter instead of being rebuilt.
        if (!dialogAdapter.isEmpty() && (exchangeDialog == null || !exchangeDialog.isShowing())) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogContent = inflater.inflate(R.layout.ex_find_phones_list_alertdialog, null);
            setupDialogList(dialogContent);

            DialogBuilder builder = new DialogBuilder(this);
            builder.setContentView(dialogContent);
            exchangeDialog = builder.create();
            exchangeDialog.setTitle(R.string.about);
            // Touches outside do not close the dialog, so it closes either through its own
            // controls or through the empty-list dismissal above.
            exchangeDialog.setCanceledOnTouchOutside(false);
            exchangeDialog.setOnDismissListener(new FindPhonesDismissListener(this));
            exchangeDialog.show();
        }
    }

    private void setupDialogList(View dialog) {
        dialogListView = (ListView) dialog.findViewById(R.id.find_phone_lv);
        dialogListView.setAdapter(dialogAdapter);
        // The dialog list and the gallery each have their own item click listener.
        dialogListView.setOnItemClickListener(new FindPhonesPopupItemClickListener(this));
    }

    private void checkUpgradeRequired() {
        // Does nothing when the peer version is current. Otherwise it shows the upgrade dialog if
        // ProtocolRequests reports REQUEST_NOTIFY as supported, and the install prompt if not.
        if (ExchangeSdkManager.getInstance().isPeerVersionOld()) {
            if (ProtocolRequests.isSupported("REQUEST_NOTIFY")) {
                showUpgradeDialog();
            } else {
                showOldPhoneInstallDialog();
            }
        }
    }

    private void showOldPhoneInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage(R.string.old_replace_prompt);
        builder.setPositiveButton(R.string.for_old_phone_installation, new FindPhonesRetryListener(this));
        builder.setNegativeButton(R.string.continue_trans, new FindPhonesNoopDialogListener(this));
        builder.show();
    }

    private void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.upgrade_prompt);
        // The dialog cannot be cancelled and has only a positive button, so the upgrade action is
        // the only way to leave it.
        builder.setCancelable(false);
        builder.setMessage(R.string.upgrade_message_new);
        builder.setPositiveButton(R.string.upgrade, new FindPhonesUpgradeListener(this));
        builder.show();
    }

    final void startBackgroundTask() {
        new FindPhonesUpgradeTask(this).start();
    }

    private void showLocationPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(R.string.location_prompt);
        // The dialog cannot be cancelled and has one button, so the user can leave it only through
        // the settings action.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.setting_go, new FindPhonesLocationSettingsListener(this));
        builder.show();
    }

    /** 重置连接状态 */
    final void resetConnectState() {
        // Clears the stored connect error first so showConnectError cannot show an old reason
        // later, then stops scanning and starts discovery again, in that order.
        ModelRegistry.getClientModel().setConnectError(null);
        ClientConnectManager.getInstance().stopScan();
        ClientConnectManager.getInstance().startDiscovery();
    }
}

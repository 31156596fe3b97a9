/*
 * Runs the new-phone screen that scans for sending phones, shows the hosts it finds in a gallery
 * and a pop-up list, and moves the screen through the scanning, requesting, connected and failed
 * states. Messages from the dispatcher reach handleMessage, which finishes the activity, hands off
 * to the upgrade screens, or marks the shared client model as failed. reFresh reads that model's
 * connect status and picks one UI branch; the button, texts and images are changed only through
 * the show and hide helpers. While scanning, a hotspot-state receiver is registered, and onPause
 * unregisters it. Dialogs are kept in fields, so they can be reused or dismissed later.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoButton;
import amigoui.widget.AmigoListView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.ScreenStateListener;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveState;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter2.HostInfoGalleryAdapter;
import com.obtatec.dataghost.exchange.ui.adapter2.HostInfoListAdapter;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.exchange.upgrade.UpgradeStatus;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.share.ui.nat.NatAppShareNaviActivity;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.ui.message.UIMessage;
import com.obtatec.dataghost.util.ClickThrottle;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;

/**
 * Subclasses can restyle this screen through the protected hooks: host icon, text colour, list
 * flags, phone images, scan-failure message and the show-button helpers.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NatFindPhonesActivity extends NatBaseReceiveActivity {

    /**
     * Only some log calls pass this tag; others log without one.
     */
    private static final String TAG = "FindPhonesActivity";

    protected TextView myPhoneText;
    protected TextView phoneStatusText;
    protected TextView naviMessageText;
    protected TextView naviInstallPromptText;

    protected AmigoButton navButton;

    private Gallery phonesGallery;
    private AmigoListView listView;
    HostInfoListAdapter listAdapter;
    HostInfoGalleryAdapter galleryAdapter;
    /**
     * Throttle with an 800 ms interval; this class never calls it.
     */
    ClickThrottle clickThrottle = new ClickThrottle(800L);

    protected ImageView scanningImage;
    protected ImageView connectingImage;
    protected ImageView myPhoneImage;
    protected ImageView connectLineImage;
    protected ImageView connectPhonesBack;
    private boolean scanPending = false;
    /**
     * Read by the C_STOP_CLIENT branch of handleMessage: if this is already true when the stop
     * message arrives, the activity finishes straight away.
     */
    boolean activityClosing = false;
    /**
     * Set once a C_STOP_CLIENT message has been handled, whether or not the activity finished.
     */
    boolean clientStopped = false;
    
    /**
     * Built only by updateListDialog, and then only while the list adapter has hosts; dismissed in
     * onPause or once the list becomes empty.
     */
    AmigoAlertDialog listDialog;
    
    /**
     * Built on the first scan failure and shown again after that, so its message comes from the
     * first getScanFailedMessage call.
     */
    private AmigoAlertDialog scanFailedDialog;
    /**
     * A new listener is made on every resume and unregistered in onPause, so registrations always
     * come in pairs.
     */
    private ScreenStateListener screenStateListener;
    /**
     * Non-null only from its registration in reFresh (while scanning) until onPause; the null
     * check there stops a second registration.
     */
    private BroadcastReceiver wifiApReceiver;

    private View.OnClickListener buttonClickListener = new FindPhonesButtonListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends one statistics event each time the activity is created.
        StaticCreator.getStaticImpl().submitEvent("newPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground state is settled before the screen listener is registered, so the listener
        // starts from the current lock state.
        updateScreenState();
        registerScreenListener();
    }

    private void registerScreenListener() {
        Logger.i("registerScreenListener");
        screenStateListener = new ScreenStateListener(this);
        // The outer ScreenStateListener comes from the app package; the callback passed in is this
        // package's class of the same name.
        screenStateListener.register(new com.obtatec.dataghost.exchange.ui.nat.ScreenStateListener(this));
    }

    /**
     * While the keyguard is locked the app is marked as background even though this activity is
     * resumed. The resume message is posted either way.
     */
    final void updateScreenState() {
        if (CommonUtil.isKeyguardLocked(this)) {
            DataGhostApp.getInstance().setForeground(false);
        } else {
            DataGhostApp.getInstance().setForeground(true);
        }

        MessageDispatcher.post(UIMessage.C_NEW_ACTIVITY_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors updateScreenState: the app is marked background and the pause message is posted.
        DataGhostApp.getInstance().setForeground(false);
        MessageDispatcher.post(UIMessage.C_NEW_ACTIVITY_PAUSE);
        
        // onResume always runs before onPause, so this field is already set.
        screenStateListener.unregister();
        
        // A list still showing is dismissed; the next scanning refresh builds a new one if hosts
        // remain.
        if (listDialog != null) {
            if (listDialog.isShowing())
                listDialog.dismiss();
        }
        if (wifiApReceiver != null) {
            Logger.i(TAG, "解注册AP监听");
            // After unregistering, the field is reset to null so that reFresh registers a receiver
            // again after the next resume.
            unregisterReceiver(wifiApReceiver);
            wifiApReceiver = null;
        }
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Keeps the display awake for the whole scan, connect and wait period.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getContentView() {
        return R.layout.nat_ex_connect_phones;
    }

    @Override
    protected void getViews() {
        phonesGallery = (Gallery) findViewById(R.id.phones_gallery);
        myPhoneText = (TextView) findViewById(R.id.my_phone_tv);
        phoneStatusText = (TextView) findViewById(R.id.phone_status_tv);
        naviMessageText = (TextView) findViewById(R.id.navi_message_tv);
        naviInstallPromptText = (TextView) findViewById(R.id.navi_install_ami_prompt_tv);
        navButton = (AmigoButton) findViewById(R.id.navi_bt);

        scanningImage = (ImageView) findViewById(R.id.scanning_image);
        connectingImage = (ImageView) findViewById(R.id.connectting_image);
        myPhoneImage = (ImageView) findViewById(R.id.my_phone);
        connectLineImage = (ImageView) findViewById(R.id.connect_line_image);
        connectPhonesBack = (ImageView) findViewById(R.id.connect_phones_back);
        CommonUtil.setRawImage(this, connectPhonesBack, R.drawable.reproduction_pic_cercle);

        // Only the list adapter is made here. The gallery adapter is made in setContent, which
        // must run before reFresh or scrollGalleryToCenter, because both use it.
        listAdapter = new HostInfoListAdapter(getHostInfoFlags());
        connectingImage.setVisibility(View.INVISIBLE);
        connectLineImage.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void setContent() {
        super.setContent();
        galleryAdapter = new HostInfoGalleryAdapter(getHostIconRes(), getHostTextColor());
        phonesGallery.setAdapter(galleryAdapter);

        final String deviceName = DeviceUtil.getDeviceName();
        // Joins the label and the device name with a full-width colon.
        myPhoneText.setText(getString(R.string.my_phone) + "：" + deviceName);

        setPrimaryText(phoneStatusText, getString(R.string.is_finding_old_mobile));
        naviMessageText.setText("");
        // The button stays hidden until a scan failure or connect state gives it a role.
        navButton.setVisibility(View.INVISIBLE);
        navButton.setText(R.string.app_share_title_old_phone);
        applyPhoneImages();
    }

    /**
     * Subclass hook for the icon that each host shows in the gallery.
     */
    protected int getHostIconRes() {
        return R.drawable.old_phone_transfer_small;
    }

    /**
     * Subclass hook; by default it uses the themed primary content colour.
     */
    protected int getHostTextColor() {
        return amigoui.changecolors.ChameleonColorManager.getContentColorPrimaryOnBackgroud_C1();
    }
    
    /**
     * Flags passed to the list adapter; by default none are set.
     */
    protected int getHostInfoFlags() {
        return 0;
    }

    /**
     * Subclass hook that sets the images for the local phone, the scanning ring, the link line and
     * the button.
     */
    protected void applyPhoneImages() {
        myPhoneImage
        .setBackgroundResource(R.drawable.new_phone_transfer_big);
        scanningImage.setImageResource(R.drawable.new_phone_diffuse_ring_view);
        connectLineImage
        .setBackgroundResource(R.drawable.new_phone_connect_line);
        navButton.setBackgroundResource(R.drawable.button_green_selector);
    }

    @Override
    protected void processAfterCreate() {
        // Centres the gallery on whatever the adapter holds at creation, then starts root
        // detection.
        scrollGalleryToCenter();
        RootShell.detectRootCommand();
    }

    @Override
    protected void setListeners() {
        navButton.setOnClickListener(buttonClickListener);
        phonesGallery.setOnItemClickListener(new FindPhonesItemClickListener(this));
    }

    @Override
    protected Message2[] getIMessages() {
        // The messages this activity subscribes to; handleMessage acts on five of them itself,
        // after the base class has handled each one.
        return new Message2[] {
                ExMessage.C_SCAN_BEGIN, ExMessage.C_SCAN_SUCCESS, ExMessage.C_SCAN_FAILED,
                ExMessage.C_CONNCECT_REQUEST, ExMessage.CS_CONNECT_SUCCESS, ExMessage.CS_CONNECT_FAILED,
                ExMessage.RECEIVE_PREPARE, ExMessage.RECEIVE_DATA_BEGIN, ExMessage.C_SCAN_SETTING,
                ExMessage.PRIVATE_VERIFICAT_BEGIN, ExMessage.RECEIVE_DATA_ACTIVITY_START, ExMessage.PING_CONNECT_BREAK,
                ExMessage.C_STOP_CLIENT, ExMessage.UPGRADING
        };
    }

    @Override
    protected void handleMessage(final Message2 iMessage, final Object body) {
        Logger.i("iMessage = " + iMessage);
        // The base class handles the message first; the branches below only add to that.
        super.handleMessage(iMessage, body);
        if (iMessage == ExMessage.CS_CONNECT_SUCCESS) {
            onConnectSuccess();
        } else if (iMessage == ExMessage.C_SCAN_SETTING) {
            showLocationPrompt();
        } else if (iMessage == ExMessage.PING_CONNECT_BREAK) {
            // Sets the model to failed with Either_DisConnect, so a later reFresh takes the
            // CONNECT_FAILED branch and showConnectError shows the retry dialog.
            ModelRegistry.getClientModel()
                    .setConnectStatus(ClientConnectStatus.CONNECT_FAILED);
            ModelRegistry.getClientModel()
                    .setConnectError(AmiError.ConnectError.Either_DisConnect);
        } else if (iMessage == ExMessage.C_STOP_CLIENT) {
            clientStopped = true;
            // Finishes only if closing was already requested; otherwise the stop is just recorded.
            if (activityClosing) {
                finish();
            }
        } else if (iMessage == ExMessage.UPGRADING && UpgradeStatus.isUpgrading(
                UpgradeManager.getInstance().getStatus())) {
            final Intent data = new Intent();
            // The sending or receiving upgrade screen is chosen from the manager's role, and both
            // get isNewPhone=true.
            if (UpgradeManager.getInstance().isSending()) {
                data.setClass(this, NatUpgradeSendActivity.class);
            } else {
                data.setClass(this, NatUpgradeReceiveActivity.class);
            }
            data.putExtra("isNewPhone", true);
            startActivity(data);
            finish();
        }
    }

    @Override
    protected void afterLaunchReceive() {
        // Once the receive screen has been launched, this screen is no longer needed.
        finish();
    }

    @Override
    protected void reFresh() {
        // Picks one branch from the model's connect status; any other status changes nothing here
        // except recentring the gallery.
        final ClientConnectionState clientState = ModelRegistry.getClientModel();
        if (clientState.getConnectStatus() == ClientConnectStatus.SCANNING) {
            if (wifiApReceiver == null) {
                // If the hotspot is already on when scanning starts, resetScan stops the scan and
                // starts discovery again before the receiver is registered.
                if (HotspotController.isApEnabled()) {
                    Logger.i(TAG, "热点被异常打开，需要关闭AP重试");
                    resetScan();
                }
                wifiApReceiver = new WifiApStateReceiver(this);
                Logger.i(TAG, "注册AP监听");
                // The hotspot state-change action is written out as a literal string.
                registerReceiver(wifiApReceiver, new IntentFilter(
                        "android.net.wifi.WIFI_AP_STATE_CHANGED"));
            }
            updateScanningList();
            // The list is reloaded and redrawn before updateListDialog decides whether to show,
            // keep or dismiss the pop-up.
            if (listAdapter != null) {
                listAdapter.loadHostInfos();
                listAdapter.notifyDataSetChanged();
                updateListDialog();
            }
        } else if (clientState.getConnectStatus() == ClientConnectStatus.SCAN_FAILED) {
            // Every scan failure shows the dialog; only Wifi_Closed also changes the status text
            // and images.
            final AmiError.ScanError scanError = clientState.getScanError();
            galleryAdapter.setHostInfo();
            handleScanError(scanError);
        } else if (clientState.getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
            galleryAdapter.setHostInfo();
            showConnectRequesting();
        } else if (clientState.getConnectStatus() == ClientConnectStatus.CONNECTED) {
            galleryAdapter.setHostInfo();
            showConnected();
            reportTransferModel();
        } else if (clientState.getConnectStatus() == ClientConnectStatus.CONNECT_FAILED) {
            galleryAdapter.setHostInfo();
            // The auto-connect dialog appears only while the model still reports scanning and the
            // error is Client_ConnectAP_Failed. Version_Conflict_High opens the install dialog;
            // every other error goes to showConnectFailed.
            if (clientState.isScanning()
                    && clientState.getConnectError() == AmiError.ConnectError
                            .Client_ConnectAP_Failed) {
                showAutoConnectFailed();
            } else if (clientState.getConnectError() == AmiError.ConnectError.Version_Conflict_High) {
                showVersionLowPrompt();
            } else {
                showConnectFailed();
            }
        }
        // Runs after every branch, so the gallery is recentred and redrawn whatever the status.
        scrollGalleryToCenter();
        galleryAdapter.notifyDataSetChanged();
    }

    /**
     * True only when connected and the receive status has gone past both NIL and RECEIVE_PREPARE.
     */
    private boolean isReceiveActive(final ClientConnectionState clientState,
            final ReceiveState receiveState) {
        return receiveState.getReceiveStatus() != ReceiveStatus.NIL
                && receiveState.getReceiveStatus() != ReceiveStatus.RECEIVE_PREPARE
                && clientState.getConnectStatus() == ClientConnectStatus.CONNECTED;
    }

    /**
     * showScanFailedDialog runs for every scan error; the retry button and hidden images apply
     * only to Wifi_Closed.
     */
    private void handleScanError(final AmiError.ScanError scanError) {
        showScanFailedDialog();
        if (scanError == AmiError.ScanError.Wifi_Closed) {
            setPrimaryText(phoneStatusText, getString(R.string.network_error));
            // The retry button also clears the navigation message and hides the install prompt.
            showRetryButton();
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
            hideScanningImage();
        }
    }

    protected void showRetryButton() {
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.retry);
        naviMessageText.setText("");
        naviInstallPromptText.setVisibility(View.GONE);
    }

    private void showConnectFailed() {

        showReconnectButton();
        hideConnectingImage();

        galleryAdapter.setHostInfo();
        showConnectError();
        // The failure icon and link line appear only if the model still holds a connected peer;
        // otherwise both stay hidden.
        if (ModelRegistry.getClientModel().getConnectedPeer() != null) {
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
            connectingImage.setVisibility(View.VISIBLE);
            connectLineImage.setVisibility(View.VISIBLE);
        } else {
            connectingImage.setVisibility(View.INVISIBLE);
            connectLineImage.setVisibility(View.INVISIBLE);
        }
    }

    protected void showReconnectButton() {
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.reconnect);
        naviInstallPromptText.setVisibility(View.GONE);
    }

    /**
     * Sets the status text for each connect error. For example, Host_User_Refuse gives the refused
     * text, a full-width comma and the connect-failed text. The two cancel cases also write the
     * received-files text with a literal count of 0.
     */
    private void showConnectError() {
        final AmiError.ConnectError connectError = ModelRegistry.getClientModel()
                .getConnectError();
        if (connectError == AmiError.ConnectError.Host_AP_Ocuppied) {
            phoneStatusText.setText(getString(R.string.old_phone_ocuppied)
                    + "，" + getString(R.string.connected_fail));
        } else if (connectError == AmiError.ConnectError.Host_User_Refuse) {
            phoneStatusText.setText(getString(R.string.old_phone_refused) + "，" + getString(R.string.connected_fail));
        } else if (connectError == AmiError.ConnectError.Either_User_Cancel) {
            final String str = getString(R.string.already_received_files_suffix);
            naviMessageText.setText(getString(R.string.already_received_files_front)
                            + 0 + str);
            phoneStatusText.setText(R.string.old_phone_disconnect);
        } else if (connectError == AmiError.ConnectError.Client_User_Abandoned) {
            final String str = getString(R.string.already_received_files_suffix);
            naviMessageText.setText(getString(R.string.already_received_files_front)
                            + 0 + str);
            phoneStatusText.setText(R.string.new_phone_disconnect);
        } else if (connectError == AmiError.ConnectError.Either_DisConnect) {
            // mDisConnectionManager comes from the base class; here it shows the retry dialog for
            // a broken connection.
            mDisConnectionManager.showConnectExceptionRetryDialog();
            phoneStatusText.setText(getString(R.string.ex_stop));
        } else if (connectError == AmiError.ConnectError.NetWork_Lost) {
            phoneStatusText.setText(getString(R.string.network_error) + "，" + getString(R.string.connected_fail));
        } else if (connectError == AmiError.ConnectError.Version_Conflict_High) {
            phoneStatusText.setText(R.string.old_phone_version_lower);
            showUpgradeInstallButton();
        } else if (connectError == AmiError.ConnectError.Version_Conflict_Low) {
            phoneStatusText.setText(R.string.this_version_lower);
            showInstallNewApkHint();
        } else {
            phoneStatusText.setText(getString(R.string.connected_fail));
        }
        // The texts above use plain setText, so the primary colour is applied once at the end for
        // every branch.
        applyPrimaryColor(phoneStatusText);
    }

    /**
     * Hides the button, because the install has to happen on the old phone.
     */
    protected void showInstallNewApkHint() {
        naviMessageText
                .setText(R.string.reminder_to_install_new_apk_using_old_phone);
        navButton.setVisibility(View.INVISIBLE);
        naviInstallPromptText.setVisibility(View.GONE);
    }

    /**
     * Shows the install prompt and turns the button back into the share-to-old-phone action.
     */
    protected void showUpgradeInstallButton() {
        naviMessageText.setText("");
        naviInstallPromptText.setVisibility(View.VISIBLE);
        navButton.setText(R.string.app_share_title_old_phone);
        navButton.setVisibility(View.VISIBLE);
    }

    private void showConnected() {
        // Sends a statistics event each time the connected state is drawn.
        StaticCreator.getStaticImpl().submitEvent("connectedPage");
        showDisconnectButton();
        hideConnectingImage();
        setPrimaryText(phoneStatusText, getString(R.string.connected_wait_for_receive_data));
        navButton.setVisibility(View.VISIBLE);

        // The connecting image is reused as a static success icon, and its background replaces any
        // frame animation.
        connectingImage.setVisibility(View.VISIBLE);
        connectingImage.setBackgroundResource(R.drawable.connect_success);
        connectLineImage.setVisibility(View.VISIBLE);
    }

    protected void showDisconnectButton() {
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.disconnect);
        naviMessageText.setText("");
        naviInstallPromptText.setVisibility(View.GONE);
    }

    private void showConnectRequesting() {
        resetNavButtonText();
        // The accent colour marks this waiting state apart from the primary-coloured texts.
        setAccentText(phoneStatusText, getString(R.string.wait_for_old_moble_connect));
        // The scanning animation is stopped before the connecting frame animation starts.
        hideScanningImage();
        startConnectingAnimation();
    }

    protected void resetNavButtonText() {

        navButton.setText(R.string.app_share_title_old_phone);
    }

    /**
     * Uses the theme's accent colour when ChameleonColorManager asks for colour changes, otherwise
     * the fixed resource colour.
     */
    protected void setAccentText(final TextView textView, final String text) {
        if (amigoui.changecolors.ChameleonColorManager
                .isNeedChangeColor()) {
            textView.setTextColor(amigoui.changecolors.ChameleonColorManager
                    .getAccentColor_G1());
        } else {
            textView.setTextColor(getResources().getColor(
                    R.color.amigo_accent_color_g1));
        }
        textView.setText(text);
    }

    protected void setPrimaryText(final TextView textView, final String text) {
        if (amigoui.changecolors.ChameleonColorManager
                .isNeedChangeColor()) {
            textView.setTextColor(amigoui.changecolors.ChameleonColorManager
                    .getContentColorPrimaryOnBackgroud_C1());
        } else {
            textView.setTextColor(getResources().getColor(
                    R.color.amigo_content_color_primary_on_backgroud_c1));
        }
        textView.setText(text);
    }

    /**
     * The same colour choice as setPrimaryText, but the text is left unchanged.
     */
    protected void applyPrimaryColor(final TextView textView) {

        if (amigoui.changecolors.ChameleonColorManager
                .isNeedChangeColor()) {
            textView.setTextColor(amigoui.changecolors.ChameleonColorManager
                    .getContentColorPrimaryOnBackgroud_C1());
        } else {
            textView.setTextColor(getResources().getColor(
                    R.color.amigo_content_color_primary_on_backgroud_c1));
        }
    }

    protected void startConnectingAnimation() {
        connectingImage.setBackgroundResource(R.anim.animation_connectting);
        // The cast works only if the background resource is an animation list; setOneShot(false)
        // then makes the running animation loop.
        final AnimationDrawable frameAnimation = (AnimationDrawable) connectingImage
                .getBackground();
        frameAnimation.start();
        frameAnimation.setOneShot(false);
        connectingImage.setVisibility(View.VISIBLE);
    }

    private void hideConnectingImage() {
        // clearAnimation does not stop the frame-drawable background; the view is hidden and later
        // branches replace that background.
        connectingImage.clearAnimation();
        connectingImage.setVisibility(View.INVISIBLE);
    }

    private void updateScanningList() {
        if (galleryAdapter.getCount() != 0) {
            // The count is passed as both the plural quantity and the format argument; three
            // hosts, for example, pick the plural form for 3 and put 3 into the text.
            setPrimaryText(phoneStatusText, getResources()
                    .getQuantityString(R.plurals.find_old_mobiles_click_to_contect,
                                    galleryAdapter.getCount(),
                                    galleryAdapter.getCount()));
        } else {
            setPrimaryText(phoneStatusText, getString(R.string.is_finding_old_mobile));
        }
        showScanningImage();
        resetNavigation();
    }

    protected void resetNavigation() {
        naviMessageText.setText("");
        navButton.setText(R.string.app_share_title_old_phone);
    }

    /**
     * Only stops the ring animation; the image stays visible.
     */
    private void hideScanningImage() {
        Logger.d(TAG, "hideScanningImage");
        scanningImage.clearAnimation();
    }

    @SuppressLint("NewApi")
    private void showScanningImage() {
        Logger.d(TAG, "showScanningImage");
        scanningImage.setVisibility(View.VISIBLE);
        // A new animation starts only if none is attached or the current one has not started, so
        // repeated refreshes do not restart the ring.
        if (scanningImage.getAnimation() == null
                || !scanningImage.getAnimation().hasStarted()) {
            final Animation scanningAnim = AnimationUtils.loadAnimation(this,
                    R.anim.scanning_find_mobile);
            scanningAnim.setRepeatCount(Integer.MAX_VALUE);
            scanningImage.startAnimation(scanningAnim);
        }
    }

    private void scrollGalleryToCenter() {
        // Selects the middle item by integer division: 5 hosts select index 2, 4 hosts select 2,
        // and 0 hosts select 0.
        phonesGallery.setSelection(galleryAdapter.getCount() / 2);
    }

    /**
     * Opens the app-share guide marked as coming from Android, then tells the disconnection
     * manager to abandon the session for this role.
     */
    final void startShareNavi() {
        StaticCreator.getStaticImpl().submitEvent("forNewClick");
        final Intent intent = new Intent(this, NatAppShareNaviActivity.class);
        intent.putExtra("Activity_From", "Android");
        startActivity(intent);
        mDisConnectionManager.abandonByRole();
    }

    @Override
    public int getTitleId() {
        return R.string.receive_android_data;
    }

    @Override
    public void onBackPressed() {
        Logger.d("back键后此时状态：" + ModelRegistry.getClientModel().getConnectStatus());
        // While connected, back only opens the abandon dialog. Otherwise components are disabled,
        // the connection is reset, a quit dialog is shown, and finishing is delayed by 1000 ms.
        if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED) {
            mDisConnectionManager.showAbandonDialog(null);
        } else {
            ComponentUtils.setEnable(false);
            ClientConnectManager.getInstance().resetConnection();
            showQuitDialog(getResources().getString(R.string.restoring_network));
            new Handler()
                    .postDelayed(new FindPhonesFinishTask(this), 1000);
        }
    }

    /**
     * Three cases: the list is empty and the dialog is showing, so it is dismissed; the list has
     * hosts and no dialog is showing, so a new one is built; otherwise nothing changes.
     */
    private void updateListDialog() {
        if (listAdapter.isEmpty() && listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
            return;
        }
        if (!listAdapter.isEmpty()) {
            if (listDialog == null || !listDialog.isShowing()) {
    
                final LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                final View convertView = vi.inflate(
                        R.layout.nat_ex_find_phones_list_alertdialog, null);
                setupListView(convertView);
                final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
                builder.setTitle(R.string.select_old_phone);
                builder.setView(convertView);
                // The only button is labelled with the cancel text, and its listener does nothing
                // itself.
                builder.setPositiveButton(R.string.cancel, new NoOpFindPhonesDialogListener(this));
                
                listDialog = builder.create();
                // A touch outside cannot close the list; it closes through its button or a dismiss
                // call.
                listDialog.setCanceledOnTouchOutside(false);
                listDialog.setOnDismissListener(new FindPhonesDismissListener(this));
                listDialog.show();
            }
        }
    }

    private void setupListView(final View convertView) {
        listView = ((AmigoListView) convertView.findViewById(R.id.find_phone_lv));
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new NatDeviceItemClickListener(this));
    }

    private void onConnectSuccess() {
        // Acts only if the SDK still reports a connection when the success message is handled and
        // the old phone's app is older than this one.
        if (ExchangeSdkManager.getInstance().isConnected() && ExchangeSdkManager.getInstance().isPeerVersionOld()) {
            // A peer that supports REQUEST_NOTIFY is upgraded directly with the host user;
            // otherwise the user is sent to the share guide.
            if (ProtocolRequests.isSupported("REQUEST_NOTIFY")) {
                startUpgrade(ModelRegistry.getClientModel().getHostUser());
            } else {
                startShareNavi();
            }
        }
    }

    private void showReplacePrompt() {
        final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.system_prompt);
        builder.setMessage(R.string.old_replace_prompt);
        builder.setPositiveButton(R.string.for_old_phone_installation, new NatRetryClickListener(this));
        builder.setNegativeButton(R.string.continue_trans, new NatIgnoreClickListener(this));
        builder.show();
    }

    private void showUpgradePrompt() {
        final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.upgrade_prompt);
        // A non-cancelable dialog leaves the upgrade button as the only way out.
        builder.setCancelable(false);
        builder.setMessage(R.string.upgrade_message_new);
        builder.setPositiveButton(R.string.upgrade, new NatUpgradeConfirmClickListener(this));
        builder.show();
    }

    private void showVersionLowPrompt() {
        final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.upgrade_prompt);
        builder.setCancelable(false);
        // Shown for Version_Conflict_High; the only button passes control to the exit listener.
        builder.setMessage(R.string.old_phone_version_low);
        builder.setPositiveButton(R.string.goto_install, new NatExitClickListener(this));
        builder.show();
    }

    private void showLocationPrompt() {
        final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.system_prompt);
        builder.setMessage(R.string.location_prompt);
        // Back cannot close this dialog; the only way on is the settings button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.setting_go, new NatLocationSettingsClickListener(this));
        builder.show();
    }

    private void showScanFailedDialog() {
        if (scanFailedDialog != null) {
            if (!scanFailedDialog.isShowing()) {
                scanFailedDialog.show();
            }
        } else {
            final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
            builder.setTitle(R.string.system_prompt);
            builder.setMessage(getScanFailedMessage());
            // The positive install button goes to the reset listener and the negative retry button
            // to the setup listener.
            builder.setPositiveButton(R.string.goto_install, new NatResetClickListener(this));
            builder.setNegativeButton(R.string.retry, new NatNewPhoneSetupClickListener(this));
            scanFailedDialog = builder.create();
            scanFailedDialog.show();
        }
    }

    protected void showAutoConnectFailed() {
        // A new dialog is built on every call, so repeated refreshes with this error can stack
        // dialogs.
        final AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(R.string.prompt);
        builder.setMessage(R.string.auto_connect_failed_prompt);
        builder.setPositiveButton(R.string.yes, new NatBackgroundStartClickListener(this));
        builder.setNegativeButton(R.string.no, new NatBackPressClickListener(this));
        builder.show();
    }

    protected String getScanFailedMessage() {
        return getString(R.string.scan_failed_prompt);
    }

    final void resetScan() {
        // The stored error is cleared first, so a later refresh does not act on the old error. The
        // scan is stopped before discovery starts again.
        ModelRegistry.getClientModel().setConnectError(null);
        ClientConnectManager.getInstance().stopScan();
        ClientConnectManager.getInstance().startDiscovery();
    }

    /**
     * Home and power presses are ignored on this screen.
     */
    @Override
    public void onHomePressed() {
    }

    @Override
    public void onHomeLongPressed() {
    }

    @Override
    public void onPowerPressed() {
    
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
        // The bottom text view returned to the base class for its own handling.
        return findViewById(R.id.compatible_bottom_text);
    }

    /**
     * Sends the sending and receiving device names as a custom event. Any exception, such as a
     * null host user, is logged and the event is skipped.
     */
    private void reportTransferModel() {
        final HashMap<String, String> map = new HashMap<String, String>();
        try {
            final String fromModel = ModelRegistry.getClientModel().getHostUser().getDeviceName();
            final String toModel = DeviceUtil.getDeviceName();
            map.put("from", fromModel);
            map.put("to", toModel);
            StaticCreator.getStaticImpl().submitCustomEvent("transferModel", map);
        } catch (final Exception e) {
            Logger.e("加新手机连接成功时数据记录:" + e.getMessage());
        }
    }
}

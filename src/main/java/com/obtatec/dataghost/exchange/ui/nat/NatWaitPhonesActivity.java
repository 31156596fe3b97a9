/*
 * Host-side waiting screen: it keeps a hotspot up, waits for another phone to connect, and then
 * leads on to data picking, upgrade screens or app sharing. reFresh reads the connect status and
 * errors from ModelRegistry's host model and runs exactly one UI branch per listed status, then
 * refreshes the phone gallery with the current user. handleMessage covers events that need more
 * than a redraw: connect success with a possible upgrade, wait timeout, ping break and upgrade
 * start. The requestDialogShown flag and the shared alertDialog field keep the dialogs from piling
 * up. Protected hooks and reset methods let subclasses restyle the views without changing the
 * state logic.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.app.AmigoAlertDialog;
import amigoui.changecolors.ChameleonColorManager;
import amigoui.widget.AmigoButton;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.nat.NatDataPickerActivity;
import com.obtatec.dataghost.data.ui.nat.NatPrivateDataActivity;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.model.ApCloseStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.ui.adapter2.UserInfoAdapter;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.exchange.upgrade.UpgradeStatus;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ApStateManager;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.share.ui.nat.NatAppShareNaviActivity;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

public class NatWaitPhonesActivity extends NatBaseActivity {
	private static final String TAG = "WaitPhonesActivity";
	protected TextView myPhoneText;
	protected TextView phoneStatusText;
	protected TextView navMessageText;
	protected TextView installAmiPromptText;
	protected AmigoButton navButton;
	protected Gallery phonesGallery;
	protected ImageView scanningImage;
	protected ImageView connectingImage;
	protected ImageView myPhoneImage;
	protected ImageView connectLineImage;
	protected ImageView backImage;
	protected RelativeLayout bottomTextLayout;
	protected UserInfoAdapter phonesAdapter;
	/**
	 * Holds the latest timeout or auto-connect-failed dialog, so showConnectAssuringDialog can
	 * dismiss it before the connect request dialog appears.
	 */
	private AmigoAlertDialog alertDialog;
	/**
	 * Becomes true once the connect request dialog is shown; showConnectAssuringDialog checks it
	 * so repeated CONNECT_ASSURING refreshes don't open a second dialog.
	 */
	boolean requestDialogShown = false;
	
	/**
	 * One listener instance serves the bottom button in every state (share, retry, reconnect,
	 * select data); the code here only changes the button's text and visibility.
	 */
	private OnClickListener navClickListener = new WaitPhonesButtonListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Submits an "oldPage" event to the statistics implementation on each creation.
		StaticCreator.getStaticImpl().submitEvent("oldPage");
	}
	
	@Override
	protected void beforeSetContentView() {
		super.beforeSetContentView();
		// Keeps the screen awake while this window is shown; it is set here, in the hook that runs
		// before the content view is set.
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected int getContentView() {
		return R.layout.nat_ex_connect_phones;
	}

	@Override
	protected void getViews() {
		myPhoneText = (TextView) findViewById(R.id.my_phone_tv);
		phoneStatusText = (TextView) findViewById(R.id.phone_status_tv);
		navMessageText = (TextView) findViewById(R.id.navi_message_tv);
		installAmiPromptText = (TextView) findViewById(R.id.navi_install_ami_prompt_tv);
		navButton = (AmigoButton) findViewById(R.id.navi_bt);
		phonesGallery = (Gallery) findViewById(R.id.phones_gallery);
		scanningImage = (ImageView) findViewById(R.id.scanning_image);
		connectingImage = (ImageView) findViewById(R.id.connectting_image);
		myPhoneImage = (ImageView) findViewById(R.id.my_phone);
		connectLineImage = (ImageView) findViewById(R.id.connect_line_image);
		backImage = (ImageView) findViewById(R.id.connect_phones_back);
		CommonUtil.setRawImage(this, backImage, R.drawable.reproduction_pic_cercle);
		bottomTextLayout = (RelativeLayout)findViewById(R.id.compatible_bottom_text);
		// The compatibility note is shown only in compatible mode; INVISIBLE rather than GONE
		// keeps its space, so the views above don't shift.
		if (DataGhostApp.isCompatibleMode()) {
			bottomTextLayout.setVisibility(View.VISIBLE);
		} else {
			bottomTextLayout.setVisibility(View.INVISIBLE);
		}
		// The connecting image starts hidden; later states give it the success or fail artwork and
		// show it.
		connectingImage.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setListeners() {
		navButton.setOnClickListener(navClickListener);
	}

	@Override
	protected Message2[] getIMessages() {
		// Messages this activity listens for; of these, only CS_CONNECT_SUCCESS,
		// S_CONNCECT_WAIT_TIMEOUT, PING_CONNECT_BREAK and UPGRADING get explicit handling in
		// handleMessage.
		return new Message2[] {
				ExMessage.S_AP_CREATE_BEGIN, 
				ExMessage.S_AP_CREATE_SUCCESS,
				ExMessage.S_AP_CREATE_FAILED,
				ExMessage.S_AP_CLOSED,
				ExMessage.S_AP_CLEARED,
				ExMessage.S_CONNCECT_WAIT,
				ExMessage.S_CONNCECT_ASSURE,
				ExMessage.CS_CONNECT_FAILED, 
				ExMessage.CS_CONNECT_SUCCESS,
				ExMessage.UPGRADING,
				ExMessage.S_CONNCECT_WAIT_TIMEOUT,
				ExMessage.PING_CONNECT_BREAK
		};
	}

	@Override
	protected void setContent() {
		super.setContent();
		// The icon and text colour come from overridable methods, so a subclass can restyle the
		// gallery without changing setContent.
		phonesAdapter = new UserInfoAdapter(getNewPhoneIcon(),getAdapterTextColor());
		phonesGallery.setAdapter(phonesAdapter);
		// Prefers the hotspot name when one is set, else the device name; the label reads as the
		// my_phone string, a full-width colon, then the name.
		String deviceName = HotspotController.hasApName() ? HotspotController.getApName() : DeviceUtil.getDeviceName();
		myPhoneText.setText(getString(R.string.my_phone) + "：" + deviceName);
		phoneStatusText.setText(R.string.ap_creating);
		navMessageText.setText("");
		navButton.setText(getString(R.string.app_share_title_new_phone));
		// The button stays GONE until a state that needs it (connected, reconnect, retry) makes it
		// visible.
		navButton.setVisibility(View.GONE);
		setupImages();
	}
	
	/**
	 * Gallery icon for the other phone; subclasses override it along with getAdapterTextColor and
	 * setupImages.
	 */
	protected int getNewPhoneIcon() {
		return R.drawable.new_phone_transfer_small;
	}
	
	protected int getAdapterTextColor() {
		return ChameleonColorManager.getContentColorPrimaryOnBackgroud_C1();
	}

	/**
	 * Default artwork for this screen; it is called at the end of setContent, after the views have
	 * been found.
	 */
	protected void setupImages() {
		myPhoneImage.setBackgroundResource(R.drawable.old_phone_transfer_big);
		scanningImage.setImageResource(R.drawable.old_phone_diffuse_ring_view);
		connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
		navButton.setBackgroundResource(R.drawable.button_green_selector);
	}
	

	/**
	 * Each listed status maps to one branch; other statuses leave the views as they are. The
	 * gallery update at the end runs for every status, even after branches that call finish(). The
	 * current user passed to it can be null, as showReconnectUI also allows.
	 */
	@Override
	protected void reFresh() {
		HostConnectionState hostState = ModelRegistry.getHostModel();
		// Both errors are read up front, but only the AP_CREATE_FAILED and CONNECT_FAILED branches
		// use them.
		AmiError.ConnectError connectError = hostState.getConnectError();
		AmiError.APError apError = hostState.getApError();
		Logger.log("host connect status == " + hostState.getConnectStatus());
		if (hostState.getConnectStatus() == HostConnectStatus.AP_CREATING
				|| hostState.getConnectStatus() == HostConnectStatus.AP_RESTARING) {
			showApCreatingUI();
		} else if (hostState.getConnectStatus() == HostConnectStatus.AP_CREATE_SUCCESS) {
			showApCreateSuccessUI();
		} else if (hostState.getConnectStatus() == HostConnectStatus.AP_CREATE_FAILED) {
			handleApCreateFailed(apError);
		} else if (hostState.getConnectStatus() == HostConnectStatus.AP_CLOSED) {
			handleApClosedUI();
		} else if (hostState.getConnectStatus() == HostConnectStatus.AP_CLEARED) {
			handleApClearedUI();
		} else if (hostState.getConnectStatus() == HostConnectStatus.CONNECT_WAITING) {
			showWaitingPhoneUI();
		} else if (hostState.getConnectStatus() == HostConnectStatus.CONNECT_ASSURING) {
			showConnectAssuringDialog();
		} else if (hostState.getConnectStatus() == HostConnectStatus.CONNECTED) {
			handleConnected();
		} else if (hostState.getConnectStatus() == HostConnectStatus.CONNECT_FAILED) {
			handleConnectError(connectError);
		}
		phonesAdapter.setUserInfo(ModelRegistry.getHostModel().getCurrentUser());
		phonesAdapter.notifyDataSetChanged();
	}

	/**
	 * Always switches to the reconnect layout first, then sets the status per error.
	 * Either_User_Cancel changes no text, so the previous status text stays. Errors not listed
	 * fall to the generic connected_fail text.
	 */
	private void handleConnectError(AmiError.ConnectError connectError) {
		showReconnectUI();
		switch (connectError) {
		case Either_DisConnect:
			phoneStatusText.setText(R.string.ex_stop);
			// A disconnect also opens the retry dialog of the base class's disconnection manager,
			// besides the status text.
			mDisConnectionManager.showConnectExceptionRetryDialog();
			break;
		case Either_User_Cancel:
			break;
		case NetWork_Lost:
			phoneStatusText.setText(getString(R.string.network_error) + "，" + getString(R.string.connected_fail));
			break;
		case Version_Conflict_High:
			// Shows a non-cancelable dialog whose single button is handled by
			// WaitQuitDialogListener; the status text is left unchanged here.
			showVersionLowDialog();
			break;
		case Version_Conflict_Low:
			phoneStatusText.setText(R.string.this_version_lower);
			showInstallApkPrompt();
			break;
        case Client_User_Abandoned:
            phoneStatusText.setText(R.string.new_phone_disconnect);
			navMessageText.setVisibility(View.VISIBLE);
			String end = getString(R.string.already_received_files_suffix);
			// Reports zero files, e.g. the already_send_files_front text, then "0", then the
			// already_received_files_suffix text.
			navMessageText.setText(getString(R.string.already_send_files_front) + "0" + end);
            break;
		default:
			phoneStatusText.setText(R.string.connected_fail);
			break;
		}
	}
	
	/**
	 * Empty hook; showReconnectUI calls it only when a current user exists.
	 */
	protected void onConnectFailedHook() {}
	
	private void showVersionLowDialog() {
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.upgrade_prompt);
		// Not cancelable, so the dialog closes only through its install button.
		builder.setCancelable(false);
		builder.setMessage(R.string.new_phone_version_low);
		builder.setPositiveButton(R.string.goto_install, new WaitQuitDialogListener(this));
		builder.show();
	}
	
	protected void showInstallApkPrompt() {
		navMessageText.setText(R.string.reminder_to_install_new_apk_using_new_phone);
		// INVISIBLE keeps the button's space in the layout while it can't be pressed.
		navButton.setVisibility(View.INVISIBLE);
		installAmiPromptText.setVisibility(View.GONE);
	}
	
	/**
	 * Puts the prompt views back to idle: empty message, install prompt shown, share button
	 * hidden.
	 */
	protected void resetStatusViews() {
		navMessageText.setText("");
		installAmiPromptText.setVisibility(View.VISIBLE);
		navButton.setText(R.string.app_share_title_new_phone);
		navButton.setVisibility(View.GONE);
	}
	
	protected void showApCreateSuccessUI() {
		showScanningImage();
		connectingImage.setVisibility(View.GONE);
		// Once the hotspot exists its name replaces whatever setContent showed, for example the
		// device name.
		myPhoneText.setText(getString(R.string.my_phone) + "：" + HotspotController.getApName());
	}

	/**
	 * The "connectedPage" event is submitted on every call, i.e. on each refresh in the CONNECTED
	 * state. Outside private mode with auto-enter on, it goes straight to the data picker, which
	 * finishes this activity, and skips the connected layout.
	 */
	protected void handleConnected() {
	    StaticCreator.getStaticImpl().submitEvent("connectedPage");
        if (!DataGhostEnv.isPrivateMode() && ExchangeSdkManager.getInstance().isAutoEnterData()) {
            gotoDataPicker();
            return;
        }
        phoneStatusText.setText(R.string.connect_success_can_send_data);
        onConnectSuccessHook();
        navMessageText.setText("");
        installAmiPromptText.setVisibility(View.GONE);
        navButton.setVisibility(View.VISIBLE);
        navButton.setText(R.string.select_data);
        hideScanningImage();
        // The success artwork and the connect line show the link; the scanning animation was
        // stopped just above.
        connectingImage.setBackgroundResource(R.drawable.connect_success);
        connectingImage.setVisibility(View.VISIBLE);
        connectLineImage.setVisibility(View.VISIBLE);
	}
	
	protected void onConnectSuccessHook() {}
	
	/**
	 * Only UnKnown and Ap_Losted change the UI; any other APError leaves the views as they are.
	 * UnKnown shows the fail artwork, while Ap_Losted clears the images and offers a retry button.
	 */
	private void handleApCreateFailed(AmiError.APError apError) {
		if (apError == AmiError.APError.UnKnown) {
		    phoneStatusText.setText(R.string.ap_create_failed);
            hideScanningImage();
            connectingImage.setVisibility(View.VISIBLE);
            connectingImage.setBackgroundResource(R.drawable.connect_fail);
		} else if (apError == AmiError.APError.Ap_Losted) {
		    phoneStatusText.setText(R.string.network_error);
		    onApLostHook();
		    navButton.setVisibility(View.VISIBLE);
	        navButton.setText(R.string.retry);
	        navMessageText.setText("");
	        installAmiPromptText.setVisibility(View.GONE);
	        connectingImage.setVisibility(View.INVISIBLE);
	        connectLineImage.setVisibility(View.INVISIBLE);
	        hideScanningImage();
		}
	}
	
	protected void onApLostHook() {}
	
	protected void handleApClosedUI() {
		// A closed hotspot restarts the connect loop instead of leaving the screen.
		HostConnectManager.getInstance().startConnectLoop();
	}

	protected void handleApClearedUI() {
		// The toast appears only when the close was not NORMAL_CLOSED. The base class's timer
		// handler is removed before finish() so it doesn't fire on a finished activity.
		if (ModelRegistry.getHostModel().getApCloseStatus() != ApCloseStatus.NORMAL_CLOSED) {
			Toast.makeText(this, R.string.ap_closed, Toast.LENGTH_LONG).show();
		}
		removeTimerHandler();
		finish();
	}

	private void showWaitingPhoneUI() {
	    phoneStatusText.setText(R.string.connect_waiting_phone);
		showScanningImage();
		connectingImage.setVisibility(View.GONE);
		connectLineImage.setVisibility(View.INVISIBLE);
		resetWaitingUI();
	}
	
	/**
	 * Clears the message and hides the share button; the text is reset so a later show starts from
	 * the default label.
	 */
	protected void resetWaitingUI() {
		navMessageText.setText("");
		navButton.setVisibility(View.GONE);
		navButton.setText( getString(R.string.app_share_title_new_phone));
	}

	/**
	 * With no users in the host model there is nobody to confirm, so it shows a toast and abandons
	 * through the disconnection manager; the flag stays false, so a later refresh can try again.
	 * Otherwise it asks about the first user only, and closes any open timeout dialog first.
	 */
	final void showConnectAssuringDialog() {
		if (!requestDialogShown) {
			if (ModelRegistry.getHostModel().getUsers().size() == 0) {
				ToastEnumUtil.builder.displayShort(R.string.data_error_please_try_again);
				mDisConnectionManager.abandonByRole();
			} else {
				AmiUserInfo info = ModelRegistry.getHostModel().getUsers().get(0);
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
				builder.setTitle(R.string.connect_phone);
				builder.setMessage(getString(R.string.new_phone) + "：" + info.getName() + " " + getString(R.string.request_connect));
				// Both buttons get listeners holding the same user info, so whichever is pressed
				// acts on the user named in the message.
				builder.setNegativeButton(R.string.cancel, new RefuseUserDialogListener(this, info)); 
				builder.setPositiveButton(R.string.sure, new DisconnectUserDialogListener(this, info)); 
				builder.setCancelable(false);
				builder.create().show();
				// Set only after the dialog is shown, so the no-user path above never blocks later
				// attempts.
				requestDialogShown = true;
			}
		}
	}

	/**
	 * Fail artwork and the connect line appear only when a current user exists; with no user there
	 * is no other phone to draw, so both stay hidden.
	 */
	private void showReconnectUI() {
		navButton.setVisibility(View.VISIBLE);
		navButton.setText(R.string.reconnect);
		installAmiPromptText.setVisibility(View.GONE);
		hideScanningImage();
		if (ModelRegistry.getHostModel().getCurrentUser() != null) {
			connectingImage.setVisibility(View.VISIBLE);
			connectingImage.setBackgroundResource(R.drawable.connect_fail);
			connectLineImage.setVisibility(View.VISIBLE);
			onConnectFailedHook();
		} else {
			connectingImage.setVisibility(View.INVISIBLE);
			connectLineImage.setVisibility(View.INVISIBLE);
		}
	}

	private void showApCreatingUI() {
	    phoneStatusText.setText(R.string.ap_creating);
		connectingImage.setVisibility(View.GONE);
		connectLineImage.setVisibility(View.INVISIBLE);
		showScanningImage();
		resetCreatingUI();
	}
	
	/**
	 * Same as resetWaitingUI, but also shows the install prompt while the hotspot is being
	 * created.
	 */
	protected void resetCreatingUI() {
		navMessageText.setText("");
		installAmiPromptText.setVisibility(View.VISIBLE);
		navButton.setVisibility(View.GONE);
		navButton.setText(getString(R.string.app_share_title_new_phone));
	}

	/**
	 * Only stops the animation; the image itself stays visible.
	 */
	protected void hideScanningImage() {
	    Logger.log(TAG, "hideScanningImage");
	    scanningImage.clearAnimation();
	}

	protected void showScanningImage() {
	    Logger.log(TAG, "showScanningImage");
	    scanningImage.setVisibility(View.VISIBLE);
		// Starts the ring only when no animation is attached or it hasn't started, so repeated
		// refreshes don't restart it; after hideScanningImage clears it, getAnimation() returns
		// null and the next call starts it again.
		if (scanningImage.getAnimation() == null || !scanningImage.getAnimation().hasStarted()) {
			Animation ra = AnimationUtils.loadAnimation(this, R.anim.scanning_find_mobile);
			// Integer.MAX_VALUE repeats make the ring run until clearAnimation stops it.
			ra.setRepeatCount(Integer.MAX_VALUE);
			scanningImage.startAnimation(ra);		
		}
	}

	/**
	 * Private mode opens the private data screen without the background task; normal mode starts
	 * AnalyseRecordTask first. Either way this activity finishes.
	 */
	final void gotoDataPicker() {
		Intent intent;
		if (DataGhostEnv.isPrivateMode()) {
		    intent = new Intent(NatWaitPhonesActivity.this, NatPrivateDataActivity.class);
		    startActivity(intent);
		} else {
		    startBackgroundTask();
	        intent = new Intent(this, NatDataPickerActivity.class);
	        startActivity(intent);
		}
		finish();
	}
	
	final void launchBackgroundWork() {
		SendInfoTask task = new SendInfoTask(this);
		task.start();
	}
        
	/**
	 * The share screen is started and this activity finished before the host connection is reset.
	 */
	protected void gotoAppShareNavi() {
		StaticCreator.getStaticImpl().submitEvent("forOldClick");
		Intent intent = new Intent(NatWaitPhonesActivity.this, NatAppShareNaviActivity.class);
		// Tells the share screen that it was opened from the "Android" path.
		intent.putExtra("Activity_From", "Android");
		startActivity(intent);
		finish();
		HostConnectManager.getInstance().resetConnection();
	}
	
	public void startBackgroundTask() {
	    AnalyseRecordTask analyseRecordTask = new AnalyseRecordTask(this);
	    analyseRecordTask.start();
	}
	
	@Override
	public int getTitleId() {
		return R.string.set_password_waiting_title;
	}
	
	/**
	 * PING_CONNECT_BREAK only writes the model, so the next reFresh takes the CONNECT_FAILED
	 * branch with Either_DisConnect and opens the retry dialog. A wait timeout picks its dialog by
	 * whether the host model is verified.
	 */
	@Override
	protected void handleMessage(Message2 msg, Object obj) {
		if (msg == ExMessage.CS_CONNECT_SUCCESS) {
			handleConnectSuccess();
		} else if (msg == ExMessage.S_CONNCECT_WAIT_TIMEOUT) {
			if(ModelRegistry.getHostModel().isVerified()) {
				showAutoConnectFailedDialog();
			} else {
				showConnectTimeoutDialog();
			}
		} else if (msg == ExMessage.PING_CONNECT_BREAK) {
			ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_FAILED);
			ModelRegistry.getHostModel().setConnectError(AmiError.ConnectError.Either_DisConnect);
        } else if (msg == ExMessage.UPGRADING) {
            // Ignores UPGRADING when the manager no longer reports an upgrading status, so a late
            // message doesn't open an upgrade screen.
            if (!UpgradeStatus.isUpgrading(UpgradeManager.getInstance().getStatus())) {
                return;
            }
            Intent intent = new Intent();
            if (UpgradeManager.getInstance().isSending()) {
                intent.setClass(this, NatUpgradeSendActivity.class);
            } else {
                intent.setClass(this, NatUpgradeReceiveActivity.class);
            }
            // Tells the upgrade screen this side is not the new phone.
            intent.putExtra("isNewPhone", false);
            startActivity(intent);
            finish();
		}
	}

	/**
	 * When connected, it asks before abandoning. Otherwise it disables components and resets the
	 * connection, then waits with a dialog if the hotspot is still enabled. If the hotspot is
	 * already off, it sets the quit flag and finishes at once.
	 */
	@Override
	public void onBackPressed() {
	    if (ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECTED) {
	        mDisConnectionManager.showAbandonDialog(new WaitAbandonConnectionListener(this));
	    } else {
	        ComponentUtils.setEnable(false);
	        HostConnectManager.getInstance().resetConnection();
	        if (ApStateManager.getInstance().getApState() == ApStateManager.ApState.ENABLED) {
	            showQuitDialog(getString(R.string.waiting_for_ap_closing));
	        } else {
	            ApStateManager.getInstance().setQuitFlag(true);
	            finish();
	        }
	    }
	}

    /**
     * Empty overrides: this screen does nothing on home, home long press or power events.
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
    protected void processAfterCreate() {
		super.processAfterCreate();
		RootShell.detectRootCommand();
		// Clears the quit flag that an earlier back press may have set.
		ApStateManager.getInstance().setQuitFlag(false);
	}

	@Override
	protected boolean isSupportChameleonColor() {
		return true;
	}

	/**
	 * Does nothing unless the SDK reports that an upgrade is needed. If the peer supports
	 * REQUEST_NOTIFY, the upgrade starts for the current user; otherwise the user is offered the
	 * replace dialog.
	 */
	private void handleConnectSuccess() {
		if (ExchangeSdkManager.getInstance().needUpgrade()) {
			if (ProtocolRequests.isSupported("REQUEST_NOTIFY")) {
		        startUpgrade(ModelRegistry.getHostModel().getCurrentUser());
		    } else {
	    		showReplaceDialog();
		    }
		}
	}

	private void showReplaceDialog() {
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.upgrade_prompt);
		builder.setMessage(R.string.new_replace_prompt);
		builder.setPositiveButton(R.string.for_new_phone_installation, new WaitRetryDialogListener(this));
		// "Continue" uses a listener that keeps the transfer going, so declining is allowed here,
		// unlike the non-cancelable version dialogs.
		builder.setNegativeButton(R.string.continue_trans, new NoOpWaitDialogListener(this));
		builder.show();
	}

	private void showUpgradeDialog() {
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.upgrade_prompt);
		builder.setCancelable(false);
		builder.setMessage(R.string.upgrade_message_old);
		builder.setPositiveButton(R.string.upgrade, new UpgradeDialogListener(this));
		builder.show();
	}
	
	@Override
	protected boolean isPrivateActivity() {
		return false;
	}
	
	/**
	 * The message comes from getConnectFailedMessage so subclasses can change it. The dialog is
	 * kept in alertDialog so the connect request dialog can close it.
	 */
	protected void showConnectTimeoutDialog() {
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.system_prompt);
		builder.setMessage(getConnectFailedMessage());
		builder.setPositiveButton(R.string.goto_install, new WaitCancelDialogListener(this));
		builder.setNegativeButton(R.string.retry, new IgnoreWaitDialogListener(this));
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Shown instead of the timeout dialog when the host model is already verified; it also goes
	 * into alertDialog.
	 */
	protected void showAutoConnectFailedDialog() {
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.auto_connect_failed_prompt);
		builder.setPositiveButton(R.string.yes, new NoOpWaitPhonesDialogListener(this));
		builder.setNegativeButton(R.string.no, new WaitBackDialogListener(this));
		alertDialog = builder.create();
		alertDialog.show();	
	}
	
	protected String getConnectFailedMessage() {
		return getString(R.string.connect_failed_prompt);
	}
}

/*
 * Waiting screen shown while this phone hosts a hotspot and waits for an Apple device to connect.
 * It overrides the base screen's UI hooks so the nav button is always hidden, the iOS reminder
 * text is shown, and the hotspot name from the host model is shown or hidden. On
 * RECEIVE_DATA_ACTIVITY_START, or at resume when the receive model has a pending start, it clears
 * the pending flag and replaces itself with NatIosReceiveDataActivity. A wait timeout shows the
 * timeout dialog.
 */
package com.obtatec.dataghost.ios.ui;

import amigoui.changecolors.ChameleonColorManager;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.nat.NatWaitPhonesActivity;
import com.obtatec.dataghost.ios.ui.phonegallery.PhoneGalleryAdapter;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.share.ui.nat.NatAppShareNaviActivity;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.Logger;

public class NatIosWaitPhonesActivity extends NatWaitPhonesActivity {
    private static final String TAG = "NatIosWaitPhonesActivity";
    private TextView messageRemindTextView;
    private LinearLayout apLayout;
    private TextView apTextView;

    @Override
    protected void getViews() {
        // The base lookup runs first. Then the three iOS-only views are bound and the inherited
        // bottom text layout is made invisible, which keeps its space in the layout.
        super.getViews();
        messageRemindTextView = (TextView) findViewById(R.id.navi_message_remind_tv);
        apLayout = (LinearLayout) findViewById(R.id.navi_local_aplayout);
        apTextView = (TextView)findViewById(R.id.navi_local_ap);
        bottomTextLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setContent() {
        super.setContent();
        // Replaces the adapter after the base setup, using the small new-phone drawable and the
        // theme color from getNewPhoneIcon.
        phonesAdapter = new PhoneGalleryAdapter(
                R.drawable.new_phone_transfer_small, getNewPhoneIcon());
        phonesGallery.setAdapter(phonesAdapter);
        navButton.setVisibility(View.GONE);
        messageRemindTextView.setVisibility(View.VISIBLE);
        navMessageText.setText("");
        messageRemindTextView.setText(R.string.ios_new_phone_show_info);
        installAmiPromptText.setVisibility(View.GONE);
    }

    @Override
    protected int getNewPhoneIcon() {
        // Returns a color value from the theme, not a drawable resource.
        return (ChameleonColorManager.getContentColorPrimaryOnBackgroud_C1());
    }
    
    @Override
    protected void resetCreatingUI() {
        // Sets the same state as resetWaitingUI, except that the status text, install prompt and
        // hotspot views keep what they had.
        navMessageText.setText("");
        navButton.setVisibility(View.GONE);
        messageRemindTextView.setVisibility(View.VISIBLE);
        messageRemindTextView.setText(R.string.ios_new_phone_show_info);
    }
    
    @Override
    protected void resetStatusViews() {
        // Leaves the layout identical to showInstallApkPrompt: install prompt visible, reminder
        // and nav button hidden.
        navMessageText.setText("");
        installAmiPromptText.setVisibility(View.VISIBLE);
        navButton.setVisibility(View.GONE);
        messageRemindTextView.setVisibility(View.GONE);
    }

    @Override
    protected void showInstallApkPrompt() {
        navMessageText.setText("");
        installAmiPromptText.setVisibility(View.VISIBLE);
        navButton.setVisibility(View.GONE);
        messageRemindTextView.setVisibility(View.GONE);
    }
    
    @Override
    protected void showApCreateSuccessUI() {
        // Starts scanning, hides the connecting image and shows the hotspot name as read from the
        // host model at this moment.
        showScanningImage();
        connectingImage.setVisibility(View.GONE);
        apLayout.setVisibility(View.VISIBLE);
        apTextView.setText(ModelRegistry.getHostModel().getApSsid());
    }
    
    @Override
    protected void onApLostHook() {
        // Hides the reminder and the hotspot name; all other views keep their state.
        messageRemindTextView.setVisibility(View.GONE);
        apLayout.setVisibility(View.GONE);
    }
    
    @Override
    protected void handleApClosedUI() {
        // Base handling runs first, then the hotspot name is hidden because the hotspot has
        // closed.
        super.handleApClosedUI();
        apLayout.setVisibility(View.GONE);
    }
    
    @Override
    protected void handleApClearedUI() {
        super.handleApClearedUI();
        apLayout.setVisibility(View.GONE);
    }
    
    @Override
    protected void resetWaitingUI() {
        // Restores the full waiting layout, including the hotspot name, so it can follow any
        // earlier state.
        phoneStatusText.setText(R.string.connect_waiting_ios_phone);
        navMessageText.setText("");
        installAmiPromptText.setVisibility(View.GONE);
        navButton.setVisibility(View.GONE);
        messageRemindTextView.setVisibility(View.VISIBLE);
        messageRemindTextView.setText(R.string.ios_new_phone_show_info);
        apLayout.setVisibility(View.VISIBLE);
        apTextView.setText(ModelRegistry.getHostModel().getApSsid());
    }
    
    @Override
    protected void showScanningImage() {
        Logger.logTagged(TAG, "showScanningImage");
        scanningImage.setVisibility(View.VISIBLE);
        // The animation starts only when none is attached or the attached one has not started, so
        // repeated calls do not restart a running scan.
        if (scanningImage.getAnimation() == null
                || !scanningImage.getAnimation().hasStarted()) {
            Animation scanningAnim = AnimationUtils.loadAnimation(this,
                    R.anim.scanning_find_mobile);
            // A repeat count of Integer.MAX_VALUE keeps the scan looping with no practical end.
            scanningAnim.setRepeatCount(Integer.MAX_VALUE);
            scanningImage.startAnimation(scanningAnim);
        }
    } 
 
    @Override
    protected void handleConnected() {
    	// Records a connectedPage statistics event. It then switches to the connected layout,
    	// which hides the scanning image and hotspot name and shows the success image and connect
    	// line.
    	StaticCreator.getStaticImpl().submitEvent("connectedPage");
        phoneStatusText.setText(R.string.connected_wait_for_receive_data);
        navMessageText.setText("");
        installAmiPromptText.setVisibility(View.GONE);
        navButton.setVisibility(View.GONE);
        messageRemindTextView.setVisibility(View.VISIBLE);
        messageRemindTextView.setText(R.string.ios_new_phone_show_info);
        hideScanningImage();
        connectingImage.setBackgroundResource(R.drawable.connect_success);
        connectingImage.setVisibility(View.VISIBLE);
        connectLineImage.setVisibility(View.VISIBLE);
        apLayout.setVisibility(View.GONE);
    }
    
    @Override
    protected void onConnectFailedHook() {
        messageRemindTextView.setVisibility(View.GONE);
    }

    @Override
    public int getTitleId() {
        return R.string.receive_apple_data;
    }

    @Override
    protected void handleMessage(Message2 iMessage, Object args) {
      // Only these two messages get an action here; any other delivered message does nothing in
      // this override.
      if (iMessage == ExMessage.RECEIVE_DATA_ACTIVITY_START) {
          Logger.logInfo("收到启动receive页面的消息，iMessage=" + iMessage);
          startReceiveActivity();
      } else if (iMessage == ExMessage.S_CONNCECT_WAIT_TIMEOUT) {
          showConnectTimeoutDialog();
      }
    }

    private void startReceiveActivity() {
        // The flag is cleared first so that onResume does not start the receive screen a second
        // time.
        ModelRegistry.getReceiveModel().setPendingReceiveStart(false);
        Intent toReceivingIntent = new Intent(this,
                NatIosReceiveDataActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing receive activity in the task and removes the
        // activities above it, and finish then drops this screen.
        toReceivingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toReceivingIntent);
        finish();
    }
    @Override
    protected void onResume() {
      super.onResume();
      // Checks for a pending receive start on every resume, so the switch also happens when the
      // start was flagged in the receive model rather than arriving through handleMessage.
      if(ModelRegistry.getReceiveModel().isPendingReceiveStart()) {
          startReceiveActivity();
      }
    }
    
    @Override
    protected Message2[] getIMessages() {
        // Lists fourteen messages; only the last two are acted on by handleMessage here.
        return new Message2[] { ExMessage.S_AP_CREATE_BEGIN,
                ExMessage.S_AP_CREATE_SUCCESS, ExMessage.S_AP_CREATE_FAILED,
                ExMessage.S_AP_CLOSED, ExMessage.S_AP_CLEARED,
                ExMessage.S_CONNCECT_WAIT, ExMessage.S_CONNCECT_ASSURE,
                ExMessage.CS_CONNECT_FAILED, ExMessage.CS_CONNECT_SUCCESS,
                ExMessage.UPGRADING, ExMessage.RECEIVE_PREPARE,
                ExMessage.RECEIVE_DATA_BEGIN, ExMessage.RECEIVE_DATA_ACTIVITY_START,
                ExMessage.S_CONNCECT_WAIT_TIMEOUT };
    }
    
    @Override
    protected void gotoAppShareNavi() {
    	StaticCreator.getStaticImpl().submitEvent("forOldClick");
        Intent toAppShareNaviIntent = new Intent(NatIosWaitPhonesActivity.this,
                NatAppShareNaviActivity.class);
        // Marks the origin as Ios for the share screen; the connection reset comes only after
        // startActivity and finish.
        toAppShareNaviIntent.putExtra("Activity_From", "Ios");
        startActivity(toAppShareNaviIntent);
        finish();
        HostConnectManager.getInstance().resetConnection();
        
    }
    @Override
    protected String getConnectFailedMessage() {
        return getString(R.string.connect_failed_prompt_ios);
    }

    @Override
	protected boolean isPrivateActivity() {
		return false;
	}
}

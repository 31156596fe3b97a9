/*
 * Screen shown on one phone while an upgrade is sent to the other, with the direction set by the
 * "isNewPhone" intent extra. setContent relies on prepareData having read that flag and on
 * getViews having bound the progress bar. It picks whose user info the gallery shows and hides the
 * navigation button. Each reFresh polls UpgradeManager. While upgrading, it shows progress text.
 * On success, it resets the status, clears the SDK bus, and opens a find or wait screen by role,
 * restarting auto-connect or host mode before it finishes.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import amigoui.widget.AmigoProgressBar;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.connect.AutoConnector;
import com.obtatec.dataghost.exchange.connect.HostModeController;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.adapter.UserInfoAdapter;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.exchange.upgrade.UpgradeStatus;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.Logger;

public class NatUpgradeSendActivity extends NatBaseTransferActivity {

	/**
	 * Timeout handed to auto-connect when a client reconnects after a successful upgrade: 15000
	 * ms, or 15 seconds.
	 */
	private static final int TRANSFER_TIMEOUT_MS = 15000;
	
	private UserInfoAdapter adapter;
	private AmiUserInfo userInfo = null;
	/**
	 * Defaults to true until prepareData reads the intent. It chooses the user source, the status
	 * strings and the title.
	 */
	private boolean isNewPhone = true;
	private AmigoProgressBar upgradeProgressBar;
    private View.OnClickListener clickListener = new UpgradeSendClickListener(this);
	
	@Override
	protected int getContentView() {
		return R.layout.nat_ex_connect_phones;
	}

    @Override
    protected void getViews() {
       super.getViews();
       upgradeProgressBar = (AmigoProgressBar) findViewById(R.id.upgrade_progressbar);
    }
   
	 @Override
	 protected void prepareData() {
	    super.prepareData();
	    // A missing extra yields true, so the screen then behaves as the new phone.
	    isNewPhone  =  getIntent().getBooleanExtra("isNewPhone", true);
	 }
	
	 @Override
	 protected void setContent() {
	    super.setContent();
	    adapter =  new UserInfoAdapter();
	    phonesGallery.setAdapter(adapter);
        // The new phone shows the host user from the client model, and the old phone shows the
        // current user of the host model.
        if (isNewPhone) {
            userInfo = ModelRegistry.getClientModel().getHostUser();
        } else {
            userInfo = ModelRegistry.getHostModel().getCurrentUser();
        }
	    adapter.setUserInfo(userInfo);
	    adapter.notifyDataSetChanged();
	    // The navigation button is hidden during the upgrade even though setListeners still
	    // attaches clickListener to it.
	    naviButton.setVisibility(View.GONE);
	    upgradeProgressBar.setVisibility(View.VISIBLE);
	    connectLineImage.setVisibility(View.VISIBLE);
        setViewBackgrounds();
	 }
	 
	 /**
	  * Kept protected so a subclass can swap these old-phone drawables.
	  */
	 protected void setViewBackgrounds() {
         myPhoneImage.setBackgroundResource(R.drawable.old_phone_transfer_big);
         connectLineImage.setBackgroundResource(R.drawable.old_phone_connect_line);
         naviButton.setBackgroundResource(R.drawable.button_green_selector);
     }
	
	 @Override
	 protected void setListeners() {
	    naviButton.setOnClickListener(clickListener);
	 }
    
    @Override
    protected Message2[] getIMessages() {
        return new Message2[] { ExMessage.SEND_PREPARE, 
                                ExMessage.SEND_INFO_BEGIN, ExMessage.S_AP_CLOSED, ExMessage.S_AP_CLEARED, ExMessage.SEND_INFO_SUCCESS, ExMessage.SEND_INFO_FAILED,
                                ExMessage.SEND_DATA_BEGIN, ExMessage.SEND_DATA_PROCESS_UPDATE, ExMessage.SEND_DATA_SUCCESS, ExMessage.SEND_DATA_FAILED,
                                ExMessage.CS_CONNECT_FAILED, ExMessage.CS_CONNECT_SUCCESS, ExMessage.UPGRADING };
    }
    
    @Override
    protected boolean shouldHoldWakeLock() {
        // No wake lock is requested for this screen.
        return false;
    }

    @Override
    protected void releaseTransfer() {
    }
    
    @Override
    protected void handleMessage(Message2 iMessage, Object arg) {
        if (iMessage == ExMessage.SEND_DATA_BEGIN
                || iMessage == ExMessage.SEND_DATA_PROCESS_UPDATE || iMessage != ExMessage.SEND_DATA_SUCCESS) {
        }
    }

   
    @Override
	protected void reFresh() {
		// isUpgrading is checked first, so a status it counts as upgrading never reaches the
		// success branch.
		UpgradeStatus status = UpgradeManager.getInstance().getStatus();
        if (UpgradeStatus.isUpgrading(status)) {
            showUpgradingState();
        } else if (status == UpgradeStatus.UPGRADE_SUCCESS) {
            showUpgradeSuccessState();
            // Resetting to NIL keeps a later reFresh from repeating the navigation and reconnect,
            // and the bus is cleared before the new connection starts.
            UpgradeManager.getInstance().setStatus(UpgradeStatus.NIL);
            ExchangeSdkManager.getInstance().bus().clear();
            // A client searches for the peer again with a 15 s auto-connect, while a host restarts
            // host mode and waits.
            if (AmiEnv.AmiRole.Client == AmiEnv.getAmiRole()) {
                Logger.log("start NatFindPhonesActivity and launch reconnect process");
                startActivity(new Intent(this, NatFindPhonesActivity.class));
                AutoConnector.getInstance().startAutoConnect(TRANSFER_TIMEOUT_MS);
            } else {
                Logger.log("start NatWaitPhonesActivity and launch new server socket");
                startActivity(new Intent(this, NatWaitPhonesActivity.class));
                HostModeController.getInstance().startHost();
            }
            // Finishing after starting the next screen takes this one off the back stack.
            finish();
        }
	}
    private void handleTransportError(AmiError.TransportError transportError) {
        // Only Receive_Cancel produces a toast, and every other transport error is ignored here.
        if (transportError == AmiError.TransportError.Receive_Cancel) {
            Logger.log("接收数据失败："+transportError);
            Toast.makeText(this, R.string.opposite_stop_receive_data, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     *  显示正在升级的界面
     */
    private void showUpgradingState() {
        if (isNewPhone) {
            // The text is the upgrading prefix followed by the peer's label, so the new phone
            // names the old phone and vice versa.
            phoneStatusText.setText(getString(R.string.upgrading_transport) + getString(R.string.old_phone));
        } else {
            phoneStatusText.setText(getString(R.string.upgrading_transport) + getString(R.string.new_phone));
        }
        naviButton.setVisibility(View.GONE);
        upgradeProgressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     *  显示升级成功的界面
     */
    private void showUpgradeSuccessState() {
        if (isNewPhone) {
            phoneStatusText.setText(getString(R.string.upgrade_send_to_old_success));
        } else {
            phoneStatusText.setText(getString(R.string.upgrade_send_to_new_success));
        }
        upgradeProgressBar.setVisibility(View.GONE);
    }

    /**
     * Delegates to the base exitTransfer.
     */
    final void finishActivity() {
        exitTransfer();
    }

    @Override
    public int getTitleId() {
        if (isNewPhone) {
            return R.string.i_am_new_mobile;
        } else {
            return R.string.i_am_old_mobile;
        }
    }

    /**
     * Back does nothing, so the user cannot leave mid-upgrade with the back key.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽onBackPressed掉
    }

    public View.OnClickListener getBackClickListener() {
        // Each call builds a new retry listener bound to this activity.
        return new UpgradeSendRetryListener(this);
    }
    
    @Override
    protected View getGioneeLayout() {
        // Returns the compatible_bottom_text view from this layout.
        return findViewById(R.id.compatible_bottom_text);
    }
}

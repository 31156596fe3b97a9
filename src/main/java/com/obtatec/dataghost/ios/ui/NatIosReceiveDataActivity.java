/*
 * Receive screen for data coming from an Apple device, built on the shared receive activity.
 * Releasing the transfer or going back to the entrance resets the host connection. The back key
 * acts on the current state: during a receive it asks whether to cancel, during a recovery it
 * shows a wait toast, and otherwise it offers an abandon dialog. Confirming that dialog shows a
 * non-cancelable progress dialog and starts a delayed timer.
 */
package com.obtatec.dataghost.ios.ui;

import amigoui.app.AmigoProgressDialog;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.ui.nat.NatReceiveDataActivity;
import com.obtatec.dataghost.util.ToastEnumUtil;
import com.obtatec.dataghost.util.Logger;

public class NatIosReceiveDataActivity extends NatReceiveDataActivity {

    AmigoProgressDialog quitDlg = null;
    
    @Override
    protected void releaseTransfer(){
        HostConnectManager.getInstance().resetConnection();
    }

	@Override
	protected void backToEntrance() {
		super.backToEntrance();
		// The reset runs after the base navigation back to the entrance.
		HostConnectManager.getInstance().resetConnection();
	}

	@Override
	protected boolean isPrivateActivity() {
		return false;
	}

	@Override
	public int getTitleId() {
		return R.string.receive_apple_data;
	}
    
    @Override
	public void onBackPressed() {
    	ReceiveStatus receiveStatus = ModelRegistry.getReceiveModel().getReceiveStatus();
    	RecoverStatus recoverStatus = ModelRegistry.getFileModel().getRecoverStatus();
    	Logger.logInfo("当前状态为：receiveStatus="+receiveStatus+";recoverStatus"+recoverStatus);
    	if(ReceiveStatus.isReceiving(receiveStatus)){
    		showCancelReceiveDialog();
    	}
    	else if(RecoverStatus.isRecovering(recoverStatus)){
    		ToastEnumUtil.builder.displayShort(R.string.please_wait);
    	}
    	else{
    		mDisConnectionManager.showAbandonDialog(new AbandonConnectionListener(this));
    	}
	}
    
    final void showQuitDialog2() {
        // The dialog is created once and reused, so repeated abandons show the same instance with
        // its message and cancel setting applied again.
        if (quitDlg == null) {
            quitDlg = new AmigoProgressDialog(this, 7);
        }
        quitDlg.setMessage(getString(R.string.waiting_for_ap_closing));
        quitDlg.setCancelable(false);
        quitDlg.show();
        postDelayedTimer(1500L);
    }
}

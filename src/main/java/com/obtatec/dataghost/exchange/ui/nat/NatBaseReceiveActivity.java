/*
 * Routes two messages from the messaging layer. A verification-begin message marks the device as
 * verifying and opens the encrypted-space screen with request code 1000. Its result is handed to a
 * VerificationResultTask. A receive-start message either refreshes the current receive page or
 * launches the receive page that matches the current mode. onResume re-runs the same dispatch
 * whenever the shared receive model still reports a pending start, so a start that arrives while
 * this screen is not resumed is still acted on.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.Intent;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

public abstract class NatBaseReceiveActivity extends NatBaseActivity {
    @Override
    protected void handleMessage(Message2 iMessage, Object extra) {
        if (iMessage == ExMessage.PRIVATE_VERIFICAT_BEGIN) {
            Logger.debug("启动密码验证页面");
            DeviceUtil.setPrivateVerifying(true);
            // Request code 1000 is the value onActivityResult checks to pick up the verification
            // outcome.
            intentToEncryptspace(1000);
        } else if (iMessage == ExMessage.RECEIVE_DATA_ACTIVITY_START) {
            Logger.debug("收到启动receive页面的消息，iMessage=" + iMessage);
            dispatchReceive();
        }
    }

    private void dispatchReceive() {
        // The pending flag is cleared before dispatching so that a later onResume does not launch
        // or refresh a second time.
        ModelRegistry.getReceiveModel().setReceiveStartPending(false);
        // Both concrete receive pages only refresh their data here, which avoids starting another
        // copy of themselves.
        if (this instanceof NatReceiveDataActivity || this instanceof NatPriReceiveDataActivity) {
        	// 已在接收页面，只刷新数据
        	refreshData();
        } else {
        	launchReceiveActivity();
        	afterLaunchReceive();
        }
    }
    
    protected void afterLaunchReceive() {
    }

    private void launchReceiveActivity() {
        try {
            Intent intent = null;
            if(DataGhostEnv.isPrivateMode()){
    			Logger.debug("启动私密换机页面");
    			intent = new Intent(this, NatPriReceiveDataActivity.class);
    		}else{
    			Logger.debug("启动Ami换机页面");
    			intent = new Intent(this, NatReceiveDataActivity.class);
    		}
            // With CLEAR_TOP, if the target page already exists in the task, the activities above
            // it are finished instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    
    protected void refreshData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ModelRegistry.getReceiveModel().isReceiveStartPending()){
        	dispatchReceive();
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            // resultCode is reduced to a boolean: anything other than RESULT_OK counts as a failed
            // verification.
            new VerificationResultTask(this, resultCode == RESULT_OK).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

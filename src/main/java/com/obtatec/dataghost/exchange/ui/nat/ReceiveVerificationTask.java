/*
 * Its run() logs a line, then sends a Receive_Verification notify through ProtocolSender to the
 * host model's current user, which is read when run() executes.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.util.Logger;

final class ReceiveVerificationTask extends SessionThread {
	final NatSetPasswordWaitActivity activity;
	ReceiveVerificationTask(NatSetPasswordWaitActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void run() {
	    Logger.print("notify Receive_Verification");
		ProtocolSender.sendNotify(ModelRegistry.getHostModel().getCurrentUser(), NotifyType.Receive_Verification);
	}
}

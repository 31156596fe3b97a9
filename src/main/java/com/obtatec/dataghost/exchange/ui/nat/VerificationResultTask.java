/*
 * Its run() sends a Send_Verification_Result notify carrying the boolean given at construction to
 * the host user in the client model, which is read when run() executes.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;

final class VerificationResultTask extends SessionThread {
	final NatBaseReceiveActivity activity;
	final boolean result;

	VerificationResultTask(NatBaseReceiveActivity activity, boolean result) {
		super();
		this.activity = activity;
		this.result = result;
	}
	
	@Override
	public void run() {
	    ProtocolSender.sendNotify(ModelRegistry.getClientModel().getHostUser(), NotifyType.Send_Verification_Result, result);
	}
}

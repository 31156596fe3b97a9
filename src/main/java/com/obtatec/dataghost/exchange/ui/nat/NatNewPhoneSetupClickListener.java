/*
 * Dialog button handler that switches this device into the new-phone role and starts connecting.
 * It sets the global role, then resets ProtocolUtil and turns on auto-connect in the app. Next it
 * sets up HostConnectManager for the AMI SDK type. Last, it tells ClientConnectManager to start
 * connecting.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;

final class NatNewPhoneSetupClickListener implements DialogInterface.OnClickListener {

    final NatFindPhonesActivity activity;

    /*package*/NatNewPhoneSetupClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
        DataGhostEnv.setRole(DataGhostEnv.DataGhostRole.NewPhone);
        ProtocolUtil.reset();
        final DataGhostApp app = DataGhostApp.getInstance();
        app.setAutoConnect(true);
        HostConnectManager.getInstance().setup(ExchangeProvider.SdkType.AMI);
        ClientConnectManager.getInstance().startConnecting();
    }
}

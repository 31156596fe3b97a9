/*
 * Connect button on the old-phone screen. If the activity does not report itself ready, the click
 * only prepares it; once ready, a click starts a connection of SDK type AMI.
 */
package com.obtatec.dataghost.ui.nat;

import android.view.View;

import com.obtatec.dataghost.exchange.mgr.ExchangeProvider;

final class OldPhoneClickListener implements View.OnClickListener {
    final NatOldMobilePhoneActivity activity;
    OldPhoneClickListener(NatOldMobilePhoneActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!activity.isReadyToConnect()) {
            activity.prepareToConnect();
        } else {
            activity.startConnect(ExchangeProvider.SdkType.AMI);
        }
        
    }
}

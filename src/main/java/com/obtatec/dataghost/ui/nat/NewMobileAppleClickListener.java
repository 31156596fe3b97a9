/*
 * Handles the new-phone screen's Apple button: without connectivity permission it requests it and
 * lets onPermissionResult start the exchange later; with permission it starts an IOS exchange at
 * once.
 */
package com.obtatec.dataghost.ui.nat;

import android.view.View;

import com.obtatec.dataghost.exchange.mgr.ExchangeProvider.SdkType;

final class NewMobileAppleClickListener implements View.OnClickListener {
    final NatNewMobilePhoneActivity activity;

    NewMobileAppleClickListener(NatNewMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.hasConnectivityPermission()) {
            activity.requestConnectivityPermission();
        } else {
            activity.startExchange(SdkType.IOS);
        }
    }
}

/*
 * Screen-state callbacks for the find-phones screen. Only onUserPresent acts, telling the activity
 * to update its screen state; screen on and off are only logged.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.ScreenStateListener2;
import com.obtatec.dataghost.util.Logger;

final class ScreenStateListener implements ScreenStateListener2 {

    final NatFindPhonesActivity activity;

    ScreenStateListener(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    public void onUserPresent() {
        Logger.log("onUserPresent");
        activity.updateScreenState();
    }

    public void onScreenOn() {
        Logger.log("onScreenOn");
    }

    public void onScreenOff() {
        Logger.log("onScreenOff");
    }

}

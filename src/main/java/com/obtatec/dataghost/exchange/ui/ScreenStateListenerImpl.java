/*
 * Screen-state callbacks for the phone-search screen. Each event is logged, and only the
 * user-present event also refreshes the activity's network state.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.ScreenStateListener2;
import com.obtatec.dataghost.util.Logger;

final class ScreenStateListenerImpl implements ScreenStateListener2 {
    final FindPhonesActivity findPhonesActivity;

    ScreenStateListenerImpl(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onUserPresent() {
        Logger.log("onUserPresent");
        findPhonesActivity.refreshNetworkState();
    }

    @Override
    public void onScreenOn() {
        Logger.log("onScreenOn");
    }

    @Override
    public void onScreenOff() {
        Logger.log("onScreenOff");
    }
}

/*
 * Logs whether the Wi-Fi tethering started by startTetheringWithConfig succeeded or failed; it
 * changes no state and signals no caller.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.net.ConnectivityManager;

import com.obtatec.dataghost.util.Logger;

final class TetheringCallback extends ConnectivityManager.OnStartTetheringCallback {

    @Override
    public void onTetheringStarted() {
        Logger.info("onTetheringStarted ");
    }

    @Override
    public void onTetheringFailed() {
        Logger.info("onTetheringFailed ");
    }
};

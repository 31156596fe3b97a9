/*
 * Runnable that reads the NetworkInfo extra from a connectivity broadcast Intent and passes it to
 * the listener, swallowing any Throwable.
 */
package app.location;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkChangeTask implements Runnable {

    private NetworkListener listener;
    private Intent intent;

    NetworkChangeTask(NetworkListener listener, Intent i) {
        this.listener = listener;
        this.intent = i;
    }

    @Override
    public final void run() {
        try {
            NetworkInfo info = this.intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            this.listener.onNetworkChanged(info);
        } catch (Throwable e) {

        }
    }

}

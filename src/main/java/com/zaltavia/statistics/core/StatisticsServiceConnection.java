package com.zaltavia.statistics.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Receives the bind result for the customer-service statistics interface and publishes it through
 * the static StatisticsServiceChecker.service field.
 */
class StatisticsServiceConnection implements ServiceConnection {

    final StatisticsServiceChecker service;

    StatisticsServiceConnection(StatisticsServiceChecker service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Writes happen under the checker's lock so readers holding the same lock never see a
        // half-updated binding.
        synchronized (service.lock) {
            LogUtils.debug(StatisticsServiceChecker.tag, LogUtils.getCallerTag("onServiceConnected") + "customer service bind success!");
            StatisticsServiceChecker.service = IStatisticsInterface.Stub.asInterface(binder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (service.lock) {
            // Cleared on disconnect so callers stop using a dead binder until the next
            // onServiceConnected.
            StatisticsServiceChecker.service = null;
        }
    }
}

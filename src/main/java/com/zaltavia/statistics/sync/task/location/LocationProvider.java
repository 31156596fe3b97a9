package com.zaltavia.statistics.sync.task.location;

import android.content.Context;

import com.zaltavia.statistics.sync.task.ResultCallback;

/**
 * Thin wrapper that always delegates to a TencentLocationProvider.
 */
public class LocationProvider {

    private BaseLocationProvider impl;

    public LocationProvider(Context context) {
        this.impl = new TencentLocationProvider(context);
    }

    public void stop() {
        this.impl.stop();
    }

    /**
     * The context argument is unused; the implementation keeps the one passed to the constructor.
     */
    public void start(Context context, ResultCallback callback) {
        this.impl.start(callback);
    }

    public String getLocation() {
        return this.impl.getLocation();
    }

    public String getAddress() {
        return this.impl.getAddress();
    }
}

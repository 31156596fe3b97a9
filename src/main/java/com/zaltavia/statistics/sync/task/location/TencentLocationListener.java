package com.zaltavia.statistics.sync.task.location;

import com.tencent.a.a.a_2;
import com.tencent.a.a.d;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Receives Tencent location results and forwards one notification per request.
 */
class TencentLocationListener implements d {

    final TencentLocationProvider service;

    TencentLocationListener(TencentLocationProvider scanWorker) {
        this.service = scanWorker;
    }

    @Override
    public void a(a_2 location, int code, String description) {
        // A nonzero code is an error; the previous location and address are kept.
        if (code != 0) {
            LogUtils.debug(TencentLocationProvider.TAG, "onLocationChanged    error = " + code + " " + description);
        } else {
            this.service.setLocation(location.c(), location.b());
            this.service.setAddress(location.e());
            LogUtils.debug(TencentLocationProvider.TAG, "onLocationChanged = " + service.getLocation() + " " + service.getAddress());
        }
        // Called on success and on error alike, always with null; receivers read the values from
        // the provider.
        this.service.callback.onResult(null);
        // Unregisters after the first result so each start() yields a single fix.
        this.service.locator.czl(this.service.listener);
    }


    @Override
    public void a(String locationProvider, int status, String description) {
        LogUtils.debug(TencentLocationProvider.TAG, "onStatusUpdate = " + locationProvider + " " + status + " " + description);
    }
}

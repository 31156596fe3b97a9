package com.zaltavia.statistics.sync.task;

/**
 * Ignores the passed result and pulls the latest coordinates and address straight from the
 * provider.
 */
class LocationCallback implements ResultCallback {

    final LocationWorker service;

    LocationCallback(LocationWorker scanWorker) {
        this.service = scanWorker;
    }


    @Override
    public void onResult(String result) {
        // The provider fires this callback with null, so the values must be read back here rather
        // than taken from result.
        this.service.location = this.service.locationProvider.getLocation();
        this.service.address = this.service.locationProvider.getAddress();
    }
}

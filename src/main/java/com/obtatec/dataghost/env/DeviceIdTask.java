package com.obtatec.dataghost.env;

import com.obtatec.dataghost.sdk.StoragePaths;

final class DeviceIdTask implements Runnable {
    final DataGhostApp app;

    DeviceIdTask(DataGhostApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Stores the data root directory path as deviceId, and does it off the main thread.
        DataGhostApp.deviceId = StoragePaths.getDataRootDir();
    }
}

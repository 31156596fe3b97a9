package com.obtatec.dataghost.env;

import com.obtatec.dataghost.sdk.StoragePaths;

final class DeviceIdTask implements Runnable {
    final DataGhostApp app;

    DeviceIdTask(DataGhostApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Finds the data root directory off the main thread (it probes the volume by creating a
        // directory) and keeps it for DataGhostApp.getDataRootDir.
        DataGhostApp.dataRootDir = StoragePaths.getDataRootDir();
    }
}

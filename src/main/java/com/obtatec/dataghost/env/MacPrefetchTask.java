/*
 * Calls DeviceUtil.getMac once on a background thread and discards the returned value.
 */
package com.obtatec.dataghost.env;

import com.obtatec.dataghost.util.DeviceUtil;

final class MacPrefetchTask implements Runnable {
    final DataGhostApp app;

    MacPrefetchTask(DataGhostApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        DeviceUtil.getMac();
    }
}

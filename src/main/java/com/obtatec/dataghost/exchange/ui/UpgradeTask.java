/*
 * Sends the upgrade package to the host model's current user on its own thread, passing true as
 * the first argument; WaitPhonesActivity.startUpgradeTask starts it after the upgrade button is
 * pressed.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.upgrade.UpgradeTransferHelper;

final class UpgradeTask extends SessionThread {
    final WaitPhonesActivity activity;

    UpgradeTask(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new UpgradeTransferHelper().sendUpgradePackage(true, ModelRegistry.getHostModel().getCurrentUser());
    }
}

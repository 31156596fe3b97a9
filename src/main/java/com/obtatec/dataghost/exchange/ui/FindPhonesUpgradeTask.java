/*
 * Session thread that sends the upgrade package to the host user recorded in the client model,
 * passing true as the flag; it makes a new helper on each run.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.upgrade.UpgradeTransferHelper;

final class FindPhonesUpgradeTask extends SessionThread {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesUpgradeTask(FindPhonesActivity activity) {
        super();
        findPhonesActivity = activity;
    }

    @Override
    public void run() {
        new UpgradeTransferHelper().sendUpgradePackage(true, ModelRegistry.getClientModel().getHostUser());
    }
}

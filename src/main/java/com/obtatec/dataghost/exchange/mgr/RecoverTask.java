package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;

/**
 * Restores one package on the pool. It increments the restored count even on failure, so the
 * finish check can still be reached; a deferred package is counted by recoverAll, which restores
 * it later.
 */
class RecoverTask implements Runnable {
    final RecoverManager manager;
    TransportPackage pack;

    public RecoverTask(RecoverManager manager, TransportPackage pack) {
        this.manager = manager;
        this.pack = pack;
    }

    @Override
    public void run() {
        try {
            // SMS that cannot be written now is handed back to be restored later
            if (manager.isSmsPackage(pack) && !DataGhostApp.isSystemApp()
                    && !CommonUtil.isDefaultSmsApp()) {
                ConnectionStateManager.getInstance().addPendingPackage(pack);
                return;
            } else {
                manager.recoverPackage(pack);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        ModelRegistry.getFileModel().incrementCounter();
        Logger.info("已经恢复完成" + ModelRegistry.getFileModel().getCounter());
        manager.checkAndFinish();
    }

}

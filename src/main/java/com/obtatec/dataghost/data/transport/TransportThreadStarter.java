/*
 * Feeds received transport packages into the thread pool: it loops taking a package from the
 * ReceiveManager, wraps it in a StructWriter with the shared DataFilterTask and executes it. The
 * number of started writers is kept in DataFilterTask.startedCount, and the loop ends once it
 * equals threadCount. If sending has stopped when a package is taken, that package is not run and
 * the pool is shut down.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.concurrent.ExecutorService;

/**
 * 启动传输线程的线程
 */
final class TransportThreadStarter extends SessionThread {
    final DataFilterTask transportManager;
    final ReceiveManager dataQueue;
    final ExecutorService threadPool;

    TransportThreadStarter(DataFilterTask manager, ReceiveManager queue, ExecutorService pool) {
        this.transportManager = manager;
        this.dataQueue = queue;
        this.threadPool = pool;
    }

    @Override
    public void run() {
        while (true) {
            TransportPackage trans = dataQueue.takePackage();
            if (!SendStatus.isSending(ModelRegistry.getConnectModel().getSendStatus())) {
                Logger.logDebug("传输中断");
                threadPool.shutdown();
                return;
            }
            StructWriter transTask = new StructWriter(transportManager, trans);
            threadPool.execute(transTask);
            incrementStartedCount();
            Logger.logDebug("已经第" + transportManager.startedCount + "个传输线程加入线程池");
            // With threadCount 4, the fourth execute brings the count to 4 and the loop ends; the
            // pool is not shut down on this path.
            if (getStartedCount() == transportManager.threadCount) {
                Logger.logDebug("已经全部启动传输线程");
                break;
            }
        }
    }

    /**
     * Both count accessors lock on this starter object.
     */
    private synchronized void incrementStartedCount() {
        transportManager.startedCount++;
    }


    private synchronized int getStartedCount() {
        return transportManager.startedCount;
    }
}

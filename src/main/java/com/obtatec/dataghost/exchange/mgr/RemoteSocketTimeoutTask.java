/*
 * Timeout half of HostCloseTask's latch race. After ten 500 ms sleeps, about five seconds, it logs
 * a warning and releases the latch if the remote notify has not already done so.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.util.Logger;

import java.util.concurrent.CountDownLatch;

final class RemoteSocketTimeoutTask extends SessionThread {

    final HostCloseTask parentTask;
    final CountDownLatch latch;

    RemoteSocketTimeoutTask(HostCloseTask parentTask, CountDownLatch latch) {
        this.parentTask = parentTask;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            for (int index = 10; index != 0; index--) {
                Thread.sleep(500);
            }
            if (latch.getCount() != 0) {
                Logger.warn("通知远端socket超时");
                latch.countDown();
            }
        } catch (Exception e) {
            Logger.e(e);
        }

    }

}

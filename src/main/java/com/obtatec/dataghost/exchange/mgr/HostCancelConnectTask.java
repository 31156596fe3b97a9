/*
 * Notify half of the latch race that HostCloseTask starts. It tells the host model's current user
 * that the connection was cancelled by the user. It then releases the shared latch so the closing
 * thread can move on.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;

import java.util.concurrent.CountDownLatch;

final class HostCancelConnectTask extends SessionThread {

    final HostCloseTask parentTask;
    final CountDownLatch latch;

    HostCancelConnectTask(HostCloseTask parentTask, CountDownLatch latch) {
        this.parentTask = parentTask;
        this.latch = latch;
    }

    @Override
    public void run() {
        parentTask.hostManager.notifyRemoteHostStatus(ModelRegistry.getHostModel().getCurrentUser(), ConnectError.Either_User_Cancel);
        // The timeout task may already have released the latch; the count check keeps the two
        // releases from overlapping.
        if (latch.getCount() != 0) {
            latch.countDown();
        }
    }

}

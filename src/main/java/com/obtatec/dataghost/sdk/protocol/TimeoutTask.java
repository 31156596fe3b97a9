/*
 * Timer task that checks, when it fires, whether SendController still reports sending. If it does,
 * the task sets the retry status to RETRY_FAILED and then hands a SocketWaitTimeoutException to
 * the owning handler's onError. If sending has already stopped, it only logs. Exceptions are
 * caught and logged because an uncaught exception in a TimerTask ends the Timer's thread.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.exception.SocketWaitTimeoutException;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.retry.RetryStatus;
import com.obtatec.dataghost.util.Logger;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final ProtocolHandler protocol;

    TimeoutTask(ProtocolHandler handler) {
        super();
        protocol = handler;
    }

    @Override
    public void run() {
        Logger.info("定时任务已经到了");
        try {
            boolean sending = SendController.getInstance().isSending();
            if (sending) {
                RetryManager.getInstance().setRetryStatus(RetryStatus.RETRY_FAILED);
                protocol.onError(new SocketWaitTimeoutException("等待新手机重试超时"));
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}

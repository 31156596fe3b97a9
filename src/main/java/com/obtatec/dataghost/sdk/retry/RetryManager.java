/*
 * Coordinates package retries through one process-wide instance. The first retryPackage call that
 * finds the status NIL moves it to PREPARE_RETRY and sends the client peer a retry request
 * carrying that package. Later calls queue their packages instead, until sendRetryPackages sends
 * the queue to the host target through SendManager and empties it. Protocol handlers with timers
 * are kept in a separate list so clearAllTasks can cancel them all at once. init resets the status
 * and empties both lists.
 */
package com.obtatec.dataghost.sdk.retry;

import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolHandler;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RetryManager {
    /**
     * Created eagerly when the class loads, so getInstance returns this same object on every call.
     */
    private static RetryManager instance = new RetryManager();
    //等待执行的定时任务
    List<ProtocolHandler> scheduledTasks = new ArrayList<ProtocolHandler>();
    //保存的等待发送的包
    List<TransportPackage> retryPackages = new ArrayList<TransportPackage>();
    /**
     * Starts at NIL, and retryPackage reads it to choose between sending a request and queueing.
     */
    private RetryStatus retryStatus = RetryStatus.NIL;

    /** 单例模式 */
    public static RetryManager getInstance() {
        return instance;
    }

    public RetryStatus getRetryStatus() {
        return retryStatus;
    }

    public void setRetryStatus(final RetryStatus retryStatus) {
        this.retryStatus = retryStatus;
    }

    public void init() {
        retryStatus = RetryStatus.NIL;
        scheduledTasks.clear();
        retryPackages.clear();
    }

    /**
     * 重试某个包
     * @param transportPackage 包
     */
    public void retryPackage(final TransportPackage transportPackage) {
        // Only the call that finds NIL sends a request, and its package travels in that request
        // rather than the queue. Any other status, RETRY_FAILED included, queues non-null packages
        // and drops a null one.
        if (getInstance().getRetryStatus() == RetryStatus.NIL) {
            getInstance().setRetryStatus(RetryStatus.PREPARE_RETRY);
            ProtocolSender.requestRetryTransData(ModelRegistry.getClientModel().getPeer(), transportPackage);
        } else if (transportPackage != null) {
            retryPackages.add(transportPackage);
        }
    }

    /**
     * 发送所有待发送包，如果不存在待发送包则发送当前包
     * @param transportPackage 包
     */
    public synchronized void sendRetryPackages(final TransportPackage transportPackage) {
        // With an empty queue the given package is sent alone. With queued packages only the
        // queued ones go out, in insertion order, and the given package is not sent.
        if (CommonUtil.isEmpty(retryPackages)) {
            SendManager.getInstance().sendPackages(ModelRegistry.getHostModel().getTarget(), transportPackage);
        }
        for (TransportPackage pkg : retryPackages) {
            SendManager.getInstance().sendPackages(ModelRegistry.getHostModel().getTarget(), pkg);
        }
        // Emptying the queue after the loop stops the next call from sending the same packages
        // again.
        retryPackages.clear();
    }

    public List<ProtocolHandler> getScheduledTasks() {
        return scheduledTasks;
    }

    public void setScheduledTasks(final List<ProtocolHandler> scheduledTasks) {
        this.scheduledTasks = scheduledTasks;
    }

    /** 添加定时任务 */
    public void addScheduledTask(final ProtocolHandler scheduledTask) {
        scheduledTasks.add(scheduledTask);
    }

    /** 删除定时任务 */
    public void removeScheduledTask(final ProtocolHandler scheduledTask) {
        // If one handler was added twice, only its first entry is removed.
        if (scheduledTasks.contains(scheduledTask)) {
            scheduledTasks.remove(scheduledTask);
        }
    }

    public List<TransportPackage> getRetryPackages() {
        return retryPackages;
    }

    public void setRetryPackages(final List<TransportPackage> retryPackages) {
        this.retryPackages = retryPackages;
    }

    /** 清空所有定时任务 */
    public void clearScheduledTasks() {
        scheduledTasks.clear();
    }

    /** 取消并清空所有定时任务 */
    public void clearAllTasks() {
        Logger.info("清除所有定时任务");
        // Every timer is cancelled before the list is emptied, so no handler leaves the list with
        // its timer still set.
        for (ProtocolHandler scheduledTask : getInstance().getScheduledTasks()) {
            scheduledTask.cancelTimer();
        }
        clearScheduledTasks();
    }
}

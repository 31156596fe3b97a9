/*
 * Runs one shared heartbeat. start marks the link as detecting, registers a ConnectBreakListener
 * with ClientController and schedules a HeartbeatTask on a new Timer. A reported break makes that
 * listener call stop, which cancels both the task and the timer. The running flag turns repeated
 * start or stop calls into no-ops, and a stopped manager can start again with a new Timer.
 */
package com.obtatec.dataghost.sdk.heartbeat;

import com.obtatec.dataghost.exchange.model.HeartbeatDetectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳检测
 */
public class HeartbeatManager {

    private static HeartbeatManager instance = null;

    private boolean running = false;
    private TimerTask task;
    private Timer timer;

    private HeartbeatManager() {
    }

    public static synchronized HeartbeatManager getInstance() {
        if (null == instance) {
            instance = new HeartbeatManager();
        }
        return instance;
    }


    public synchronized void start() {
        if (!running) {
            running = true;
            Logger.info("启动心跳任务");
            beginDetect();
            timer = new Timer();
            task = new HeartbeatTask(this);
            // A delay of 0 sends the first beat at once, and a period of 10000 ms repeats it every
            // ten seconds.
            timer.schedule(task, 0, 10000L);
        }
    }

    public synchronized void stop() {
        if (running) {
            running = false;
            Logger.info("停止心跳任务");
            task.cancel();
            timer.cancel();
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void beginDetect() {
        ModelRegistry.getConnectModel().setHeartbeatDetectStatus(HeartbeatDetectStatus.HEARTBEAT_DETECTING);
        ClientController.getInstance().setHeartbeatListener(new ConnectBreakListener(this));
    }


}

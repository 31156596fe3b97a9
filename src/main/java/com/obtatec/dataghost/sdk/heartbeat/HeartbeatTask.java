/*
 * Timer tick that hands each heartbeat send to a new thread, so a slow send does not hold up the
 * Timer's single worker thread.
 */
package com.obtatec.dataghost.sdk.heartbeat;

import com.obtatec.dataghost.util.Logger;

import java.util.TimerTask;

final  class HeartbeatTask extends TimerTask {

    final HeartbeatManager manager;
    HeartbeatTask(HeartbeatManager manager){
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.info("开始心跳检测");
        new HeartbeatDetectThread(this).start();
    }
}

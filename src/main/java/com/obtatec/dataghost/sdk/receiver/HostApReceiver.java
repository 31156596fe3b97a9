/*
 * Tracks the hotspot lifecycle from system AP state broadcasts and keeps ApStateManager's state in
 * step. Each AP state is combined with the current ApState and the host model's status to choose
 * an action: advance INIT to ENABLED or DISABLED, restart the hotspot when it reports enabling or
 * enabled while already started, or recreate it on a new ApCreateRunnable thread once it goes down
 * during a restart. initState must be called before starting the AP, because ENABLED and FAILED
 * broadcasts only advance the state from INIT.
 */
package com.obtatec.dataghost.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.sdk.mgr.ApStateManager;
import com.obtatec.dataghost.sdk.mgr.ApStateManager.ApState;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.Logger;

public class HostApReceiver extends BroadcastReceiver {
    ApStateManager apStateManager = ApStateManager.getInstance();

    // 初始化热点状态
    public void initState() {
        apStateManager.setApState(ApState.INIT);
    }

    // 重置热点为无状态
    public void resetApState() {
        // With NULL, FAILED broadcasts and the INIT branch of ENABLED no longer match, so they
        // cannot advance the state.
        apStateManager.setApState(ApState.NULL);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("HostApReceiver 收到广播:" + intent.getAction());

        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
            // 根据系统提供的ap各个状态进行处理
            int apState = intent.getIntExtra("wifi_state", WifiManager.WIFI_AP_STATE_DISABLED);
            Logger.i("wifi ap state changed, state=" + apState + ",current ap state=" + apStateManager.getApState());

            switch (apState) {
                case WifiManager.WIFI_AP_STATE_ENABLED:// 热点开启成功
                    // Checked before isApStarted so that the AP coming back during a restart does
                    // not trigger another restart.
                    if(ModelRegistry.getHostModel().getHostStatus() == HostConnectStatus.AP_RESTARING) {
                        Logger.d("hot spot is restarting, just return");
                        return;
                    }
                    if (apStateManager.isApStarted()) {
                        HostConnectManager.getInstance().restartHotspot();
                        return;
                    } else if (apStateManager.getApState() == ApState.INIT) {
                        apStateManager.setApState(ApState.ENABLED);
                        apStateManager.update(1000);
                    }
                    break;
                case WifiManager.WIFI_AP_STATE_ENABLING:// 热点开启中
                    if (apStateManager.isApStarted()) {
                        HostConnectManager.getInstance().restartHotspot();
                        return;
                    } else if (apStateManager.isApStopping()) {
                        apStateManager.setApState(ApState.INIT);
                    }
                    break;
                case WifiManager.WIFI_AP_STATE_DISABLED: // 热点关闭完成
                    // This check comes first, so while a detect thread runs, even a restart does
                    // not recreate the hotspot from here.
                    if (ComponentUtils.isDetectRunning()) {
                        Logger.d("detect thread is running, just bail out");
                        return;
                    } else if (ModelRegistry.getHostModel().getHostStatus() == HostConnectStatus.AP_RESTARING) {
                        Logger.d("hot spot is restarting, start thread to create new hotspot");
                        new Thread(new ApCreateRunnable(this)).start();
                        return;
                    } else if (apStateManager.getApState() == ApState.ENABLED) {
                        apStateManager.setApState(ApState.DISABLED);
                        Logger.w("热点断开");
                        apStateManager.update(1000);
                    }
                    break;
                case WifiManager.WIFI_AP_STATE_FAILED: // 热点开启失败
                    if (apStateManager.getApState() == ApState.INIT) {
                        apStateManager.setApState(ApState.DISABLED);
                        apStateManager.update(2000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

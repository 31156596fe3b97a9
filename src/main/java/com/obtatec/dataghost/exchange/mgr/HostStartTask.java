/*
 * Runs the host start-up sequence on a session thread. It starts the Wi-Fi AP through the SDK
 * delegate, resets app data loading, saves the Wi-Fi state, then turns off mobile data and Wi-Fi
 * scanning. After that it announces S_START_HOST, clears every model and starts the host
 * connector's client.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.data.loader.AppDataLoadState;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.sdk.wifi.WifiStateHelper;
import com.obtatec.dataghost.util.Logger;

final class HostStartTask extends SessionThread {

    final HostConnectManager hostConnectManager;

    HostStartTask(HostConnectManager manager) {
        hostConnectManager = manager;
    }

    @Override
    public void run() {
        Logger.info("host_tag", "Host启动");
        ExchangeSdkDelegate.getInstance().startWifiAp();
        AppDataLoadState.getInstance().reset();
        // The Wi-Fi state is saved here, before mobile data and scanning are switched off below.
        WifiStateHelper.saveState();
        WifiHelper.setMobileDataEnabled(false);
        WifiHelper.stopWifiScan();
        MessageDispatcher.post(ExMessage.S_START_HOST);
        ModelRegistry.clearAll();
        hostConnectManager.getHostConnector().startClient();
        Logger.info("host_tag", "开始建立热点");
        // The host model is read after clearAll. If it is null, the start ends with
        // S_AP_CREATE_FAILED, prepareClient is not called and the status stays as it was.
        HostConnectionState state = ModelRegistry.getHostModel();
        if (state != null) {
            state.setConnectStatus(HostConnectStatus.AP_CREATING);
            DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.CreateAping);
            MessageDispatcher.post(ExMessage.S_AP_CREATE_BEGIN);
            hostConnectManager.getHostConnector().prepareClient();
        } else {
            Logger.warn("host_tag", "model构建失败");
            MessageDispatcher.post(ExMessage.S_AP_CREATE_FAILED);
        }
    }

}

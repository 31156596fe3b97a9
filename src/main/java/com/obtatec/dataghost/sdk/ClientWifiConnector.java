/*
 * Drives the client side of a Wi-Fi connection to a host device's hotspot: scanning, joining,
 * retrying and tearing down. startScan turns off any hotspot, makes sure location and Wi-Fi are
 * on, and starts a scan. connect stops the scan, registers a receiver for Wi-Fi changes and joins
 * the host's SSID, while a timeout task runs on a separate thread. reconnect retries up to four
 * times with a different network configuration each time, and the volatile connecting flag lets
 * release stop pending retries. release undoes the connection state, receiver, scan, saved
 * networks and protocol servers.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.ProtocolServer;
import com.obtatec.dataghost.sdk.receiver.ClientWifiReceiver;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.sdk.wifi.WifiStateHelper;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

public class ClientWifiConnector {
    private static ClientWifiConnector instance = null;
    /**
     * Resolved when the singleton is first created, so AmiEnv must already hold a context at that
     * point, as EnvInitializer.initialize sets it.
     */
    private WifiManager wifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
    /**
     * Written by connect and release and read by reconnect, which may run on another thread after
     * sleeping; volatile keeps that read current.
     */
    private volatile boolean connecting = false;
    private ClientWifiReceiver clientWifiReceiver = null;

    private ClientWifiConnector() {
    };

    public static ClientWifiConnector getInstance() {
        if (instance == null) {
            instance = new ClientWifiConnector();
        }
        return instance;
    }

    public void setupClientRole() {
        // 设置为客户角色
    	  AmiEnv.setAmiRole(AmiEnv.AmiRole.Client);

        // 初始化连接状态管理器
        ConnectionStateManager.reset();
    }

    public void startScan(String namePrefix) {
		// 关闭其它应用创建的热点
        if (HotspotController.isForeignHotspotEnabled()) {
            Logger.warn("sdk_tag", "其他应用已创建了热点，关闭这个热点");
            HotspotController.disableHotspot();
        }

        // 关闭本应用创建的热点
        if (HotspotController.isCloneHotspotEnabled()) {
            Logger.warn("sdk_tag", "本应用已创建了热点，关闭这个热点");
            HotspotController.disableHotspot();
        }

        // isMobileOpened stays true when no location switch is needed, so the settings prompt
        // below fires only when turning it on failed.
        boolean needOpenMobileData = DeviceUtil.isLocationSwitchRequired();
        boolean isMobileOpened = true;
        if (needOpenMobileData) {
            Logger.info("需要打开位置信息开关");
            isMobileOpened = DeviceUtil.openLocationSwitch();
        }

        WifiHelper.enableWifi();

        AmiEnv.setNamePrefix(namePrefix);

        WifiHelper.startWifiScan();
        
        // The scan has already started by this point; the message asks for the user to be guided
        // to the location settings.
        if (!isMobileOpened) {
            Logger.info("位置信息打开失败，需要引导用户打开位置信息");
            MessageDispatcher.post(ExMessage.C_SCAN_SETTING);
        }
    }

    public void stopScan() {
        Logger.info("sdk_tag", "停止扫描");
        WifiHelper.stopWifiScan();
    }

    public void connect(HostInfo hostInfo) {
        // The target host is stored in the shared connection state before the receiver is
        // registered and the join starts.
        ConnectionStateManager.getConnectState().setConnecting(true);

        ConnectionStateManager.getConnectState().setHostInfo(hostInfo);

        // 取消扫描热点
        stopScan();

        // Leaves the current network before joining the hotspot.
        wifiManager.disconnect();

        // 初始化连接状态
        registerWifiReceiver();
        // Set after the receiver is registered; from here on, reconnect may retry until release
        // clears the flag.
        connecting = true;

        // 连接热点
        String ssid = "\"" + hostInfo.getSsid() + "\"";
        String psw = AmiConstants.AP_PASSWORD;

        WifiConfiguration configuration = WifiHelper.createWpaConfig(ssid, psw);
        boolean createNewNetwork = true;
        // A saved network that matches the new config is reused instead of adding a duplicate, and
        // in that case createNewNetwork is false.
        WifiConfiguration oldConfig = WifiHelper.findMatchingConfig(configuration);
        if (oldConfig == null) {
            createNewNetwork = true;
        } else {
            createNewNetwork = false;
        }

        WifiHelper.connectWifi(oldConfig != null ? oldConfig : configuration, createNewNetwork);

		// ConnectTimeoutTask receives this connector and runs on its own SessionThread, so connect
		// returns without waiting for the join.
		new SessionThread(new ConnectTimeoutTask(this)).start();
    }

    /**
     * If a receiver is already held, this unregisters it and recurses once. The second call sees a
     * null field and registers a fresh receiver, so at most one receiver is kept.
     */
    public void registerWifiReceiver() {
        if (clientWifiReceiver == null) {
            clientWifiReceiver = new ClientWifiReceiver();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            AmiEnv.getContext().registerReceiver(clientWifiReceiver, intentFilter);

            Logger.info("注册ClientWifiReceiver用于监听WIFI变化成功！");
        } else {
            unregisterWifiReceiver();
            registerWifiReceiver();

            Logger.warn("注销之前的监听WIFI变化ClientWifiReceiver，注册新的ClientWifiReceiver用于监听WIFI变化");
        }
    }

    public synchronized void unregisterWifiReceiver() {
        Logger.info("unRegistClientWifiReceiver");
        try {
            if (clientWifiReceiver != null) {
                AmiEnv.getContext().unregisterReceiver(clientWifiReceiver);
            }
        } catch (Exception e) {

        } finally {
            // Cleared in finally so the next registerWifiReceiver creates a new receiver even if
            // unregistering threw.
            clientWifiReceiver = null;
            Logger.info("取消注册ClientWifiReceiver成功！");
        }
    }

    public void onConnectError(AmiError.ConnectError error) {

    }

    /**
     * delay is in milliseconds. connecting is checked both before and after the sleep, so a
     * release during the wait cancels the retry.
     */
    public void reconnect(WifiConfiguration config, int delay) {
        if (!connecting) {
            return;
        }

        try {
            Thread.sleep(delay);
        } catch (InterruptedException e1) {
            Logger.e(e1);
        }

        if (!connecting) {
            return;
        }

        // The count is kept in the client model, so it persists between calls. Values 0 to 3 allow
        // a retry, and 4 ends the attempts.
        int reconnectCount = ModelRegistry.getClientModel().getReconnectCount();
        if (reconnectCount < 4) {
            ModelRegistry.getClientModel().setReconnectCount(reconnectCount + 1);

            Logger.warn("重新连接热点:" + config.SSID + "，此为第" + (reconnectCount + 1) + "/4次");

            wifiManager.disconnect();
            // Each attempt uses a different config. Count 0 reuses the saved network for the SSID
            // or creates a WPA one, 1 builds a fresh WPA config, 2 builds a hidden-network WPA
            // config, and 3 builds a PSK config.
            WifiConfiguration configuration = null;
            boolean createNewNetwork = true;
            // 重新连接
            if (reconnectCount == 0) {
                // config.SSID is already quoted; findConfigBySsid adds the quotes itself.
                configuration = WifiHelper.findConfigBySsid(config.SSID.replace("\"", ""));
                if (configuration == null) {
                    configuration = WifiHelper.createWpaConfig(config.SSID, AmiConstants.AP_PASSWORD);
                    createNewNetwork = true;
                } else {
                    createNewNetwork = false;
                }
            } else if (reconnectCount == 1) {
                configuration = WifiHelper.createWpaConfig(config.SSID, AmiConstants.AP_PASSWORD);
            } else if (reconnectCount == 2) {
                configuration = WifiHelper.createHiddenWpaConfig(config.SSID, AmiConstants.AP_PASSWORD);
            } else {
                configuration = WifiHelper.createPskConfig(config.SSID, AmiConstants.AP_PASSWORD);
            }
            WifiHelper.connectWifi(configuration, createNewNetwork);
        } else {
            // Once four retries have been used, the scan listener is told the connection failed
            // and no further config is tried.
            ClientController.getInstance().getScanListener().onBusinessConnectFailed(AmiError.ConnectError.Client_WIFI_Compete_Failed);
            Logger.error("client_tag", "已超过最大重新连接次数4，放弃连接");
        }
    }

    public void release() {
        // Clearing connecting first stops any reconnect that is still sleeping. The remaining
        // calls reset the receiver, scan, shared connection state, saved hotspot records, Wi-Fi
        // state and protocol servers.
        connecting = false;
        unregisterWifiReceiver();
        WifiHelper.stopWifiScan();
        ConnectionStateManager.reset();
        WifiHelper.clearAmiWifiRecords();
        WifiStateHelper.restoreState();
        ProtocolServer.shutdownAll();
    }

    public void reportConnectError(AmiUserInfo amiUserInfo, AmiError.ConnectError error) {
        // Forwards the connect error to the peer through ProtocolSender.
        ProtocolSender.requestConnectChange(amiUserInfo, error);
    }
}

/*
 * Drives the receiving side of a hotspot link: it sets the Client role, scans for hotspots, joins
 * a chosen one with a fixed password, and retries with other configurations when joining fails.
 * State is shared through AmiEnv and the model managers. connect marks the client model as
 * connecting and registers a WiFi broadcast receiver. reConnect is gated by a volatile flag that
 * connect sets and stopClient clears, and stopClient unwinds everything. The expected order is
 * startClient, startScanAps, connect, then stopClient.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolExecutor;
import com.obtatec.dataghost.sdk.receiver.ClientWifiReceiver;
import com.obtatec.dataghost.sdk.state.StateManager;
import com.obtatec.dataghost.sdk.util.AmiApUtil;
import com.obtatec.dataghost.sdk.util.AmiWifiUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.DataGhostUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 热点连接模块。
 */
public class AmiClientConnection {
    
    /**
     * 连接热点使用的默认密码
     */
    private static final String DEFAULT_PASSWORD = com.obtatec.dataghost.sdk.env.AmiConstants.AP_PASSWORD;
    
    private static AmiClientConnection instance = null;
    
    /**
     * Resolved when the singleton is first constructed, so AmiEnv must already hold a Context, set
     * by AmiBasicSDK.initSDK, before the first getInstance call.
     */
    private WifiManager mWifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
    
    /**
     * 扫描的定时器
     */
    public Timer scanTimer = new Timer();
    
    /**
     * True only between connect and stopClient; reConnect checks it both before and after its
     * sleep, so a stopClient during the wait cancels the pending retry.
     */
    private volatile boolean isAllowedReconnect = false;
    
    /**
     * 广播接收者
     */
    private ClientWifiReceiver clientWifiReceiver = null;
    

    private AmiClientConnection() {

    }

    public static AmiClientConnection getInstance() {
        if (instance == null) {
            instance = new AmiClientConnection();
        }
        return instance;
    }

    /**
     * 设置本设备为接收端。
     */
    public void startClient() {
        AmiEnv.setAmiRole(AmiEnv.AmiRole.Client);
        // 每次连接时清空所有缓存
        AmiModelManager.clearAllAmiModels();
    }

    /**
     * 开始扫描可用的接收设备。
     * 
     * @param namePrefix
     *            名字前缀。
     */
    public void startScanAps(final String namePrefix) {
        // Any hotspot running on this device, whether created by this app or by another, is closed
        // before WiFi is enabled for scanning.
        if (AmiApUtil.isAPCreatedByOther()) {
            LogUtil.w("sdk_tag", "其他应用已创建了热点，关闭这个热点");
            AmiApUtil.closeAP();
        }

        if (AmiApUtil.isAPCreatedByAmi()) {
            LogUtil.w("sdk_tag", "本应用已创建了热点，关闭这个热点");
            AmiApUtil.closeAP();
        }
        
        boolean isOpenLocationSuccess = true;
        // When DataGhostUtil reports that location must be enabled, the switch is turned on first;
        // if that fails the scan still runs, and C_SCAN_SETTING is dispatched after startScan.
        if (DataGhostUtil.isNeedOpenLocation()) {
            LogUtil.i("需要打开位置信息开关");
            isOpenLocationSuccess = DataGhostUtil.openLocation();
        }

        // 首先打开WIFI
        AmiWifiUtil.enableWifi();

        // 记录要扫描目标设备的前缀
        AmiEnv.setNamePrefix(namePrefix);

        AmiWifiUtil.startScan();
        
        if (!isOpenLocationSuccess) {
            LogUtil.i("位置信息打开失败，需要引导用户打开位置信息");
            ExDispatcher.dispatchMessage(ExMessage.C_SCAN_SETTING);
        }
        
        scanTimer = new Timer();
        scanTimer.schedule(new TimerTask() {

            @Override
            public void run() {
            }
        }, 20 * 1000);
    }

    /**
     * 停止wifi扫描。
     */
    public void stopScanAps() {
        LogUtil.i("sdk_tag", "停止扫描");
        AmiWifiUtil.stopScan();
    }

    /**
     * 连接一个接收方。
     * 
     * @param hostInfo
     */
    public void connect(final AmiHostInfo hostInfo) {
    	// The connecting flag is set before anything else; the watchdog thread started below reads
    	// it after 200 seconds and reports Client_ConnectAP_Failed if it is still true, so
    	// whatever completes the connection has to clear it.
    	AmiModelManager.getAmiClientConnectModel().setConnecting(true);
        AmiModelManager.getAmiClientConnectModel().setHostInfo(hostInfo);     
        
        // Scanning is stopped and WiFi is restarted and disconnected so the join starts from a
        // fresh state; the receiver and the reconnect flag are set up before connectToAP so WiFi
        // changes during the attempt are observed.
        stopScanAps();
        AmiWifiUtil.restartWifi();
        mWifiManager.disconnect();
        registClientWifiReceiver();
        isAllowedReconnect = true;
        
        boolean isAddNetWork = true;
        // A saved configuration for the SSID is reused and not added again (isAddNetWork false);
        // otherwise a new one is built with the default password and added.
        WifiConfiguration wifiConfiguration = AmiWifiUtil.getWifiConfiguration(hostInfo.getSsid());
        if (wifiConfiguration == null) {
        	wifiConfiguration = AmiWifiUtil.createWifiInfo(hostInfo.getSsid(), DEFAULT_PASSWORD);
        }else {
            isAddNetWork = false;
		}
        AmiWifiUtil.connectToAP(hostInfo.getSsid(), wifiConfiguration, isAddNetWork);
        // Watchdog on its own thread: it sleeps 200000 ms (200 s); an interrupt ends the sleep
        // early and the connecting check runs at once.
        new SessionThread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    Thread.sleep(200000);
                } catch (Exception e) {
                    // Nothing to do.
                }
                boolean conn = AmiModelManager.getAmiClientConnectModel().isConnecting();
                if (conn) {
                	AmiListenerRegister.getInstance().getClientConnectListener()
                	        .onUserConnectFailed(AmiError.ConnectError.Client_ConnectAP_Failed);
                }
            	
            }
    	}).start();
       
    }
    
    /**
     * If a receiver already exists, it is unregistered and the method calls itself once; by then
     * the field is null, so a fresh receiver is registered for WiFi state and network state
     * changes.
     */
    public void registClientWifiReceiver(){
        if (clientWifiReceiver == null) {
            clientWifiReceiver = new ClientWifiReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            AmiEnv.getContext().registerReceiver(clientWifiReceiver, intentFilter);
            LogUtil.i("注册ClientWifiReceiver用于监听WIFI变化成功！"); 
        } else {
            unRegistClientWifiReceiver();
            registClientWifiReceiver();
            LogUtil.w("注销之前的监听WIFI变化ClientWifiReceiver，注册新的ClientWifiReceiver用于监听WIFI变化");
        }
    }
    
    /**
     * Exceptions from unregisterReceiver are swallowed, and the field is nulled in finally so the
     * next registClientWifiReceiver builds a new receiver.
     */
    public void unRegistClientWifiReceiver(){
        LogUtil.i("unRegistClientWifiReceiver");
        try {
            if (clientWifiReceiver != null) {
                AmiEnv.getContext().unregisterReceiver(clientWifiReceiver);
            }
        } catch (Exception e) {
        } finally {
            clientWifiReceiver = null;
            LogUtil.i("取消注册ClientWifiReceiver成功！");
        }
    }

    /**
     * Does nothing unless connect has enabled reconnecting; otherwise it blocks the calling thread
     * for elapseTime milliseconds before retrying.
     */
    public void reConnect(final String ssid,int elapseTime){
        if (isAllowedReconnect) {
            //连接失败，等待elapseTime毫秒
            try {
                Thread.sleep(elapseTime);
            } catch (InterruptedException e1) {
                LogUtil.e(e1);
            }
            if (!isAllowedReconnect) {
                return;
            }
            // The counter lives in ModelManager's client model and is not reset here. Counts 0 to
            // 3 each allow one retry, so a fifth call after four retries reports
            // Client_WIFI_Compete_Failed instead.
            int reConnectTimes  =  ModelManager.getClientConnectModel().getReConnectTimes();
            if (reConnectTimes < 4) {                
                ModelManager.getClientConnectModel().setReConnectTimes(reConnectTimes + 1);
                
                LogUtil.w("重新连接热点:" + ssid +"，此为第"+(reConnectTimes + 1)+"/4次");
                mWifiManager.disconnect();
                WifiConfiguration wifiConfiguration  = null;                
                boolean isAddNetWork  = true;
                // 每次重连使用不同的配置方式
                if (reConnectTimes == 0) {
                    wifiConfiguration = AmiWifiUtil.getWifiConfiguration(ssid);
                    if (wifiConfiguration == null) {
                         wifiConfiguration = AmiWifiUtil.createWifiInfo(ssid, DEFAULT_PASSWORD);
                    } else {
                        isAddNetWork = false;
                    }     
                } else if (reConnectTimes == 1) {
                    wifiConfiguration  = AmiWifiUtil.createWifiInfo(ssid, DEFAULT_PASSWORD);
                } else if (reConnectTimes == 2) {
                    wifiConfiguration = AmiWifiUtil.createWifiInfo1(ssid, DEFAULT_PASSWORD);
                } else {
                    wifiConfiguration = AmiWifiUtil.createWifiInfo2(ssid, DEFAULT_PASSWORD);
                }
                AmiWifiUtil.connectToAP(ssid, wifiConfiguration, isAddNetWork);
            } else {
                AmiListenerRegister.getInstance().getClientConnectListener()
                .onUserConnectFailed(AmiError.ConnectError.Client_WIFI_Compete_Failed);
                
                LogUtil.e("client_tag", "已超过最大重新连接次数4，放弃连接");
            }
        }
    }
    
    public void changeLocalConnect(AmiError.ConnectError connectError){
        
    }
    
    /**
     * Forwards the connection change for userInfo to the peer through ProtocolExecutor.
     */
    public void changeRemoteConnect(AmiUserInfo userInfo,AmiError.ConnectError connectError){
        ProtocolExecutor.notifyConnectInfo(userInfo, connectError);
    }
    /**
     * Reconnecting is disabled first so a sleeping reConnect aborts. It then drops the receiver,
     * stops scanning, clears the models, removes saved Ami AP records and calls
     * StateManager.restoreState.
     */
    public void stopClient(){
        isAllowedReconnect = false;
        unRegistClientWifiReceiver();
        AmiWifiUtil.stopScan();
        AmiModelManager.clearAllAmiModels();
        AmiWifiUtil.removeAmiApRecords();
        StateManager.restoreState();
    }
    
}

/*
 * Drives the sending side of a hotspot link. startHost sets the Host role, obtains the WifiManager
 * and clears cached models. createAP closes any running hotspot, turns off WiFi and mobile data,
 * resets the AP close status, starts an open or password-protected hotspot and then watches
 * hotspot state with a broadcast receiver. destoryAP closes only a hotspot this app created, and
 * stopHost removes the receiver and restores saved state. startHost must run before createAP,
 * because mWifiManager is set only there.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.model.ApCloseStatus;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolExecutor;
import com.obtatec.dataghost.sdk.receiver.HostApReceiver;
import com.obtatec.dataghost.sdk.state.StateManager;
import com.obtatec.dataghost.sdk.util.AmiApUtil;
import com.obtatec.dataghost.sdk.util.AmiWifiUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.LogUtil;

/**
 * 热点连接模块。
 */
public class AmiHostConnection {
    private static AmiHostConnection instance = null;

    private WifiManager mWifiManager = null;

    private HostApReceiver hostApReceiver = null;

    private AmiHostConnection() {

    }

    public static AmiHostConnection getInstance() {
        if (instance == null) {
            instance = new AmiHostConnection();
        }
        return instance;
    }

    /**
     * 设置本设备为发送端。
     */
    public void startHost() {
        AmiEnv.setAmiRole(AmiEnv.AmiRole.Host);

        // init wifimanager
        mWifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);

        // 每次连接时清空所有缓存
        AmiModelManager.clearAllAmiModels();
    }

    /**
     * 创建可供另外一台设备连接的热点。
     * 
     * @param apName
     *            热点名字
     * 
     * @param passWord
     *            热点密码，为null时创建开放热点
     */
    public void createAP(final String apName, final String passWord) {
        // Unsupported devices are reported to the host listener as Ap_NotSupported, and nothing
        // else is changed.
        if (!AmiApUtil.isSupportAP()) {
            LogUtil.e("sdk_tag", "当前设备并不支持热点功能");
            AmiListenerRegister.getInstance().getHostConnectListener()
                    .onAPFailed(AmiError.APError.Ap_NotSupported);
            return;
        }

        if (AmiApUtil.isAPCreatedByOther()) {
            LogUtil.w("sdk_tag", "其他应用已创建了热点，关闭这个热点");
            AmiApUtil.closeAP();
        }

        if (AmiApUtil.isAPCreatedByAmi()) {
            LogUtil.w("sdk_tag", "本应用已创建了热点，关闭这个热点");
            AmiApUtil.closeAP();
        }

        // 禁掉之前连接的wifi
        mWifiManager.setWifiEnabled(false);
        
        // 禁掉移动数据
        AmiWifiUtil.setMobileDataStatus(false);
        
        // Reset to NIL before the new AP starts so a status left over from a previous AP does not
        // carry over.
        ModelManager.getHostConnectModel().setApStatus(ApCloseStatus.NIL);

        if (passWord == null) {
            AmiApUtil.createOpenAp(apName);
        } else {
            AmiApUtil.createAP(apName, passWord);
        }
        // Registered after the AP start call. initState runs on both a new and an existing
        // receiver, so a repeated createAP reuses the single registration.
        registHostApReceiver();
    }
    
    public void registHostApReceiver() {
        if (hostApReceiver == null) {
            hostApReceiver = new HostApReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            hostApReceiver.initState();
            AmiEnv.getContext().registerReceiver(hostApReceiver, intentFilter);
            LogUtil.i("注册HostApReceiver用于监听AP变化成功！"); 
        } else {
            hostApReceiver.initState();
            LogUtil.w("使用当前HostApReceiver监听AP变化成功！"); 
        }
    }
    /**
     * clearState runs before unregistering; exceptions are swallowed and the field is nulled in
     * finally, so the next registHostApReceiver creates a fresh receiver.
     */
    public void unRegistHostApReceiver(){
        try {
            if (hostApReceiver != null) {
               hostApReceiver.clearState();
               AmiEnv.getContext().unregisterReceiver(hostApReceiver);
            }
        } catch (Exception e) {
        } finally {
            hostApReceiver = null;
            LogUtil.i("取消注册HostApReceiver成功！");
        }
    }
    
    /**
     * 关闭热点。
     */
    public void destoryAP() {
        // An unsupported device is only logged, and the method still continues to the ownership
        // check.
        if (!AmiApUtil.isSupportAP()) {
            LogUtil.e("sdk_tag", "当前设备并不支持热点功能");
        }

        // The status is set to NORMAL_CLOSED before closeAP so it is already in place when the AP
        // begins closing.
        if (AmiApUtil.isAPCreatedByAmi()) {
            ModelManager.getHostConnectModel().setApStatus(ApCloseStatus.NORMAL_CLOSED);
            LogUtil.w("sdk_tag", "关闭本应用创建的热点");
            AmiApUtil.closeAP();
        } else {
            LogUtil.w("没有本应用创建的热点");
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
     * Removes the receiver, clears the models and Ami AP records and restores saved state; it does
     * not close the AP itself, which destoryAP does.
     */
    public void stopHost(){
        unRegistHostApReceiver();
        AmiModelManager.clearAllAmiModels();
        AmiWifiUtil.removeAmiApRecords();
        StateManager.restoreState();
    }
}

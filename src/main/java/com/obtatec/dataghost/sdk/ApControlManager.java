/*
 * Manages the device's Wi-Fi hotspot when it acts as host. init sets the Host role, caches the
 * WifiManager and resets connection state, and it must run before startHotspot, because
 * startHotspot reads the cached WifiManager on devices below Android N. startHotspot either hands
 * off to HostModeController, reports that hotspots are unsupported, or prepares the radios before
 * taking one of two paths. On one path it shuts down an existing hotspot, and on the other it
 * enables a new open or WPA hotspot. Both paths end by registering the single HostApReceiver.
 * release unregisters that receiver and resets connection state, Wi-Fi records and protocol
 * servers.
 */
package com.obtatec.dataghost.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.connect.HostModeController;
import com.obtatec.dataghost.exchange.model.ApCloseStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.ProtocolServer;
import com.obtatec.dataghost.sdk.receiver.HostApReceiver;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.wifi.WifiStateHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

/**
 * AP热点管理器，封装AP热点操作的所有细节
 */
public class ApControlManager {
	
	private WifiManager wifiManager = null;
	private HostApReceiver apReceiver = null;

	/**
	 * Single shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static ApControlManager instance = null;

	private ApControlManager() {
	}

	public static ApControlManager getInstance() {
		if (instance == null) {
			instance = new ApControlManager();
		}
		return instance;
	}
	
	public void init () {
		AmiEnv.setAmiRole(AmiEnv.AmiRole.Host);
		// wifiManager stays null until init runs.
		wifiManager = (WifiManager)AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
		ConnectionStateManager.reset();
	}
	
	public void startHotspot(String ssid, String pwd) {
    	// If the clone check reports the hotspot already enabled, host mode starts on it directly
    	// and nothing below runs.
    	if (HotspotController.isCloneHotspotEnabled()) {
    		HostModeController.getInstance().startHostWithAp();
    		return;
    	}

    	ModelRegistry.getHostModel().setConnected(false);
        // The failure goes to the connect listener's onApCreateFailed with Ap_NotSupported, and no
        // radio state is changed.
        if (!HotspotController.isApStateUsable()) {
            Logger.error("sdk_tag", "当前设备并不支持热点功能");
            ClientController.getInstance().getConnectListener().onApCreateFailed(
            		AmiError.APError.Ap_NotSupported);
            return;
        }
        
        // On devices below Android N, Wi-Fi is switched off before the AP is enabled; newer
        // versions skip this.
        if (CommonUtil.isBelowAndroidN() && wifiManager.isWifiEnabled()) {
        	wifiManager.setWifiEnabled(false);
        }
        
        WifiHelper.setMobileDataEnabled(false);
    	
    	// Resets the close status, which stopHotspot sets to NORMAL_CLOSED.
    	ModelRegistry.getHostModel().setApCloseStatus(ApCloseStatus.NIL);
        // 有其他应用已经创建了热点或创建的热点是本应用创建的
    	if (HotspotController.isForeignHotspotEnabled() ||HotspotController.isCloneHotspotEnabled()) {
            Logger.info("sdk_tag", "其他应用已创建了热点，关闭这个热点");
    		// 关闭热点
    		HotspotController.disableHotspot();
            
            // This branch only disables the existing hotspot and marks the state AP_RESTARING; no
            // new hotspot is enabled here before the receiver is registered.
            ModelRegistry.getHostModel().setHostConnectStatus(HostConnectStatus.AP_RESTARING);
    		registerApReceiver();
            
    		return;
    	}
    	// 启动发送本地的AP热点
        HotspotController.sendHotspotLaunchBroadcast();
        
        // Only a null pwd gives an open hotspot; any non-null pwd, even an empty one, goes to WPA.
        if (pwd == null) {// 不加密热点
        	HotspotController.enableOpenHotspot(ssid);
        } else {// PSK加密热点
        	HotspotController.enableWpaHotspot(ssid, pwd);
		}
        
        registerApReceiver();
    }
	
	/**
	 * 注册AP热点广播接收器
	 */
    public void registerApReceiver() {
    	// At most one receiver is registered: a later call only calls initState on the existing
    	// receiver, so repeated starts never register it twice.
    	if (apReceiver == null) {
    		apReceiver = new HostApReceiver();
        	IntentFilter filter = new IntentFilter();
        	filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        	apReceiver.initState();
        	AmiEnv.getContext().registerReceiver(apReceiver, filter);
        	Logger.debug("注册HostApReceiver用于监听AP变化成功！");
    	} else {
    		apReceiver.initState();
    		Logger.info("使用当前HostApReceiver监听AP变化成功！");
    	}
    }
    
    /**
     * 解注册AP热点广播接收器
     */
    public void unregisterApReceiver() {
		// finally always clears apReceiver and logs, even when unregisterReceiver throws (Android
		// throws if the receiver is not registered), so the next registerApReceiver creates a
		// fresh receiver.
		try {
			if (apReceiver != null) {
				apReceiver.resetApState();
				AmiEnv.getContext().unregisterReceiver(apReceiver);
			}
		} catch (Exception e) {
			return;
		} finally {
			apReceiver = null;
			Logger.debug("取消注册HostApReceiver成功！");
		}
	}
    
    public void stopHotspot() {
    	// Only logs; the method continues to the clone check below either way.
    	if (!HotspotController.isApStateUsable()) {
    		Logger.error("sdk_tag", "当前设备并不支持热点功能");
    	}
    	
        if (HotspotController.isCloneHotspotEnabled()){
        	// The close status is set to NORMAL_CLOSED before the hotspot is disabled.
        	ModelRegistry.getHostModel().setApCloseStatus(ApCloseStatus.NORMAL_CLOSED);
            Logger.info("sdk_tag", "关闭本应用创建的热点");
            HotspotController.disableHotspot();
        } else{
            Logger.info("没有本应用创建的热点");
        }
    }

	public void onConnectError(AmiError.ConnectError errCode) {
		
	}
	
	public void notifyUserConnectFailed(AmiUserInfo user, AmiError.ConnectError errCode) {
		ProtocolSender.requestConnectChange(user, errCode);
	}

	/**
	 * Tears down in order: AP receiver, connection state, saved Wi-Fi records, the Wi-Fi state
	 * from WifiStateHelper, then all protocol servers.
	 */
	public void release() {
		unregisterApReceiver();
		ConnectionStateManager.reset();
		WifiHelper.clearAmiWifiRecords();
		WifiStateHelper.restoreState();
		ProtocolServer.shutdownAll();
	}
}

/*
 * Drives the device's Wi-Fi as a client through static helpers over WifiManager and
 * ConnectivityManager. Scanning is a background loop that calls startScan on a fixed interval
 * while the shared connect model's scanning flag stays set, with a broadcast receiver listening
 * for scan results and Wi-Fi state changes; stopScan clears that flag and unregisters the
 * receiver. Connecting either adds a fresh configuration or reuses a saved one by its network id,
 * retries through AmiClientConnection on failure, and starts a 40-second watchdog that only acts
 * if the session is unchanged. Other helpers look up or remove saved networks by quoted SSID, read
 * the IP and MAC, reach the mobile-data switch by reflection, and power-cycle Wi-Fi with bounded
 * polling.
 */
package com.obtatec.dataghost.sdk.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.AmiClientConnection;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.receiver.ClientScanReceiver;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Wifi工具类
 */
public class AmiWifiUtil {
	/**
	 * Both managers are fetched once, when the class is first touched, so AmiEnv and DataGhostApp
	 * must already hold a context by then.
	 */
	private static WifiManager mWifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
	/**
	 * Holds the single registered receiver; null means none is registered, and
	 * unRegisterScanReceiver resets it to null.
	 */
	private static ClientScanReceiver amiScanReceiver = null;
	// 连接管理器
	private static ConnectivityManager mConnectivityManager = (ConnectivityManager) DataGhostApp
			.getConext().getSystemService(DataGhostApp.getConext().CONNECTIVITY_SERVICE);


	/**
	 * 扫描Wifi热点
	 */
	public static void startScan() {
		// 先创建广播接收器，开始扫描WiFi热点
		if (!AmiModelManager.getAmiClientConnectModel().isScaning()) {
			// The flag is set before the thread starts so the do-while keeps looping. A second
			// call while the flag is set only logs an error.
			AmiModelManager.getAmiClientConnectModel().setScaning(true);
			registerScanReceiver();
			new SessionThread() {
				@Override
				public void run() {
					// The flag is checked only after each sleep, so the loop ends up to one
					// SCAN_INTERVAL after stopScan clears it. An interrupt only cuts the current
					// sleep short; scanning goes on.
					do {
						mWifiManager.startScan();
						LogUtil.d("已开始扫描热点");
						try {
							Thread.sleep(AmiConstants.SCAN_INTERVAL); // 等待一定时间后再次扫描
						} catch (InterruptedException e) {
							LogUtil.e(e);
						}
					} while (AmiModelManager.getAmiClientConnectModel().isScaning());
				}
			}.start();
		} else {
			LogUtil.e("状态不符，应用已开始扫描，无需开始扫描");
		}
	}

	// 注册广播接收器
	private static synchronized void registerScanReceiver() {
		// When a receiver already exists, it is unregistered, which sets the field to null, and
		// the recursive call then registers a new one. The recursion is therefore only one level
		// deep.
		if (amiScanReceiver == null) {
			amiScanReceiver = new ClientScanReceiver();
			amiScanReceiver.setEnable(true);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			AmiEnv.getContext().registerReceiver(amiScanReceiver, intentFilter);
			LogUtil.i("注册ClientScanReceiver用于监听WIFI变化成功！");
		} else {
			unRegisterScanReceiver();
			registerScanReceiver();
			LogUtil.w("注销之前的监听WIFI变化ClientScanReceiver，注册新的ClientScanReceiver用于监听WIFI变化");
		}
	}

	// 注销广播接收器
	public static void unRegisterScanReceiver() {
		try {
			if (amiScanReceiver != null) {
				AmiEnv.getContext().unregisterReceiver(amiScanReceiver);
			}
		} catch (Exception e) {
			// 注销失败时忽略
		} finally {
			// The reference is cleared in finally, so a failed unregister, such as for a receiver
			// that was never registered, still leaves the field null and lets registration start
			// over.
			amiScanReceiver = null;
			LogUtil.i("取消注册ClientScanReceiver成功！");
		}
	}

	/**
	 * 停止扫描Wifi热点
	 */
	public static synchronized void stopScan() {
		LogUtil.i("停止扫描热点");
		// 扫描状态控制，只在扫描中时才执行停止逻辑
		if (AmiModelManager.getAmiClientConnectModel().isScaning()) {
			AmiModelManager.getAmiClientConnectModel().setScaning(false);
			// The receiver's flags are turned off before it is unregistered. The scan loop itself
			// stops on its own once it next reads the cleared scanning flag.
			if (amiScanReceiver != null) { // 关闭扫描热点的广播
				amiScanReceiver.setEnable(false);
				amiScanReceiver.setStartScan(false);
				unRegisterScanReceiver();
			}
		} else {
			LogUtil.w("状态不符，应用未开始扫描，无需停止扫描");
		}
	}

	/**
	 * 连接Wifi热点
	 *
	 * @param ssid
	 *            Wifi SSID
	 * @param newConfiguration
	 *            Wifi连接配置信息
	 * @param isAddNetWork
	 *            是否添加为新网络
	 */
	public static void connectToAP(final String ssid, WifiConfiguration newConfiguration, boolean isAddNetWork) {
		// A disabled radio is only logged; the connection attempt continues anyway.
		if (!mWifiManager.isWifiEnabled()) {
			LogUtil.e("意外，连接时Wifi仍未开启");
		}
		// The saved entry with the same SSID is removed first so that the new credentials replace
		// it. Passing true to enableNetwork also asks the platform to disable other networks. A
		// failed enable, including a -1 id from addNetwork, triggers a reconnect on a separate
		// thread.
		if (isAddNetWork) {
			WifiConfiguration historyConfiguration = getWifiConfiguration(ssid);
			if (historyConfiguration != null) {
				mWifiManager.removeNetwork(historyConfiguration.networkId);
				LogUtil.i("移除历史网络ID：" + historyConfiguration.networkId);
			}
			int netId = mWifiManager.addNetwork(newConfiguration);
			LogUtil.i("添加网络ID：" + netId);
			boolean isSuccess = mWifiManager.enableNetwork(netId, true);
			if (!isSuccess) {
				new SessionThread() {
					@Override
					public void run() {
						LogUtil.w("由于连接Wifi热点" + ssid + "失败，再次尝试连接过程");
						AmiClientConnection.getInstance().reConnect(ssid, 1000);
					}
				}.start();
			}
		} else {
			// In this branch the configuration must already carry the networkId of a saved
			// network. The platform reports the result through the listener, and a failure starts
			// the same reconnect path.
			mWifiManager.connect(newConfiguration.networkId, new WifiManager.ActionListener() {
				@Override
				public void onSuccess() {
					LogUtil.i("WiFi连接成功");
				}

				@Override
				public void onFailure(int reason) {
					LogUtil.i("WiFi连接失败" + reason);
					new SessionThread() {
						@Override
						public void run() {
							LogUtil.w("由于连接Wifi热点" + ssid + "失败，再次尝试连接过程");
							AmiClientConnection.getInstance().reConnect(ssid, 1000);
						}
					}.start();
				}
			});
		}
		// This watchdog runs in both branches. After 40 s it asks for a reconnect with delay 100
		// only if the connect model still reports connecting.
		new SessionThread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(40000L); // 超出40秒连接超时，并且状态仍是连接中，那么继续再次连接
				} catch (Exception e) {
				}
				// 会话已切换时不再重连
				Thread currentThread = Thread.currentThread();
				// The cast holds because this Runnable runs on the SessionThread it is passed to.
				// If the thread's session no longer matches AmiEnv's current one, the flow has
				// moved on and no reconnect is made.
				int session = ((SessionThread) currentThread).getSession();
				if (session == AmiEnv.getSession()) {
					boolean conn = AmiModelManager.getAmiClientConnectModel().isConnecting();
					if (conn) {
						LogUtil.w("由于连接Wifi热点" + ssid + "超时，再次尝试连接过程");
						AmiClientConnection.getInstance().reConnect(ssid, 100);
					}
				} else {
					LogUtil.w("已经切换了流程");
				}

			}
		}).start();
	}

	// 连接到WPA
	public static WifiConfiguration createWifiInfo(String SSID, String SharedKey) {
		WifiConfiguration wifiConfiguration = new WifiConfiguration();
		// The platform expects ASCII SSIDs and passphrases in double quotes, so Home is stored as
		// "Home" including the quote characters.
		wifiConfiguration.SSID = "\"" + SSID + "\"";
		wifiConfiguration.preSharedKey = "\"" + SharedKey + "\"";
		wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		return wifiConfiguration;
	}

	public static WifiConfiguration createWifiInfo1(String mSSID, String mPassword) {
		WifiConfiguration wifiConfiguration = new WifiConfiguration();
		// Every bit set is cleared first, so only the OPEN, TKIP, CCMP and WPA_PSK bits set below
		// remain.
		wifiConfiguration.allowedAuthAlgorithms.clear();
		wifiConfiguration.allowedGroupCiphers.clear();
		wifiConfiguration.allowedKeyManagement.clear();
		wifiConfiguration.allowedPairwiseCiphers.clear();
		wifiConfiguration.allowedProtocols.clear();

		wifiConfiguration.SSID = "\"" + mSSID + "\"";
		wifiConfiguration.preSharedKey = "\"" + mPassword + "\"";
		// hiddenSSID makes the platform probe for this SSID directly instead of waiting for it in
		// a broadcast scan.
		wifiConfiguration.hiddenSSID = true;
		wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

		// CCMP is added next to TKIP for both group and pairwise ciphers, so either cipher suite
		// may be negotiated.
		wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		return wifiConfiguration;
	}

	// 仅设置WPA_PSK密钥管理
	public static WifiConfiguration createWifiInfo2(String SSID, String SharedKey) {
		WifiConfiguration wifiConfiguration = new WifiConfiguration();
		wifiConfiguration.SSID = "\"" + SSID + "\"";
		wifiConfiguration.preSharedKey = "\"" + SharedKey + "\"";
		wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		return wifiConfiguration;
	}

	/**
	 * 根据给定的SSID获取对应的Wifi配置
	 *
	 * @param ssid
	 *            Wifi SSID
	 * @return Wifi配置信息
	 */
	public static WifiConfiguration getWifiConfiguration(String ssid) {
		List<WifiConfiguration> wifiConfigurations = mWifiManager.getConfiguredNetworks();
		if (!CommonUtil.isEmpty(wifiConfigurations)) {
			for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
				// Saved SSIDs carry quotes, so the bare argument is wrapped before comparing. The
				// first match is returned, and null is returned when nothing matches or the list
				// is empty or null.
				if (wifiConfiguration.SSID != null && wifiConfiguration.SSID.equals("\"" + ssid + "\"")) {
					return wifiConfiguration;
				}
			}
		} else {
			LogUtil.w("无法找到任何Wifi配置信息");
		}
		return null;
	}

	/**
	 * 删除Wifi记录
	 */
	public static void removeAmiApRecords() {
		try {
			if (mWifiManager.getConfiguredNetworks() != null) {
				for (WifiConfiguration wifiConfiguration : mWifiManager.getConfiguredNetworks()) {
					// isAmiAP receives the SSID in its stored, quoted form.
					if (wifiConfiguration.SSID != null && AmiApUtil.isAmiAP(wifiConfiguration.SSID)) {
						LogUtil.i("清除连接过的Ami换机相关的wifi记录,ssid=" + wifiConfiguration.SSID);
						mWifiManager.removeNetwork(wifiConfiguration.networkId);
					}
				}
			} else {
				LogUtil.i("清除连接过的Ami换机相关的wifi记录,此时wifi开关未打开或者没有Ami换机连接过的wifi记录");
			}
		} catch (Exception e) {
			LogUtil.e("删除wifi记录时出现异常" + e.getMessage());
		}
		// The configuration is saved even when nothing was removed or the loop threw an exception.
		mWifiManager.saveConfiguration();
	}

	/**
	 * 根据SSID删除Wifi记录
	 *
	 * @param ssid
	 *            Wifi SSID
	 */
	public static void removeApRecord(String ssid) {
		LogUtil.i("删除连接过的ap热点记录，ssid=" + ssid);
		WifiConfiguration wifiConfiguration = getWifiConfiguration(ssid);
		if (wifiConfiguration != null) {
			mWifiManager.removeNetwork(wifiConfiguration.networkId);
			mWifiManager.saveConfiguration();
		} else {
			LogUtil.i("没有此ap热点记录，ssid=" + ssid);
		}
	}

	/**
	 * 获取手机IP地址
	 *
	 * @return IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			/**
			 * 优先通过WIFI信息来获取IP,如果WIFI未打开，尝试获取GPRS IP
			 */
			if (mWifiManager.isWifiEnabled()) {
				// The loop ends when a non-"0.0" address appears, when Wi-Fi turns off, or with
				// null after about 10 s of polls.
				for (int tries = 0; tries < 34; tries++) {
					String ip = intToIp(mWifiManager.getConnectionInfo().getIpAddress());
					if (!mWifiManager.isWifiEnabled()) {
						LogUtil.e("因为WIFI关闭，获取本机的地址信息失败");
						return null;
					}
					if (ip.startsWith("0.0")) {
						LogUtil.w("重试获取Client地址");
						Thread.sleep(300);
					} else {
						return ip;
					}
				}
			} else {
				// With Wi-Fi off, the first non-loopback IPv4 address found on any interface is
				// returned, in the order the interfaces are enumerated. If there is none, the
				// method returns null.
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}
	public static String intToIp(int i) {
		// The octets are read lowest byte first: 0x0101A8C0 gives 192.168.1.1. Each shift is
		// masked with 0xFF, so the sign bits of a negative int do not leak into the last octet.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取当前设备mac地址
	 *
	 * @return mac地址
	 */
	public static String getLocalMacAddress() {
		String macAddress = null;
		try {
			WifiInfo info = mWifiManager.getConnectionInfo();
			// If the connection info cannot be read, the exception is logged and null is returned.
			macAddress = info.getMacAddress();
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return macAddress;
	}

	/*
	 * 检查当前的流量数据开关是否打开
	 */
	public static boolean getMobileDataStatus() {
		// The method is looked up by name with no arguments. Any failure, including a missing
		// method, leaves the result at false.
		Class cmClass = mConnectivityManager.getClass();
		Class[] argClasses = null;
		Object[] argObject = null;
		Boolean isOpen = false;
		try {
			Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
			isOpen = (Boolean) method.invoke(mConnectivityManager, argObject);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return isOpen;
	}

	/*
	 * 设置移动网络开关
	 */
	public static void setMobileDataStatus(boolean enabled) {
		try {
			// This reaches the hidden service object inside ConnectivityManager and calls its
			// setMobileDataEnabled. Only a missing method triggers the fallback below; every other
			// failure is logged, and the switch is left untouched.
			Field iConMgrField = Class.forName(mConnectivityManager.getClass().getName()).getDeclaredField("mService");
			iConMgrField.setAccessible(true);
			Object iConMgr = iConMgrField.get(mConnectivityManager);
			Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
			Method setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConMgr, enabled);
		} catch (ClassNotFoundException e) {
			LogUtil.e(e);
		} catch (NoSuchFieldException e) {
			LogUtil.e(e);
		} catch (SecurityException e) {
			LogUtil.e(e);
		} catch (NoSuchMethodException e) {
			// 没有setMobileDataEnabled时改用TelephonyManager.setDataEnabled
			try {
				LogUtil.i("没有setMobileDataEnabled方法,使用新的setDataEnabled方法");
				Class<?> telephonyManagerClass = Class.forName("android.telephony.TelephonyManager");
				Method fromMethod = telephonyManagerClass.getMethod("from", Context.class);
				// from is static, so the TelephonyManager.class target passed to invoke is
				// ignored.
				TelephonyManager telephonyManager = (TelephonyManager) fromMethod.invoke(TelephonyManager.class,
						DataGhostApp.getConext());
				Method setDataEnabledMethod = telephonyManagerClass.getMethod("setDataEnabled", boolean.class);

				setDataEnabledMethod.invoke(telephonyManager, enabled);
			} catch (Exception e1) {
				LogUtil.e(e1);
			}
		} catch (IllegalArgumentException e) {
			LogUtil.e(e);
		} catch (IllegalAccessException e) {
			LogUtil.e(e);
		} catch (InvocationTargetException e) {
			LogUtil.e(e);
		}

	}

	// 重启WIFI：先关闭再打开
	public static void restartWifi() {
		LogUtil.w("sdk_tag", "重启WIFI ... ");
		// closeWifi blocks until the radio reports DISABLED or it gives up, so enableWifi starts
		// from a settled state.
		closeWifi();
		enableWifi();
	}

	public static void closeWifi() {
		int i = 0;
		int j = 0;
		mWifiManager.setWifiEnabled(false);
		// Polls every 500 ms until the state reads DISABLED. Every 20 polls (about 10 s) it
		// re-sends the disable request, at most 6 times. After that it waits 20 more polls and
		// then returns, logging the failure.
		while (mWifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				LogUtil.e(e);
			}
			// Worked count: re-sends happen at polls 21, 41, 61, 81, 101 and 121, and the method
			// returns at poll 141. That blocks the calling thread for about 70.5 s in the worst
			// case.
			if (i == 20 && j < 6) {
				LogUtil.w("尝试关闭wifi开关失败，重试次数=" + j);
				mWifiManager.setWifiEnabled(false);
				i = 0;
				j = (j + 1);
			} else if (i == 20) {
				LogUtil.w("sdk_tag", "关闭WIFI失败！");
				return;
			}
			i = (i + 1);
		}
		LogUtil.w("sdk_tag", "关闭WIFI成功！");
	}

	public static void enableWifi() {
		if (mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
			mWifiManager.setWifiEnabled(true);
			int i = 0;
			int j = 0;
			// Same scheme as closeWifi: 500 ms polls, a re-send every 20 polls, up to 6 re-sends,
			// then 20 more polls before it gives up. The outer check skips all of this when Wi-Fi is already
			// ENABLED.
			while (mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					LogUtil.e(e);
				}
				// The counters follow the same timing as closeWifi, so a radio that never reports
				// ENABLED also returns after about 70.5 s.
				if (i == 20 && j < 6) {
					LogUtil.w("尝试打开wifi开关失败，重试次数=" + j);
					mWifiManager.setWifiEnabled(true);
					i = 0;
					j = (j + 1);
				} else if (i == 20) {
					LogUtil.w("sdk_tag", "开启WIFI失败！");
					return;
				}
				i = (i + 1);
			}
			LogUtil.w("sdk_tag", "开启WIFI成功！");
		}
	}
}

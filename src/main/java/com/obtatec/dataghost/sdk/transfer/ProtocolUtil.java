/*
 * Static helpers for the exchange. They turn Wi-Fi scan results into HostInfo entries by removing
 * a prefix from the SSID, describe both ends of a socket for logs, raise the shared session
 * counter in AmiEnv, measure free storage, and pick the largest value two lists share.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.net.wifi.ScanResult;
import android.os.StatFs;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProtocolUtil {

	
	public static HostInfo parseScanResult(ScanResult scanResult, String prefix) {
		HostInfo bean = new HostInfo();
		String ssid = scanResult.SSID;
		if (CommonUtil.isEmpty(ssid)) {
			return null ;
		}
		bean.setSsid(ssid);
		// String.replace removes every occurrence of prefix, not only a leading one. For example,
		// "AP-Phone" with prefix "AP-" gives "Phone", while an SSID equal to the prefix leaves an
		// empty name and null is returned.
		String name = ssid.replace(prefix, "");
		if (CommonUtil.isEmpty(name)) {
			return null ;
		}
		bean.setName(name);
		return bean;
	}
	
	public static List<HostInfo> parseScanResults(final Collection<ScanResult> results,
			String prefix) {
		List<HostInfo> beans = new ArrayList<HostInfo>();
		// Entries whose SSID is empty or consists only of the prefix are dropped, so the list may
		// be shorter than results.
		for (ScanResult result : results) {
			HostInfo bean = parseScanResult(result, prefix);
			if (bean != null) {
				beans.add(bean);
			}
		}
		return beans;
	}

	public static String describeSocket(Socket socket) {
		if (null == socket) {
			return "Socket 为空" ;
		}
		StringBuilder detail = new StringBuilder();
		detail.append(" 本地Socket地址：").append(socket.getLocalAddress())
			  .append("：").append(socket.getLocalPort());
		detail.append(" 远程Socket地址：").append(socket.getInetAddress())
			  .append("：").append(socket.getPort());
		return detail.toString() ;
	}
	
	
	/**
	 * 提升本次互传的会话版本号
	 */
	public static void advanceSession() {
		// prepareTransfer and reset both land here, so each call adds one to the session kept in
		// AmiEnv.
		AmiEnv.setSession(AmiEnv.getSession() + 1) ;
		Logger.cis("SDK本次新会话Session版本为:" + AmiEnv.getSession());
	}
	
	/** A new exchange starts in a new session. */
	public static void prepareTransfer() {
		advanceSession();
	}

	public static void reset() {
		advanceSession();
	}

	public static long getAvailableStorage(String appRoot) {
		try {
			StatFs statFs = new StatFs(appRoot);
			long blockSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			// Free bytes are available blocks times block size; for example, 1000 blocks of 4096
			// bytes give 4096000, multiplied as long.
			return availableBlocks * blockSize;
		} catch (IllegalArgumentException e) {
			Logger.e(e);
		}
		// A path that StatFs rejects is logged and reported as 0 bytes.
		return 0;
	}
	
	/**
	 * 返回两个列表中最大的相同元素，没有则返回-1
	 */
	public static int findLargestCommon(List<Integer> list1, List<Integer> list2) {
		if (CommonUtil.isEmpty(list1) || CommonUtil.isEmpty(list2)) {
			return -1;
		}
		int common = -1;
		for (Integer v: list1) {
			// Only values above the best found so far are looked up in list2. For example, list1
			// [3, 7, 5] with list2 [5, 3] takes 3, skips 7, then takes 5.
			if (v > common) {
				if (list2.contains(v)) {
					common = v ;
				}
			}
		}
		return common;
	}
	
}

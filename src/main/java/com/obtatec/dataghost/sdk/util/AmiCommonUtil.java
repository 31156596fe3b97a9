/*
 * Small helpers for the connection layer. They turn Wi-Fi scan results into host entries by
 * stripping the hotspot name prefix, describe a socket's two endpoints for logs, bump the AmiEnv
 * session counter, measure free storage, and pick the highest version number found in both of two
 * lists.
 */
package com.obtatec.dataghost.sdk.util;

import android.net.wifi.ScanResult;
import android.os.StatFs;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AmiCommonUtil {
    
    public static AmiHostInfo convertToHostInfo(ScanResult result, String apPrefix) {
        AmiHostInfo info = new AmiHostInfo();
        String ssid = result.SSID;
        if (CommonUtil.isEmpty(ssid)) {
            return null;
        }
        info.setSsid(ssid);

        // replace removes every occurrence of the prefix, not just a leading one. With prefix AP_,
        // the SSID AP_phone gives phone, while an SSID of exactly AP_ leaves an empty name and
        // returns null.
        String name = ssid.replace(apPrefix, "");
        if (CommonUtil.isEmpty(name)) {
            return null;
        }
        info.setName(name);
        return info;
    }

    public static List<AmiHostInfo> convertToHostInfo(Collection<ScanResult> results, String apPrefix) {
        List<AmiHostInfo> hostInfos = new ArrayList<AmiHostInfo>();
        // Entries that convert to null are dropped, and the rest keep scan order.
        for (ScanResult result : results) {
            AmiHostInfo info = convertToHostInfo(result, apPrefix);
            if (info != null) {
                hostInfos.add(info);
            }
        }
        return hostInfos;
    }

    public static String getSocketDetailInfo(Socket socket) {
        if (socket == null) {
            return "Socket 为空";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(" 本地Socket地址：").append(socket.getLocalAddress()).append("：")
               .append(socket.getLocalPort()).append(" 远程Socket地址：")
               .append(socket.getInetAddress()).append("：").append(socket.getPort());
        return builder.toString();
    }
    
    public static void increaseSession() {
        // The counter rises by one per call, and the new value is logged.
        AmiEnv.setSession(AmiEnv.getSession() + 1);
        LogUtil.w("SDK本次新会话Session版本为:" + AmiEnv.getSession());
    }
    
    @SuppressWarnings("deprecation")
    public static long getSDAvailableSize(String cardPath) {
        StatFs stat = new StatFs(cardPath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are block size times available blocks, both held as long so large volumes
        // don't overflow an int; for example, 4096 × 1000 gives 4,096,000.
        return blockSize * availableBlocks;
    }

    public static int getMaxSupportVersion(List<Integer> localVersions, 
            List<Integer> remoteVersions) {
        int result = -1;
        if (CommonUtil.isEmpty(localVersions) || CommonUtil.isEmpty(remoteVersions)) {
            return result;
        }
        for (Integer local : localVersions) {
            // Keeps the largest local value that the remote list also contains. Local [1, 3, 2]
            // with remote [2, 3] gives 3, while no shared value or an empty list gives -1.
            if (local > result && remoteVersions.contains(local)) {
                result = local;
            }
        }
        return result;
    }
    
}

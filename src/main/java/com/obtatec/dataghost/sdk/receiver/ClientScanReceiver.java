/*
 * Turns system Wi-Fi broadcasts into scan callbacks for ClientController's scan listener. A
 * scan-results broadcast, while scanning is enabled, marks scanning as started and passes to
 * onScanFound only the hotspots whose SSID passes HotspotController.isCloneSsid, converted to
 * HostInfo. Once scanning has started, a broadcast reporting Wi-Fi disabled starts
 * WifiScanTimeoutTask, which reports a failure if Wi-Fi is still off after a delay. The
 * scanEnabled flag gates result delivery, while the scanning flag gates the Wi-Fi-off handling.
 */
package com.obtatec.dataghost.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听系统Wifi扫描结果.
 */
public class ClientScanReceiver extends BroadcastReceiver {
    /**
     * Fetched when the receiver is constructed, so AmiEnv.getContext() must already be available
     * then; WifiScanTimeoutTask reads this field directly.
     */
    WifiManager wifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
    private boolean scanEnabled = true;
    /**
     * Set to true here when scan results are delivered; WIFI_STATE_CHANGED broadcasts are ignored
     * until then.
     */
    private boolean scanning = false;

    public boolean isEnable() {
        return scanEnabled;
    }

    public void setEnable(boolean enable) {
        this.scanEnabled = enable;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("ClientScanReceiver action=" + intent.getAction());
        // 注册时立即收到的粘性广播无需处理
        if (isInitialStickyBroadcast()) return;

        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            if (isEnable()) {
                setScanning(true);
                List<HostInfo> resultList = convertScanResults(wifiManager.getScanResults());
                ClientController.getInstance().getScanListener().onScanFound(resultList);
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            if (isScanning()) {
                // A missing extra defaults to WIFI_STATE_ENABLED, which falls into the default
                // branch and does nothing.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);
                Logger.d("ClientScanReceiver wifiState=" + wifiState);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        // Wifi关闭后将扫描过程设置为失败
                        new WifiScanTimeoutTask(this).start();
                        break;
                    default:
                }
            }
        }
    }

    private List<HostInfo> convertScanResults(List<ScanResult> scanResults) {
        List<ScanResult> filterResults = new ArrayList<ScanResult>();
        StringBuilder scannedSsids = new StringBuilder();
        // When the scan list is empty, filterResults stays empty and parseScanResults receives an
        // empty list.
        if (!CommonUtil.isEmpty(scanResults)) {
            for (ScanResult sr : scanResults) {
                if (HotspotController.isCloneSsid(sr.SSID)) {
                    filterResults.add(sr);
                     // Only SSIDs that passed the filter are joined here, for logging; for
                     // example, scanned SSIDs A and B where only B passes give "B;".
                     scannedSsids.append(sr.SSID).append(";");
                }
            }
        }
        Logger.d("sdk_tag", "wifi Ap Prefix = " + AmiEnv.getNamePrefix() + 
                        ", is from private ? " + DataGhostEnv.isFromPrivate());
        Logger.d("sdk_tag", "all scan resultes :" + scannedSsids.toString());
        Logger.d("sdk_tag", "SDK扫描结果" + filterResults.size() + "个：" + filterResults);
        List<HostInfo> result = ProtocolUtil.parseScanResults(filterResults, AmiEnv.getNamePrefix());
        return result;
    }
}

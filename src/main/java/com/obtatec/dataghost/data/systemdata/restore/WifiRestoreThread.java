/*
 * Sends restored Wi-Fi networks to a separate component on a background thread. Each entity's SSID
 * and password, with double quotes removed, go into a JSON array. The array is sent as the
 * "networks" extra of a broadcast limited to one target package.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import android.content.Intent;

import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.WifiEntity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WifiRestoreThread extends Thread {
    final WifiDataSource owner;
    final List wifiEntities;

    WifiRestoreThread(WifiDataSource wifidatasource, List list) {
        super();
        owner = wifidatasource;
        wifiEntities = list;
    }

    @Override
    public void run() {
        // An empty list sends no broadcast at all.
        if (CommonUtil.isEmpty(wifiEntities)) {
            return;
        }
        Intent intent = new Intent("com.obtatec.wifi.restore");
        JSONArray jsonarray = new JSONArray();
        WifiEntity wifiEntity;
        for (Iterator iterator =  wifiEntities.iterator(); iterator.hasNext();) {
            wifiEntity = (WifiEntity) (Md5Hashable) iterator.next();
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("ssid", wifiEntity.getSsid().replace("\"", ""));
                jsonobject.put("password", wifiEntity.getPassword().replace("\"", ""));
                jsonarray.put(jsonobject);
            } catch (JSONException jsonexception) {
                Logger.e(jsonexception);
            }
        }

        String jsonStr = jsonarray.toString();
        intent.putExtra("networks", jsonStr);
        intent.setPackage("com.obtatec.setting.adapter.wifi");
        DataGhostApp.getContext().sendBroadcast(intent);
        // Logs the number of entries actually placed in the array, not the size of the input list.
        Logger.info("向Wifi模块成功发送广播:" + jsonarray.length());
    }
}

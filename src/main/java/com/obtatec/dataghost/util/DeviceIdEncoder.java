package com.obtatec.dataghost.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 上报服务器用的设备标识：把IMEI编码为URL安全的Base64串（不换行、无填充）。
 */
public class DeviceIdEncoder {

    public static String get(String deviceId) {
        if (deviceId == null) {
            return null;
        }
        return Base64.encodeToString(deviceId.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

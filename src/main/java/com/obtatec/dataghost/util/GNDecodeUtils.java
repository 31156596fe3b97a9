package com.obtatec.dataghost.util;

/**
 * 设备标识编码（旧名），与 DeviceIdEncoder 相同。
 */
public class GNDecodeUtils {

    public static String get(String deviceId) {
        return DeviceIdEncoder.get(deviceId);
    }
}

package com.obtatec.dataghost.sdk.vo.connect;

import java.io.Serializable;

/**
 * The device a phone reports about itself during the user-info swap: its name, the address and
 * port the peer must use for later requests, app version and device identity. Travels as a Java
 * object (protocol v1/v2) or as JSON (v3 and iOS), so it keeps a fixed serialVersionUID and plain
 * bean accessors.
 */
public class AmiUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String ip;
    private int port;
    private long versionCode;
    private String versionName;
    private String deviceType;
    private String deviceManufacturer;
    private String deviceName;
    private String devicePlatform;
    private String imei;
    /** Whether the encryption space is on on this device; read by the peer. */
    private boolean encryptionspaceEnabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isEncryptionspaceEnabled() {
        return encryptionspaceEnabled;
    }

    public void setEncryptionspaceEnabled(boolean encryptionspaceEnabled) {
        this.encryptionspaceEnabled = encryptionspaceEnabled;
    }

    /**
     * The same device reports the same name, address, port and IMEI on every swap, so a repeated
     * request is recognised in the host's waiting list and as the connected user.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AmiUserInfo)) {
            return false;
        }
        AmiUserInfo other = (AmiUserInfo) o;
        return port == other.port && same(name, other.name) && same(ip, other.ip) && same(imei, other.imei);
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (ip == null ? 0 : ip.hashCode());
        result = 31 * result + port;
        return 31 * result + (imei == null ? 0 : imei.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "AmiUserInfo [name=" + name + ", ip=" + ip + ", port=" + port + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", deviceType=" + deviceType + ", deviceManufacturer="
                + deviceManufacturer + ", deviceName=" + deviceName + ", devicePlatform=" + devicePlatform + "]";
    }
}

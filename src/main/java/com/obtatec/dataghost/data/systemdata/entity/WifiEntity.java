package com.obtatec.dataghost.data.systemdata.entity;

import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.Serializable;

/**
 * One network block of wpa_supplicant.conf: its ssid, psk and key_mgmt values as written there
 * (ssid and psk keep their quotes).
 */
public class WifiEntity implements Md5Hashable, Serializable {

    private static final long serialVersionUID = 1L;

    private String ssid;
    private String password;
    private String keyMgmt;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKeyMgmt() {
        return keyMgmt;
    }

    public void setKeyMgmt(String keyMgmt) {
        this.keyMgmt = keyMgmt;
    }

    @Override
    public String toString() {
        return "WifiEntity [ssid=" + ssid + ", keyMgmt=" + keyMgmt + "]";
    }

    /**
     * A network is identified by ssid, password and key management together.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(ssid + password + keyMgmt);
    }
}

package com.obtatec.dataghost.sdk.vo.connect;

/**
 * A host hotspot found by the scan: its SSID and the device name the SSID carries after the name
 * prefix.
 */
public class HostInfo {

    private String ssid;
    private String name;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "HostInfo [ssid=" + ssid + ", name=" + name + "]";
    }
}

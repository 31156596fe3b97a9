/*
 * Keeps one shared flag saying whether the peer's version is compatible, plus a settable protocol
 * version that starts at 1. checkVersion sets the flag from the peer's version name, and
 * isCompatible reads it later, so the check must run first; until then the flag is false.
 */
package com.obtatec.dataghost.sdk.version;

import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public class VersionChecker {

    private static VersionChecker instance = null;

    private int protocolVersion = 1;

    private boolean compatible = false;

    public static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }
        return instance;
    }


    public void resetVersion(int version) {
    }

    /**
     * check whether the other side's version is compatible.
     *
     * @param hisInfo the other's info.
     */
    public void checkVersion(AmiUserInfo hisInfo) {
        // A missing peer info or a missing version name is treated as incompatible, not as an
        // error.
        if (hisInfo == null) {
            compatible = false;
            return;
        }
        String versionName = hisInfo.getVersionName();
        if (versionName == null) {
            compatible = false;
            return;
        }
        // Any name that begins with "1" fails, for example "1.9" and also "10.2", while "2.0"
        // passes.
        if (versionName.startsWith("1")) {  //version 1.x check.
            compatible = false;
            return;
        }
        compatible = true;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public boolean isCompatible() {
        return compatible;
    }

    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
    }

}

/*
 * Keeps one lazily created shared instance holding a support version number and the
 * isSupportAppSdData flag. analyseSupportInfo sets the flag from a peer's version name, and the
 * getters and setters read or overwrite both values at any time.
 */
package com.obtatec.dataghost.sdk.support;

import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public class SupportInfoManager {
    private static SupportInfoManager                      instance       = null;
    /**
     * Starts at 1 and changes only through setSupportVersion.
     */
    private int                                            supportVersion = 1;
    private boolean                                        isSupportAppSdData = false; 

    public static SupportInfoManager getInstance() {
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if (instance == null) {
            instance = new SupportInfoManager();
        }
        return instance;
    }

    public void getLocalSupportInfos(int supportVersion) {
    }
    
    public void analyseSupportInfo(AmiUserInfo info) {
        if (info == null) {
            isSupportAppSdData = false;
            return;
        }
        String versionName = info.getVersionName();
        if (versionName == null) {
            isSupportAppSdData = false;
            return;
        }
        // Any version name whose first character is 1 clears the flag, so 1.5 and also 10.0 give
        // false while 2.0 gives true. A null info or a null name also gives false.
        if (versionName.startsWith("1")) {
            isSupportAppSdData = false;
            return;
        }
        isSupportAppSdData = true;
    }

    public int getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(int supportVersion) {
        this.supportVersion = supportVersion;
    }

    public boolean isSupportAppSdData() {
        return isSupportAppSdData;
    }

    public void setSupportAppSdData(boolean isSupportAppSdData) {
        this.isSupportAppSdData = isSupportAppSdData;
    }
}

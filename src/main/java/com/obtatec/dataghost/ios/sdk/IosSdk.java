/*
 * Lazy singleton whose setup stores the Android Context in AmiEnv and marks the process role as
 * Ios; teardown does nothing.
 */
package com.obtatec.dataghost.ios.sdk;

import android.content.Context;

import com.obtatec.dataghost.sdk.env.AmiEnv;

public class IosSdk {
    private static IosSdk instance = null;

    private IosSdk() {
    }

    public static IosSdk getInstance() {
        if (instance == null) {
            instance = new IosSdk();
        }
        return instance;
    }
    
    public void setup(Context context) {
        AmiEnv.setContext(context);
        AmiEnv.setDataGhostRole(AmiEnv.DataGhostRole.Ios);
    }

    public void teardown() {
    }
}

/*
 * Puts AmiBasicSDK behind IBasicSDK: initSDK starts it with the application context from
 * DataGhostApp, destorySDK tears it down, and isFeatureEnable reports true on every call.
 */
package com.obtatec.dataghost.exchange.ami;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.itf.IBasicSDK;
import com.obtatec.dataghost.sdk.AmiBasicSDK;

public class AmiBasicSDKImpl implements IBasicSDK {
    private static AmiBasicSDKImpl instance = null;

    private AmiBasicSDKImpl() {
    }

    /**
     * Built on the first call; every later call returns that same object.
     */
    public static AmiBasicSDKImpl getInstance() {
        if (instance == null) {
            instance = new AmiBasicSDKImpl();
        }
        return instance;
    }

    public boolean isFeatureEnable() {
        return true;
    }

    public void initSDK() {
        AmiBasicSDK.getInstance().initSDK(DataGhostApp.getConext());
    }

    public void destorySDK() {
        AmiBasicSDK.getInstance().destorySDK();
    }
}

/*
 * Adapts the iOS-role SDK to the IBasicSDK interface as a lazily created singleton: the feature is
 * always reported enabled, and init and destroy calls are forwarded to the IosBasicSDK singleton,
 * with init passing the application context from DataGhostApp.
 */
package com.obtatec.dataghost.ios.exchange;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.itf.IBasicSDK;
import com.obtatec.dataghost.ios.sdk.IosBasicSDK;

public class IosBasicSDKImpl implements IBasicSDK {
    private IosBasicSDKImpl() {

    }

    private static IosBasicSDKImpl instance = null;

    public static IosBasicSDKImpl getInstance() {
        if (instance == null) {
            instance = new IosBasicSDKImpl();
        }
        return instance;
    }

    @Override
    public boolean isFeatureEnable() {
        return true;
    }

    @Override
    public void initSDK() {
        IosBasicSDK.getInstance().initSDK(DataGhostApp.getConext());
    }

    @Override
    public void destorySDK() {
        IosBasicSDK.getInstance().destorySDK();
    }

}

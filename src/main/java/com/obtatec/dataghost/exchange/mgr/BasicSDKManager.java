/*
 * Lazily created singleton that forwards each IBasicSDK call to the implementation supplied by
 * SDKConfig.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.itf.IBasicSDK;
import com.obtatec.dataghost.util.LogUtil;

/**
 * 基础功能SDK管理者，比如初始化工作
 */
public class BasicSDKManager implements IBasicSDK {
    private static BasicSDKManager instance = null;

    private IBasicSDK iBasicSDK;

    private BasicSDKManager() {
        // Fetched here so isFeatureEnable can answer before initSDK runs.
        iBasicSDK = SDKConfig.getBasicSDKImpl();
    }

    public static BasicSDKManager getInstance() {
        if (instance == null) {
            instance = new BasicSDKManager();
        }
        return instance;
    }

    @Override
    public boolean isFeatureEnable() {
        return iBasicSDK.isFeatureEnable();
    }

    @Override
    public void initSDK() {
        LogUtil.i("SDK初始化 ... ");
        // Re-read before initialising, so the delegate used from then on is the one configured at
        // init time.
        iBasicSDK = SDKConfig.getBasicSDKImpl();
        iBasicSDK.initSDK();

    }

    @Override
    public void destorySDK() {
        LogUtil.i("SDK销毁 ... 暂时什么都不做");
        iBasicSDK.destorySDK();
    }
}

/*
 * Declares the feature check, initialisation and teardown of a basic SDK.
 */
package com.obtatec.dataghost.exchange.itf;

/**
 * 基础功能SDK
 */
public interface IBasicSDK {

    boolean isFeatureEnable();

    /**
     * SDK初始化工作
     */
    void initSDK();

    /**
     * SDK销毁工作
     */
    void destorySDK();
}

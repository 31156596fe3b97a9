/*
 * Singleton ServiceCallback that initialises the SDK environment in startWifiAp and resets it in
 * stopWifiAp. isEnabled returns true on every call.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.callback.ServiceCallback;
import com.obtatec.dataghost.sdk.EnvInitializer;

/**
 * 服务初始化回调
 */
public class ServiceCallbackImpl implements ServiceCallback {

    private static ServiceCallbackImpl instance = null;

    private ServiceCallbackImpl() {

    }

    public static ServiceCallbackImpl getInstance() {
        if (instance == null) {
            instance = new ServiceCallbackImpl();
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void startWifiAp() {
        // The application context is read from DataGhostApp, so callers pass no context in.
        EnvInitializer.getInstance().initialize(DataGhostApp.getAppContext());
    }



    @Override
    public void stopWifiAp() {
        EnvInitializer.getInstance().reset();
    }
}

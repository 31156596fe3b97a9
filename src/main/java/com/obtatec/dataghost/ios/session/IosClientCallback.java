/*
 * Lazy singleton client adapter for the iPhone flow. startClient registers a HostConnectCallback
 * bound to this instance with ClientController and initializes ApControlManager. prepareClient
 * builds the hotspot name, records the prefix and name, then starts the hotspot.
 */
package com.obtatec.dataghost.ios.session;

import com.obtatec.dataghost.exchange.adapter.ClientCallbackAdapter;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.ApControlManager;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.HostEventListener;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.util.DeviceUtil;

public class IosClientCallback extends ClientCallbackAdapter {
    private static IosClientCallback instance = null;
    /**
     * One listener per instance; it keeps a reference back to this callback.
     */
    private HostEventListener connectListener = new HostConnectCallback(this);

    public static IosClientCallback getInstance() {
        if (instance == null) {
            instance = new IosClientCallback();
        }
        return instance;
    }

    @Override
    public void startClient() {
        ClientController.getInstance().setConnectListener(connectListener);
        ApControlManager.getInstance().init();
    }

    @Override
    public void prepareClient() {
        String prefix = "Ami换机-iPhone-";
        // Name is prefix, then device id, then DeviceUtil.nameSuffix: device id "abc" gives the
        // prefix followed by "abc" and the suffix.
        String hostName = prefix + DeviceUtil.getDeviceId() + DeviceUtil.nameSuffix;
        AmiEnv.setNamePrefix(prefix);
        ModelRegistry.getHostModel().setHostName(hostName);
        // The hotspot is started only after the host model and AmiEnv hold the name and prefix.
        ApControlManager.getInstance().startHotspot(hostName, null);
    }

}

/*
 * Host-side adapter that turns ClientCallback calls into ApControlManager calls on the SDK
 * hotspot. startClient registers this adapter's ClientStateListener with ClientController and
 * initialises ApControlManager, so host events raised afterwards reach HostConnectManager through
 * that listener. prepareClient names and starts the hotspot, stopClient stops it, and finishClient
 * releases the manager; both connect-error reports are handed to ApControlManager unchanged. The
 * single instance is created on the first getInstance call and reused after that.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.callback.ClientCallback;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.ApControlManager;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.HostEventListener;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.DeviceUtil;

public class ClientCallbackAdapter implements ClientCallback {

    private static ClientCallbackAdapter instance = null;
    /**
     * Created once per adapter, so every startClient call registers this same listener object
     * again.
     */
    private HostEventListener sdkListener = new ClientStateListener(this);


    public static ClientCallbackAdapter getInstance() {
        if (instance == null) {
            instance = new ClientCallbackAdapter();
        }
        return instance;
    }

    @Override
    public void startClient() {
        ClientController.getInstance().setHostListener(sdkListener);
        ApControlManager.getInstance().init();
    }

    @Override
    public void prepareClient() {
        // The session prefix is joined directly to the device name with no separator, for example
        // prefix "AB" and device "Phone" give "ABPhone". The same name is stored in the host model
        // and used for the hotspot, and the prefix alone is also set in AmiEnv.
        String apName = ExchangeProvider.getSessionPrefix() + DeviceUtil.getDeviceName();
        AmiEnv.setNamePrefix(ExchangeProvider.getSessionPrefix());
        ModelRegistry.getHostModel().setApName(apName);
        ApControlManager.getInstance().startHotspot(apName, AmiConstants.AP_PASSWORD);
    }

    @Override
    public void stopClient() {
        ApControlManager.getInstance().stopHotspot();
    }

    @Override
    public void reportConnectError(AmiError.ConnectError connectError) {
        ApControlManager.getInstance().onConnectError(connectError);
    }

    @Override
    public void reportClientConnectError(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        ApControlManager.getInstance().notifyUserConnectFailed(userInfo, connectError);
    }

    @Override
    public void finishClient() {
        ApControlManager.getInstance().release();
    }

}

/*
 * Runs this device as the host of a Wi-Fi access point through the Ami SDK. Commands go to the
 * AmiHostConnection singleton, and SDK events come back through hostConnectListener, which passes
 * each one to the matching HostConnectManager handler. startHost must run first so the listener is
 * registered before the SDK starts. createAP also records the access point name in the host model.
 */
package com.obtatec.dataghost.exchange.ami;

import com.obtatec.dataghost.exchange.itf.IHostConnect;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.SDKConfig;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.AmiHostConnection;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiHostConnectListener;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.DataGhostUtil;

public class AmiHostConnectImpl implements IHostConnect {
    private static AmiHostConnectImpl instance = null;

    public static AmiHostConnectImpl getInstance() {
        if (instance == null) {
            instance = new AmiHostConnectImpl();
        }
        return instance;
    }

    /**
     * Forwards every host event with its arguments unchanged; no filtering is done here.
     */
    private IAmiHostConnectListener hostConnectListener = new IAmiHostConnectListener() {

        @Override
        public void onAPCreatedSuccess() {
            HostConnectManager.getInstance().handleAPCreateSuccess();
        }

        @Override
        public void onAPFailed(AmiError.APError apError) {
            HostConnectManager.getInstance().handleAPCreateFailed(apError);
        }

        @Override
        public void onRemoteUserDetected(AmiUserInfo userInfo) {
            HostConnectManager.getInstance().handleRemoteUserDetected(userInfo);
        }

        @Override
        public void onConnectAssure(AmiUserInfo userInfo) {
            HostConnectManager.getInstance().handleConnectAssure(userInfo);
        }

        @Override
        public void onUserConnectSuccess() {
            HostConnectManager.getInstance().handleUserConnectSuccess();
        }

        @Override
        public void onUserConnectFailed(AmiError.ConnectError connectError) {
            HostConnectManager.getInstance().handleUserConnectFailed(connectError);
        }

        @Override
        public void onApClosed() {
            HostConnectManager.getInstance().handleApClosed();
        }
    };

    @Override
    public void startHost() {
        // Listener first, so callbacks raised by startHost already reach HostConnectManager.
        AmiListenerRegister.getInstance().setHostConnectListener(hostConnectListener);
        AmiHostConnection.getInstance().startHost();
    }

    @Override
    public void createAP() {
        // The access point name is the SDKConfig prefix followed by the device name; for example a
        // prefix of AB and a device name of Phone give ABPhone.
        String apName = SDKConfig.getWifiApPrefix() + DataGhostUtil.getDeviceName();
        AmiEnv.setWifiApPrefix(SDKConfig.getWifiApPrefix());
        // The name and the SDK prefix are stored before createAP is requested, so they are already
        // set when onAPCreatedSuccess leads to handleAPCreateSuccess.
        ModelManager.getHostConnectModel().setApName(apName);
        AmiHostConnection.getInstance().createAP(apName, AmiConstants.AP_PASSWORD);
    }

    @Override
    public void destoryAP() {
        AmiHostConnection.getInstance().destoryAP();
    }

    @Override
    public void changeLocalConnect(AmiError.ConnectError connectError) {
        AmiHostConnection.getInstance().changeLocalConnect(connectError);
    }

    @Override
    public void changeRemoteConnect(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        AmiHostConnection.getInstance().changeRemoteConnect(userInfo, connectError);
    }

    @Override
    public void stopHost() {
        AmiHostConnection.getInstance().stopHost();
    }
}

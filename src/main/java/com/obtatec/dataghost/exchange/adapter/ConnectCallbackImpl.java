/*
 * Client-side adapter that turns ConnectCallback calls into ClientWifiConnector calls.
 * startService registers this adapter's ConnectStateListener with ClientController and sets up the
 * client role, so scan and connect results raised afterwards reach ClientConnectManager through
 * that listener. connectToHost starts a scan, connectToAp joins a chosen host, stopService stops
 * the scan and disconnectClient releases the connector. Both error reports go to the connector
 * unchanged.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.callback.ConnectCallback;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider;
import com.obtatec.dataghost.sdk.ClientWifiConnector;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.ClientEventListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

public class ConnectCallbackImpl implements ConnectCallback {

    private static ConnectCallbackImpl instance = null;
    private ClientEventListener sdkListener = new ConnectStateListener(this);


    /**
     * Private, so the only instance is the one getInstance creates and keeps.
     */
    private ConnectCallbackImpl() {

    }

    public static ConnectCallbackImpl getInstance() {
        if (instance == null) {
            instance = new ConnectCallbackImpl();
        }
        return instance;
    }


    @Override
    public void startService() {
        ClientController.getInstance().setClientListener(sdkListener);
        ClientWifiConnector.getInstance().setupClientRole();
    }


    @Override
    public void connectToHost() {
        // Passes the same session prefix that ClientCallbackAdapter.prepareClient puts at the
        // front of the host's hotspot name.
        ClientWifiConnector.getInstance().startScan(ExchangeProvider.getSessionPrefix());
    }


    @Override
    public void stopService() {
        ClientWifiConnector.getInstance().stopScan();
    }

    @Override
    public void connectToAp(HostInfo hostInfo) {
        ClientWifiConnector.getInstance().connect(hostInfo);
    }


    @Override
    public void onConnectError(AmiError.ConnectError connectError) {
        ClientWifiConnector.getInstance().onConnectError(connectError);
    }


    @Override
    public void onClientConnectError(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        ClientWifiConnector.getInstance().reportConnectError(userInfo, connectError);
    }

    @Override
    public void disconnectClient() {
        ClientWifiConnector.getInstance().release();
    }

}

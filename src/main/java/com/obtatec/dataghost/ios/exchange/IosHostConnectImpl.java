/*
 * Runs the host side of a connection for the iOS role on top of AmiHostConnectImpl. startHost
 * registers a listener with AmiListenerRegister and then starts the host; createAP names and
 * creates the access point. Every listener callback is forwarded to the HostConnectManager
 * singleton, so connection state is kept there and in ModelManager rather than in this class.
 */
package com.obtatec.dataghost.ios.exchange;

import com.obtatec.dataghost.exchange.ami.AmiHostConnectImpl;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.AmiHostConnection;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiHostConnectListener;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.DataGhostUtil;

public class IosHostConnectImpl extends AmiHostConnectImpl {

    private static IosHostConnectImpl instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static IosHostConnectImpl getInstance() {
        if (instance == null) {
            instance = new IosHostConnectImpl();
        }
        return instance;
    }

    @Override
    public void startHost() {
        // Registering first means the listener is already in place when the host starts.
        AmiListenerRegister.getInstance().setHostConnectListener(hostConnectListener);
        AmiHostConnection.getInstance().startHost();
    }
    
    @Override
    public void createAP() {
        // The name is the fixed prefix plus the digits from getImeiLastTwoDigits. The same prefix
        // is given to AmiEnv, and the name is stored in the host model before the AP is created
        // with a null second argument.
        String apName = "Ami换机-iPhone-" + DataGhostUtil.getImeiLastTwoDigits();
        AmiEnv.setNamePrefix("Ami换机-iPhone-");
        ModelManager.getHostConnectModel().setApName(apName);
        AmiHostConnection.getInstance().createAP(apName, null); // 创建AP
    }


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
            // Besides the host-side handling, the confirmed user is recorded as the client model's
            // host info, with only its name copied, and the client manager is moved onto its
            // connect-success path.
            HostConnectManager.getInstance().handleConnectAssure(userInfo);

            // 处理客户端连接请求转入被连接的流程
            AmiHostInfo amiHostInfo = new AmiHostInfo();
            amiHostInfo.setName(userInfo.getName());
            ModelManager.getClientConnectModel().setHostInfo(amiHostInfo);
            ClientConnectManager.getInstance().handleUserConnectSuccess();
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

}

/*
 * Tracks whether receiving has been stopped, using a transport error stored in the receive model
 * as the stop flag; isReceiveStoped just checks whether one is set. stopReceive records only the
 * first error. It then, on a separate SessionThread, tells the receive listener of total failure
 * and stops every registered transfer-data response handler. notifyStopSend forwards a stop
 * request for the given user through ProtocolExecutor.
 */
package com.obtatec.dataghost.sdk;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiReceiveListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.BaseProtocolHandler;
import com.obtatec.dataghost.sdk.protocol.ProtocolExecutor;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.LogUtil;

/**
 * 接收模块。
 */
public class AmiReceiver {
    private static AmiReceiver instance = null;

    private AmiReceiver() {

    }

    public static AmiReceiver getInstance() {
        if (instance == null) {
            instance = new AmiReceiver();
        }
        return instance;
    }

    /**
     * You can stop receive when connection error occored.
     * 
     * @param transportError
     */
    public void stopReceive(final AmiError.TransportError transportError) {
        // Only the first error is stored and acted on; later calls while an error is set do
        // nothing, so the listener is told once per stored error.
        if (AmiModelManager.getAmiReceiveModel().getTransportError() == null) {
            LogUtil.w("设置接收传输错误：" + transportError);
            AmiModelManager.getAmiReceiveModel().setTransportError(transportError);

            new SessionThread() {
                @Override
                public void run() {

                    // The listener call and the handler shutdown run off the caller's thread; the
                    // error passed on is read back from the model, not taken from the parameter.
                    IAmiReceiveListener receiveListener = AmiListenerRegister.getInstance()
                            .getReceiveListener();
                    receiveListener.onReceiveDataTotalFailed(AmiModelManager.getAmiReceiveModel()
                            .getTransportError());
                    if(AmiModelManager.getAmiReceiveModel().hasTransDataResponseHandler()){
                        
                        for(BaseProtocolHandler protocolHandler:AmiModelManager.getAmiReceiveModel().getTransDataResponseHandlers()){
                            protocolHandler.stopResponse();
                        }
                    }
                }
            }.start();
        }
    }

    public void notifyStopSend(AmiUserInfo userInfo, final AmiError.TransportError error) {
        ProtocolExecutor.notifyStopSend(userInfo, error);
    }

    public boolean isReceiveStoped() {
        return AmiModelManager.getAmiReceiveModel().getTransportError() != null;
    }
}

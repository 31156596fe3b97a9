/*
 * Reads one TransportError sent by StopReceiveSender and hands it to ReceiveController. The
 * receiving side thus learns that the peer asked to stop. The shared protocol name pairs the two
 * classes.
 */
package com.obtatec.dataghost.sdk.protocol.stop;

import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.util.List;

/**
 * 服务器处理停止接收消息.
 */
public class StopReceiveHandler extends CommonModeProtocol<Object> {

    @Override
    public String getProtocolName() {
        return "REQUEST_STOP_RECEIVE";
    }

    @Override
    public List<Object> readList(InputStream is) throws Exception {
        List<Object> objects = TransferHelper.readObjects(is, 1);
        return objects;
    }

    @Override
    public void afterRead(List<Object> objects) throws Exception {
        // A non-TransportError object fails the cast, and the controller is then not called.
        AmiError.TransportError error = (AmiError.TransportError) objects.get(0);
        ReceiveController.getInstance().onReceiveTransportError(error);
    }


}

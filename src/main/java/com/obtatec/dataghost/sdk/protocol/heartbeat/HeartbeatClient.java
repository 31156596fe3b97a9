/*
 * Sends one heartbeat and waits for the peer's single integer reply. Any exception in that
 * exchange goes to onError, which tells the SDK config that the connection broke.
 */
package com.obtatec.dataghost.sdk.protocol.heartbeat;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.CustomProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 发送心跳，如果出现异常，则告诉上层连接断开.
 */
public class HeartbeatClient extends CustomProtocolHandler {

    @Override
    public String getProtocolName() {
        return "REQUEST_HEARTBEAT";
    }

    @Override
    public List<Object> handle(InputStream is, OutputStream os, Object... objs) throws Exception {
        // The value 1 is written first; the read below blocks until the peer replies.
        TransferHelper.writeObjects(os, 1);
        int result = (Integer) TransferHelper.readObjects(is, 1).get(0);
        // Only a reply of 2 is logged as connected; other values are silently accepted.
        if (result == 2) {
            Logger.log("心跳检测为连通状态");
        }
        return null;
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("心跳检测出现异常，此时认为连接已经断开");
        ClientController.getInstance().getSdkConfig().onConnectBreak();
        
    }

}

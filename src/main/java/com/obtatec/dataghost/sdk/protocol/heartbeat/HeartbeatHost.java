package com.obtatec.dataghost.sdk.protocol.heartbeat;

import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 心跳检测，接收消息则进行处理.
 */
public class HeartbeatHost extends CustomerModeProtocol {

    @Override
    public String getProtocolName() {
        return "REQUEST_HEARTBEAT";
    }

    @Override
    public List<Object> process(InputStream is, OutputStream os, Object... objs) throws Exception {
        // The requester writes one Integer and reads one back, so exactly one object is read.
        List<Object> request = super.process(is, os, objs);
        // Written after the request is read; 2 is the value HeartbeatClient logs as connected.
        TransferHelper.writeObjects(os, 2);
        return request;
    }

    /**
     * Errors are ignored here; HeartbeatClient is the side that reports a broken connection.
     */
    @Override
    public void onError(Throwable e) {

    }

}

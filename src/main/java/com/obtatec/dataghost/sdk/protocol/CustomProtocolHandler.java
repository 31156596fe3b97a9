/*
 * Base class for handlers that drive the socket exchange themselves. ProtocolClient calls prepare,
 * then handle with the raw input stream and a DataOutputStream over the output, then finish with
 * what handle returned, and repeats the whole sequence while repeat is set.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 自定义Socket请求处理器基类
 */
public abstract class CustomProtocolHandler extends ProtocolHandler {

    @Override
    public ProtocolMode getProtocolMode() {
        // Customer_Mode makes ProtocolClient cast the handler to this class and use the prepare,
        // handle and finish path instead of encode and decode.
        return ProtocolMode.Customer_Mode;
    }
    
    /**
     * 协议的自定义处理方法<br/>
     */
    public List<Object> handle(InputStream in, OutputStream out, Object... objs) throws Exception {
        // The default writes the single string "request-trace" through TransferHelper.writeObjects
        // and returns that call's result, which ProtocolClient then passes to finish.
        return TransferHelper.writeObjects(out, "request-trace");
    }

    /**
     * 初始化方法<br/>
     * 在handle()之前执行
     */
    public void prepare() throws Exception {
    }

    /**
     * 完成方法<br/>
     * 在handle()执行完成后执行
     */
    public void finish(List<Object> objs) throws Exception {
    }
}

/*
 * Gives customer-mode protocol handlers a default response path. executeResponse reads objects
 * from the input stream through AmiFileUtil.readObjects and returns them unchanged, while the
 * before, after and retry hooks do nothing until a subclass overrides them.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 客户逻辑响应协议处理器，实现此处理器，将会根据协议，将数据提交给客户实现类
 */
public abstract class CustomerResponseHandler extends BaseProtocolHandler {

    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Customer_Mode;
    }

    public List<Object> executeResponse(final InputStream in, final OutputStream out,
            final Object... objs) throws Exception {
        final List<Object> objectList = AmiFileUtil.readObjects(in, 1);
        return objectList;
    }
    
    /**
     * Empty by default; a subclass overrides this to add its own step.
     */
    public void onBeforeResponse() throws Exception {
        
    }
    
    public void onAfterResponse(final List<Object> objectList) throws Exception {
        
    }
    
    public void launchRetry() {
        
    }
}

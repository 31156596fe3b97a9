/*
 * Base for handlers that ProtocolServer drives through prepare, process and finish, handing
 * process both streams so the subclass runs the whole exchange itself.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class CustomerModeProtocol extends ProtocolHandler {
	
    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Customer_Mode;
    }
    
    public void prepare() throws Exception {
    }
    
    /**
     * By default the output stream and params are ignored, and the result of
     * TransferHelper.readObjects(inputStream, 1) becomes the argument to finish.
     */
    public List<Object> process(InputStream inputStream, OutputStream outputStream, Object... params) throws Exception {    	
        return TransferHelper.readObjects(inputStream, 1);
    }
    
    public void finish(List<Object> objects) throws Exception {
    }
    
    public void cleanup() {
    }
    
}

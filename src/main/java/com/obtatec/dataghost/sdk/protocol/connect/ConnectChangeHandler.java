/*
 * Reads the one result object of a connection change and hands it to the listener that fits the
 * local role. A null error counts as success and a non-null one as failure. The Host role reports
 * through the connect listener and the Client role through the scan listener. Any other role drops
 * the message. readList reads from the stream, then afterRead dispatches what was read.
 */
package com.obtatec.dataghost.sdk.protocol.connect;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.util.List;

/**
 * 处理连接切换结果.
 */
public class ConnectChangeHandler extends CommonModeProtocol<Object> {

    @Override
    public String getProtocolName() {
        // Must equal the name ConnectChangeSender uses, since the matching name ties the sender's
        // writes to this reader.
        return "REQUEST_CONNECT_CHANGE";
    }

    @Override
    public List<Object> readList(InputStream is) throws Exception {
        List<Object> objects = TransferHelper.readObjects(is, 1);
        return objects;
    }

    @Override
    public void afterRead(List<Object> objects) throws Exception {
        // The single object must be a ConnectError or null; any other type throws
        // ClassCastException before any listener is called.
        AmiError.ConnectError conenctError = (AmiError.ConnectError) objects.get(0);
        if (AmiEnv.getAmiRole() == AmiEnv.AmiRole.Host) {
            if(conenctError == null) {
                ClientController.getInstance().getConnectListener().onConnectSuccess();            
            }else {
                ClientController.getInstance().getConnectListener().onConnectFailed(conenctError);                
            }
        }else if(AmiEnv.getAmiRole() == AmiEnv.AmiRole.Client){
            if(conenctError == null) {
                ClientController.getInstance().getScanListener().onBusinessConnected();            
            }else {
                ClientController.getInstance().getScanListener().onBusinessConnectFailed(conenctError);                
            }
        }
    }

}

/*
 * Receives every transport package already held by ConnectionStateManager, reading each file
 * item's bytes from the input stream and answering every item with a one-byte acknowledgement: 1
 * after a successful receive, 0 after a failure. Progress goes to the ClientController receive
 * listener at three levels: the whole transfer, each package (data type) and each item. Items of
 * non-file modes read nothing from the stream and are simply acknowledged. A per-package error
 * decides each package's callback, and the error field, shared across all packages, decides the
 * final one.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.List;

/**
 * 接收数据协议
 */
public class ReceiveAckProtocol extends CustomerModeProtocol {

    /**
     * Set to the most recent item failure in any package and never cleared here, so a single
     * failed item anywhere makes the whole receive report onReceiveDataTotalFailed.
     */
    private TransportError error = null;

    @Override
    public String getProtocolName() {
        // The same request name is returned by ReceiveDataProtocol, SendBatchProtocol and
        // SendDataProtocol.
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> process(InputStream is, OutputStream os, Object... objects) throws Exception {
        final ReceiveProgressListener recListener = ClientController.getInstance().getReceiveListener();
        recListener.onReceiveDataBegin();
        final List<TransportPackage> packages = ConnectionStateManager.getInstance().getTransportPackages();
        for (TransportPackage transportPackage : packages) {
            recListener.onReceiveDataType(transportPackage);
            // Holds only this package's last failure, so one package's errors never mark another
            // package as failed.
            TransportError packageError = null;
            if (!transportPackage.isEmpty()) {
                final DataType dataType = transportPackage.getDataType();
                // The mode is decided once per package from its data type; only File_Mode items
                // carry bytes on the stream.
                final TransportMode mode = ExchangeUtil.getTransportMode(dataType);
                for (TransportItem item : transportPackage.getTransportItemList()) {
                    recListener.onReceiveDataItemBegin(item);
                    try {
                        if (mode == TransportMode.File_Mode) {
                            FileTransportItem fileItem = (FileTransportItem) item;
                            String fileName = (String) fileItem.getTransportData();
                            long size = fileItem.getSize();
                            // The receive path is stored on the item only after receiveFile
                            // returns without throwing, so a failed item keeps its old path.
                            String newFile = TransferHelper.getNewFilePath(fileName, dataType, null);
                            TransferHelper.receiveFile(is, newFile, size, recListener, fileItem);
                            fileItem.setReceivePath(newFile);
                        }
                        //发送确认包
                        os.write(1);
                        // Success is reported only after the ack byte is written; if that write
                        // throws, the item is reported failed instead.
                        recListener.onReceiveDataItemSuccess(item);
                    } catch (Exception e) {
                        // A SocketException maps to Receive_Connect_Error and anything else to
                        // Receive_Data_Error; both still try to write a 0 byte, and if that write
                        // throws the exception leaves process.
                        if(e instanceof SocketException) {
                            Logger.warn("接收时发现网络异常:" + e.getMessage());
                            os.write(0);
                            // The chained assignment marks both this package and the whole
                            // transfer as failed.
                            error = packageError = TransportError.Receive_Connect_Error;
                            recListener.onReceiveDataItemFailed(item, TransportError.Receive_Connect_Error);
                        } else {
                            Logger.e(e);
                            os.write(0);
                            error = packageError = TransportError.Receive_Data_Error;
                            recListener.onReceiveDataItemFailed(item, TransportError.Receive_Data_Error);
                        }
                    }
                }
            }
            // An empty package, or one whose items all succeeded, is reported as a success.
            if(packageError == null) {
                recListener.onReceiveDataTypeSuccess(transportPackage);
            } else {
                recListener.onReceiveDataTypeFailed(transportPackage, packageError);
            }
        }
        if(error == null) {
            recListener.onReceiveSuccess();
        } else {
            recListener.onReceiveDataTotalFailed(error);
        }
        // The result list is always null; the outcome is delivered only through the listener
        // callbacks.
        return null;
        
    }

}

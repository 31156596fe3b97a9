/*
 * Sending side of REQUEST_TRANS_DATA. It walks the packages in order and waits for one
 * acknowledgement byte from the stream after each item. For file-mode data types the file bytes
 * are first streamed out through TransferHelper.sendFile; for other modes nothing is written and
 * only the acknowledgement is read. Progress goes to the transport listener at three levels:
 * batch, package and item. A failed item fails its package, and any failed package fails the
 * batch.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.protocol.CustomProtocolHandler;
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
 * @Title: TransDataHandlerV2.java
 * @Package com.obtatec.dataghost.sdk.protocol.transfer
 * @Description: 开始发送真实的数据
 */
public class TransDataHandlerV2 extends CustomProtocolHandler {

    /**
     * Holds the error of the package being sent. It is reset for each package and overwritten by
     * every failing item, so it ends up with that package's last failure. After the loop it is set
     * to the batch result.
     */
    private AmiError.TransportError transportError = null;

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> handle(InputStream in, OutputStream out, Object... args) throws Exception {
        @SuppressWarnings("unchecked")
        List<TransportPackage> transportDatas = (List<TransportPackage>) args[0];
        SendProgressListener listener = ClientController.getInstance().getTransportListener();
        listener.onSendDataBegin();
        // Keeps the last package error so that a later successful package cannot clear the batch
        // failure. For example, if package A fails and package B succeeds, the batch ends with
        // onSendDataFailed carrying A's error.
        AmiError.TransportError batchError = null;

        for (TransportPackage transportData : transportDatas) {
            transportError = null;
            listener.onSendDataTypeBegin(transportData);
            // An empty package writes and reads nothing. With its error still null, it is reported
            // as a successful package.
            if (!transportData.isEmpty()) {
                TransportMode transportMode = ExchangeUtil
                        .getTransportMode(transportData.getDataType());
                for (TransportItem transportItem : transportData.getTransportItemList()) {
                    listener.onSendItemBegin(transportItem);
                    try {
                        if (transportMode == TransportMode.File_Mode) {
                            FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                            String filePath = (String) fileTransportItem.getTransportData();
                            long fileSize = fileTransportItem.getSize();
                            // A short byte count is only logged. The item still waits for the
                            // acknowledgement, so the receiver's byte decides its outcome.
                            long sendFileSize = TransferHelper.sendFile(filePath, out, listener,
                                    transportItem);
                            out.flush();
                            if (sendFileSize != fileSize) {
                                Logger.warn("传输项未将全部字节发送成功(" + sendFileSize + "/" + fileSize
                                        + ")，可能发生了停止事件 " + fileTransportItem);
                            }
                        }
                        // the receiver acknowledges each item with a single byte, 1 meaning success
                        int readb = in.read();
                        // read returns -1 at end of stream. That value, like 0 or any value other
                        // than 1, fails the item with Receive_Data_Error.
                        if (readb == 1) {
                            listener.onSendItemSuccess(transportItem);
                        } else {
                            transportError = AmiError.TransportError.Receive_Data_Error;
                            listener.onSendItemFailed(transportItem, AmiError.TransportError.Receive_Data_Error);
                        }
                    } catch (Exception e) {
                        // A SocketException fails the item with Send_Connect_Error and moves on to
                        // the next item. Any other exception is logged with its stack and fails
                        // the item with Send_Data_Error. Either way, the loop continues.
                        if (e instanceof SocketException) {
                            Logger.error("发送时发现网络异常:" + e.getMessage());
                            transportError = AmiError.TransportError.Send_Connect_Error;
                            listener.onSendItemFailed(transportItem, AmiError.TransportError.Send_Connect_Error);
                            continue;
                        }
                        Logger.e(e);
                        transportError = AmiError.TransportError.Send_Data_Error;
                        listener.onSendItemFailed(transportItem, AmiError.TransportError.Send_Data_Error);
                    }
                }
            }
            // The package succeeds only if none of its items set an error.
            if (transportError == null) {
                listener.onSendDataTypeSuccess(transportData);
            } else {
                batchError = transportError;
                listener.onSendDataTypeFailed(transportData, transportError);
            }
        }

        // The field ends holding the batch result rather than the last package's error.
        transportError = batchError;
        if (transportError == null) {
            listener.onSendDataSuccess();
        } else {
            listener.onSendDataFailed(transportError);
        }
        // Outcomes reach callers only through the listener callbacks; the return value is always
        // null.
        return null;
    }
}

/*
 * Receiving side of REQUEST_TRANS_DATA. readList walks the packages already stored in the receive
 * manager and, for each file-mode item, reads that item's bytes from the stream. New files go to a
 * fresh path. Items marked as existing are read and discarded, and their receive path points at
 * the existing copy. Progress is reported to the transport observer. onError maps a
 * SocketException or any other failure to a receive error, but only while data is being received.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.net.SocketException;
import java.util.List;

public class TransDataRequestV1 extends CommonModeProtocol {

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> readList(InputStream in) throws Exception {
        ReceiveProgressListener listener = ClientController.getInstance()
                .getTransportObserver();
        listener.onReceiveDataBegin();
        // These packages are the ones TransInfoRequest stored after decoding REQUEST_TRANS_INFO,
        // so the info must have been read before this method runs.
        List<TransportPackage> retryTransportDatas = ConnectionStateManager.getReceiveManager().getReceivePackages();
        for (TransportPackage transportData : retryTransportDatas) {
            listener.onReceiveDataType(transportData);
            if (!transportData.isEmpty()) {
                DataType dataType = transportData.getDataType();
                TransportMode transportMode = ExchangeUtil.getTransportMode(dataType);
                for (TransportItem transportItem : transportData.getTransportItemList()) {
                    listener.onReceiveDataItemBegin(transportItem);
                    if (transportMode == TransportMode.File_Mode) {
                        FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                        String fileTransportData = (String) fileTransportItem.getTransportData();
                        long fileSize = fileTransportItem.getSize();

                        long receiveFileSize = 0;
                        String receivePath = "";
                        // An existing file's bytes are still taken off the stream, using its real
                        // transport size, so the next item starts reading at its own bytes. The
                        // count returned is compared with getSize, just as for new files.
                        if (fileTransportItem.isExisted()) {
                            receivePath = TransferHelper.getExistedFilePath(fileTransportData, dataType);
                            receiveFileSize = TransferHelper.receiveAndDiscard(in, fileSize,
                                    fileTransportItem.getRealTransportSize(),
                                    listener, fileTransportItem);
                        } else {
                            receivePath = TransferHelper.getNewFilePath(fileTransportData, dataType, null);
                            receiveFileSize = TransferHelper.receiveFile(in, receivePath, fileSize,
                                    listener, fileTransportItem);
                        }
                        // On a size mismatch the item gets no receive path and no success
                        // callback, and the loop goes straight to the next item.
                        if (fileSize != receiveFileSize) {
                            Logger.error("期望size!=实际receiveFileSize, " + "期望size=" + fileSize
                                    + ", 实际receiveFileSize=" + receiveFileSize);
                            continue;
                        }
                        fileTransportItem.setReceivePath(receivePath);
                        listener.onReceiveDataItemSuccess(transportItem);
                    } else {
                        listener.onReceiveDataItemSuccess(transportItem);
                    }
                }
            }
            // Reached for every package once its item loop finishes, including empty packages.
            listener
                    .onReceiveDataTypeSuccess(transportData);
        }
        listener.onReceiveSuccess();
        return null;
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are forwarded only when the receive model says RECEIVING_DATA and
        // ReceiveController still reports receiving. An error arriving after receiving has stopped
        // is ignored.
        if (ModelRegistry.getReceiveModel().getReceiveStatus() == ReceiveStatus.RECEIVING_DATA
                && ReceiveController.getInstance().isReceiving()) {
            // A SocketException maps to Receive_Connect_Error. Any other throwable is logged with
            // its stack and maps to Receive_Data_Error.
            if (throwable instanceof SocketException) {
                Logger.error("接收时发现网络异常:" + throwable.getMessage());
                ReceiveController.getInstance().onReceiveTransportError(
                        AmiError.TransportError.Receive_Connect_Error);
            } else {
                Logger.e(throwable);
                ReceiveController.getInstance().onReceiveTransportError(
                        AmiError.TransportError.Receive_Data_Error);
            }
        }

    }
}

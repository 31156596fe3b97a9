/*
 * Receives the file payload that TransDataV1RequestHandler writes. It walks the package list held
 * in the receive model, in order, so each item's bytes are read from the stream in sequence. For
 * each file item it either saves the bytes to a new path or, when the file already exists here,
 * consumes them without saving, then compares the count with the expected size. Receive listener
 * callbacks mirror the sender's. No reply is written, and onException stops the receiver with a
 * connect or data error while data is being received.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiReceiveListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.net.SocketException;
import java.util.List;

public class TransDataV1ResponseHandler extends CommonResponseHandler {

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> executeResponseRead(InputStream is) throws Exception {
        IAmiReceiveListener receiveListener = AmiListenerRegister.getInstance().getReceiveListener();
        receiveListener.onReceiveDataTotalBegin();
        // The list comes from the receive model, not from the stream. It must name the same
        // packages and items in the same order as the sender's list, or bytes would be attributed
        // to the wrong files.
        List<TransportPackage> transportPackages = AmiModelManager.getAmiReceiveModel().getTransportPackages();
        for (TransportPackage transportPackage : transportPackages) {
            receiveListener.onReceiveDataPackageBegin(transportPackage);
            // Empty packages carry no bytes and are reported at once, matching the sender.
            if (transportPackage.isEmpty()) {
                receiveListener.onReceiveDataPackageSuccess(transportPackage);
                continue;
            }

            DataType dataType = transportPackage.getDataType();
            TransportMode transportMode = ExchangeUtil.getTransportMode(dataType);
            for (TransportItem transportItem : transportPackage.getTransportItemList()) {
                receiveListener.onReceiveDataItemBegin(transportItem);
                if (transportMode == TransportMode.File_Mode) {
                    FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                    // sendPath is the sender's path and is used here only to derive a local path.
                    String sendPath = (String) fileTransportItem.getTransportData();
                    long size = fileTransportItem.getSize();
                    long receiveFileSize;
                    String receivePath;
                    
                    // Existing file: the bytes are still read so the stream stays in step with the
                    // sender, and the item is pointed at the existing file's path.
                    if (fileTransportItem.isExisted()) {
                        // 文件已存在（秒传），只读取数据而不写入文件
                        receivePath = AmiFileUtil.getExistedFilePath(sendPath, dataType);
                        // Both the declared size and getRealTransportSize are passed in; the
                        // returned count is still checked against the declared size below.
                        receiveFileSize = AmiFileUtil.writeInputStreamToLog(is, size, fileTransportItem.getRealTransportSize(),
                                receiveListener, fileTransportItem);
                    } else {
                        // A fresh local path is derived from the sender's path and the data type.
                        receivePath = AmiFileUtil.getNewFilePath(sendPath, dataType, null);
                        receiveFileSize = AmiFileUtil.writeInputStreamToFile(is, receivePath, size, receiveListener, fileTransportItem);
                    }
                    // Only a full count records the receive path and fires item success. For
                    // example, with 10000 expected and 4096 read, an error is logged, receivePath
                    // stays unset, no item-failed callback fires, and the package still reports
                    // success.
                    if (size == receiveFileSize) {
                        fileTransportItem.setReceivePath(receivePath);
                        receiveListener.onReceiveDataItemSuccess(transportItem);
                    } else {
                        LogUtil.e("期望size!=实际receiveFileSize, 期望size=" + size + ", 实际receiveFileSize=" + receiveFileSize);
                    }
                } else {
                    // Non-file items carry no stream bytes here, so they succeed immediately.
                    receiveListener.onReceiveDataItemSuccess(transportItem);
                }
            }
            receiveListener.onReceiveDataPackageSuccess(transportPackage);
        }

        receiveListener.onReceiveDataTotalSuccess();
        // Returns null, so nothing read is passed on as a list.
        return null;
    }

    @Override
    public void onException(Exception e) {
        // Same guard as the sender: it acts only while the status is RECEIVING_DATA and the
        // receiver is not already stopped, so exceptions after a stop are ignored.
        if (ModelManager.getReceiveModel().getReceiveStatus() == ReceiveStatus.RECEIVING_DATA
                && !AmiReceiver.getInstance().isReceiveStoped()) {
            if (e instanceof SocketException) {
                LogUtil.e("接收时发现网络异常:" + e.getMessage());
                AmiReceiver.getInstance().stopReceive(AmiError.TransportError.Receive_Connect_Error);
            } else {
                LogUtil.e(e);
                AmiReceiver.getInstance().stopReceive(AmiError.TransportError.Receive_Data_Error);
            }
        }
    }

}

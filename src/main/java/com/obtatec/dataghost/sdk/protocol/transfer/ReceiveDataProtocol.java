/*
 * Receives one data type per call: a two-object header gives the DataType and a JSON list of
 * items, then each file-mode item's bytes are read from the stream and either stored at a new path
 * or discarded when the item is marked as already existing. finishReceive reports the package
 * result and, once ReceiveModel's finished plus failed counts reach its pending count, the overall
 * result. onError either passes the unreceived rest of the package to RetryManager through cleanup
 * or records an error and finishes the protocol. finish clears all three fields, after which
 * cleanup does nothing.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.exception.BreakAndRetryException;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.TraceUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 接收数据协议
 */
public class ReceiveDataProtocol extends CustomerModeProtocol {
    /**
     * Null means the package succeeded; set by a size mismatch, an empty package or onError.
     */
    private TransportError transportError = null;
    /**
     * Filled in process and set to null by finish, which is the condition cleanup checks before
     * retrying.
     */
    private TransportPackage transportPackage = new TransportPackage();
    /**
     * File items fully received and stored; they are removed from the package before a retry so
     * they are not received again.
     */
    private List<TransportItem> receivedItems = new ArrayList<>();

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> process(InputStream is, OutputStream os, Object... objects) throws Exception {
        TraceUtil.beginSection("接收数据");
        final ReceiveProgressListener recListener = ClientController.getInstance().getReceiveListener();
        recListener.onReceiveDataBegin();
        // Reads exactly two objects: index 0 is the DataType, and index 1 is the JSON item list,
        // parsed with a type reference chosen by that DataType.
        List<Object> dataTypeDataAndItems = TransferHelper.readObjects(is, 2);
        DataType dataType = (DataType) dataTypeDataAndItems.get(0);
        final List itemsToReceived = (List) CommonUtil.fromJsonToList((String) dataTypeDataAndItems.get(1), getTypeReference(dataType));
        Logger.info("收到的数据类型：" + dataType + "=====" + itemsToReceived);
        transportPackage.setDataType(dataType);
        transportPackage.setTransportItemList(itemsToReceived);
        recListener.onReceiveDataType(transportPackage);
        // An empty package counts as a receive error here, whereas ReceiveAckProtocol reports an
        // empty package as a success.
        if (!transportPackage.isEmpty()) {
            final TransportMode mode = ExchangeUtil.getTransportMode(dataType);
            final List<TransportItem> items = transportPackage.getTransportItemList();
            for (TransportItem item : items) {
                TraceUtil.beginSection("接收item数据");
                recListener.onReceiveDataItemBegin(item);
                if (mode == TransportMode.File_Mode) {
                    FileTransportItem fileItem = (FileTransportItem) item;
                    String fileName = (String) fileItem.getTransportData();
                    long size = fileItem.getSize();
                    String newFile;
                    long receiveFileSize;
                    // For an existing file the incoming bytes are still read off the stream but
                    // thrown away, and the path is built from the item's receive path instead of a
                    // new file.
                    if (fileItem.isExisted()) {
                        newFile = TransferHelper.getExistedFilePathWithParent(fileName, fileItem.getReceivePath(), dataType);
                        receiveFileSize = TransferHelper.receiveAndDiscard(is, size, fileItem.getRealTransportSize(), recListener, fileItem);
                    } else {
                        // Only OWNAPP and PRIVATE_OWNAPP items pass a package name to the path
                        // builder; every other type passes null.
                        String ownAppPackageName = resolvePackageName(fileItem);
                        newFile = TransferHelper.getNewFilePathWithRelative(fileName, fileItem.getReceivePath(), dataType, ownAppPackageName);
                        receiveFileSize = TransferHelper.receiveFile(is, newFile, size, recListener, fileItem);
                    }
                    // Checked after each file, so a stop during the transfer ends process by
                    // throwing; that plain Exception is not a SocketException, so onError would
                    // map it to Receive_Data_Error.
                    if (!ReceiveController.getInstance().isReceiving()) {
                        Logger.warn("传输已经中断，停止接收");
                        throw new Exception("接收停止");
                    }
                    // 如果接收的字节数和期望的字节数不一致，则接收异常
                    if (size != receiveFileSize) {
                        Logger.warn("期望size!=实际receiveFileSize, 期望size=" + size + ", 实际receiveFileSize=" + receiveFileSize);
                        transportError = TransportError.Receive_Data_Error;
                        break;
                    }
                    // The item's receive path is replaced by the real target path only after the
                    // full size has arrived.
                    fileItem.setReceivePath(newFile);
                    recListener.onReceiveDataItemSuccess(item);
                    receivedItems.add(item);
                } else {
                    // Items of non-file modes read nothing here and are not added to
                    // receivedItems, so a retry keeps them in the package.
                    recListener.onReceiveDataItemSuccess(item);
                }
                TraceUtil.endSection();
            }
        } else {
            Logger.warn("收到的数据为空");
            transportError = TransportError.Receive_Data_Error;
        }
        finishReceive(recListener);
        TraceUtil.endSection();
        // Reached only on the normal path; onError makes the same call itself when it does not
        // retry.
        ConnectionStateManager.getInstance().finishProtocol(this);
        return null;
    }

    /**
     * Reports the package result first, then the overall result only when every pending type is
     * done: with pending 5, finished 4 and failed 1, the sum is 5, finished is not 5, so
     * onReceiveDataTotalFailed fires; with a sum of 4, nothing overall fires yet.
     */
    private void finishReceive(ReceiveProgressListener recListener) {
        try {
            if (transportError == null) {
                recListener.onReceiveDataTypeSuccess(transportPackage);
            } else {
                recListener.onReceiveDataTypeFailed(transportPackage, transportError);
            }
            Logger.info("已经成功接收到的数据类型数：" + (ModelRegistry.getReceiveModel().getFinishedCount() + ModelRegistry.getReceiveModel().getFailedCount()) + "，真正成功接收数："
                    + ModelRegistry.getReceiveModel().getFinishedCount() + "，需要接收总数：" + ModelRegistry.getReceiveModel().getPendingCount());
            if ((ModelRegistry.getReceiveModel().getFinishedCount() + ModelRegistry.getReceiveModel().getFailedCount()) == ModelRegistry.getReceiveModel().getPendingCount()) {
                if (ModelRegistry.getReceiveModel().getFinishedCount() == ModelRegistry.getReceiveModel().getPendingCount()) {
                    recListener.onReceiveSuccess();
                } else {
                    recListener.onReceiveDataTotalFailed(TransportError.Receive_Data_Error);
                }
            }
        } catch (Throwable t) {
            Logger.e(t);
        }
    }

    private String resolvePackageName(FileTransportItem item) {
        // Checks the item's own data type, not the package's.
        boolean isOwnApp = item.getDataType() == DataType.OWNAPP || item.getDataType() == DataType.PRIVATE_OWNAPP;
        return isOwnApp ? ((OwnAppTransportItem) item).getPackageName() : null;
    }

    @Override
    public void onError(Throwable t) {
        Logger.warn("接收时异常:" + t.getMessage());
        // A BreakAndRetryException or SocketException, with retry enabled and the peer supporting
        // REQUEST_RETRY_TRANS_DATA, leads to a retry and returns without calling finishReceive or
        // finishProtocol.
        if (t instanceof BreakAndRetryException || t instanceof SocketException) {
            if (DataGhostEnv.retryEnabled
                    && ProtocolRequests.isSupported("REQUEST_RETRY_TRANS_DATA")) {
                cleanup();
                return;
            } else {
                transportError = TransportError.Receive_Connect_Error;
            }
        } else {
            // Any other throwable counts as a data error and finishes the package as failed.
            transportError = TransportError.Receive_Data_Error;
        }

        ReceiveProgressListener progressListener = ClientController.getInstance().getReceiveListener();
        finishReceive(progressListener);
        ConnectionStateManager.getInstance().finishProtocol(this);

    }

    @Override
    public void finish(List<Object> results) throws Exception {
        this.transportError = null;
        transportPackage = null;
        receivedItems = null;
    }

    @Override
    public void cleanup() {
        if (transportPackage != null) {
            // Removes the received items from the package's own list in place, so the retry gets
            // only the items not yet stored, including all non-file items.
            transportPackage.getTransportItemList().removeAll(receivedItems);
            Logger.info("开始重试，重试数据为" + transportPackage);
            RetryManager.getInstance().retryPackage(transportPackage);
        }
    }

}

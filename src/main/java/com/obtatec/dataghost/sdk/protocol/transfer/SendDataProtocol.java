/*
 * Sends one TransportPackage, the first argument, per call: a header with the data type and the
 * JSON item list (the two objects ReceiveDataProtocol reads), then each file item's bytes. Items
 * fully sent are tracked. finishSend reports the package result and, once ConnectModel's finished
 * plus failed counts reach its pending count, the overall result. On a SocketException with retry
 * enabled, onError schedules a retry and queues the unsent rest of the package; otherwise it
 * records an error and finishes. finish clears the state.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.exception.SocketWaitTimeoutException;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.protocol.CustomProtocolHandler;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.retry.RetryStatus;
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
 * 发送数据协议
 */
public class SendDataProtocol extends CustomProtocolHandler {

    /**
     * Null means the package succeeded; set by a short send, an empty package or a non-retry
     * error.
     */
    private TransportError sendError = null;
    /**
     * Set at the start of handle, so onError checks it for null before queueing a retry package.
     */
    private TransportPackage sendPackage = null;
    /**
     * File items whose full byte count was written; removed from the package before it is queued
     * for retry.
     */
    private List<TransportItem> sentItems = new ArrayList<>();

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> handle(InputStream is, OutputStream os, Object... objects) throws Exception {
        TraceUtil.beginSection("传输");
        final SendProgressListener sendListener = ClientController.getInstance().getSendListener();

        sendPackage = (TransportPackage) objects[0];

        sendListener.onSendDataTypeBegin(sendPackage);

        // 发送数据类型和该数据要传输的数据请求包
        final String itemsToSend = CommonUtil.toJson(sendPackage.getTransportItemList());
        // The header is written and flushed before any file bytes, even for an empty package, so
        // the receiver always gets its two objects.
        TransferHelper.writeObjects(os, sendPackage.getDataType(), itemsToSend);
        os.flush();

        // An empty package is a send error, matching the receiver's handling.
        if (!sendPackage.isEmpty()) {
            final TransportMode mode = ExchangeUtil.getTransportMode(sendPackage.getDataType());
            // 开始传输
            for (TransportItem item : sendPackage.getTransportItemList()) {
                TraceUtil.beginSection("传输item");
                sendListener.onSendItemBegin(item);
                if (mode == TransportMode.File_Mode) {
                    FileTransportItem fileItem = (FileTransportItem) item;
                    String fileName = (String) fileItem.getTransportData();
                    long size = fileItem.getSize();
                    long sendFileSize;
                    if (fileItem.isExisted()) {
                        Logger.info("文件已存在，此时进行秒传，文件为=" + fileItem.getSendPath());
                        sendFileSize = TransferHelper.sendStopMarker(size, os, sendListener, item);
                    } else {
                        sendFileSize = TransferHelper.sendFile(fileName, os, sendListener, item);
                    }
                    
                    os.flush();
                    // A short send records Send_Data_Error but, unlike the receiver, keeps going
                    // with the next item; the item stays out of sentItems, so a retry would
                    // include it.
                    if (sendFileSize != size) {
                        Logger.error("传输项未将全部字节发送成功(" + sendFileSize + "/" + size + ")，可能发生了停止事件 " + fileItem);
                        sendError = TransportError.Send_Data_Error;
                    } else {
                        // Only file items reach here; items of other modes get the begin callback
                        // but no success callback and are never added to sentItems.
                        sentItems.add(item);
                        sendListener.onSendItemSuccess(item);
                    }
                }
                TraceUtil.endSection();
            }
        } else {
            Logger.warn("提供的数据异常");
            sendError = TransportError.Send_Data_Error;
        }
        finishSend(sendListener);
        TraceUtil.endSection();
        return null;
    }

    /**
     * Example: with pending 3, finished 2 and failed 0, only the package callback fires; when the
     * third finishes, the sum equals 3, finished equals pending, and onSendDataSuccess fires.
     */
    private void finishSend(SendProgressListener sendListener) {
        try {
            if (sendError == null) {
                sendListener.onSendDataTypeSuccess(sendPackage);
            } else {
                sendListener.onSendDataTypeFailed(sendPackage, sendError);
            }
            Logger.info("已经成功发送的数据类型数：" + (ModelRegistry.getConnectModel().getFinishedCount() + ModelRegistry.getConnectModel().getFailedCount()) + "，真正成功发送数："
                    + ModelRegistry.getConnectModel().getFinishedCount() + "，需要发送的总数：" + ModelRegistry.getConnectModel().getPendingCount());
            if ((ModelRegistry.getConnectModel().getFinishedCount() + ModelRegistry.getConnectModel().getFailedCount()) == ModelRegistry.getConnectModel().getPendingCount()) {
                if (ModelRegistry.getConnectModel().getFinishedCount() == ModelRegistry.getConnectModel().getPendingCount()) {
                    sendListener.onSendDataSuccess();
                } else {
                    sendListener.onSendDataFailed(TransportError.Send_Data_Error);
                }
            }
        } catch (Throwable t) {
            Logger.e(t);
        }
    }


    @Override
    public void onError(Throwable t) {
        Logger.warn("发送时异常:" + t.getMessage());
        // Only SocketException with retry enabled takes the retry path, which stops output and
        // skips finishSend.
        if (DataGhostEnv.retryEnabled && t instanceof SocketException) {
            stopOutput();
            Logger.warn("发送时发现网络异常:" + t.getMessage());
            // Only the first failure, while the status is still NIL, schedules this handler, moves
            // the status to PREPARE_RETRY and starts the timer; later failures only add their
            // packages.
            if (RetryManager.getInstance().getRetryStatus() == RetryStatus.NIL) {
                RetryManager.getInstance().addScheduledTask(this);
                RetryManager.getInstance().setRetryStatus(RetryStatus.PREPARE_RETRY);
                startTimer();
            }
            if(sendPackage!=null) {
                // Mutates the package's own item list so the queued retry holds only items not
                // fully sent.
                sendPackage.getTransportItemList().removeAll(sentItems);
                RetryManager.getInstance().getRetryPackages().add(sendPackage);
            }
            
        } else {
            // SocketWaitTimeoutException counts as a connect error; every other throwable here
            // counts as a data error.
            if (t instanceof SocketWaitTimeoutException) {
                sendError = TransportError.Send_Connect_Error;
            } else {
                sendError = TransportError.Send_Data_Error;
            }
            // Pending retry tasks are dropped before the failure is reported.
            RetryManager.getInstance().clearAllTasks();
            finishSend(ClientController.getInstance().getSendListener());
        }
        
    }

    @Override
    public void finish(List<Object> results) throws Exception {
        this.sendError = null;
        sendPackage = null;
        sentItems = null;
    }

}

/*
 * Sends one transport package per call on the sending side. The package arrives as
 * effectParams[0]. Its data type and serialized item list are written first, and then, for
 * file-mode types, each file's bytes are streamed in list order. An item counts as done only when
 * the bytes written equal its declared size, and only such items are added to completedItems. On a
 * socket exception, onException removes those completed items from the package and queues the rest
 * with RetryManager, so a retry resends only unfinished items. onAfterRequest clears the per-call
 * fields.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.AmiSender;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiSendListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.exception.SocketWaitTimeoutException;
import com.obtatec.dataghost.sdk.protocol.CustomerRequestHandler;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.retry.RetryStatus;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.dataghost.util.PerformanceLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送端发送数据。 V3的发送数据，先发送数据类型和数据项列表，再逐项发送文件内容。
 */
public class TransDataV3RequestHandler extends CustomerRequestHandler {
    /**
     * Set by a short write or an empty package; it chooses between the package success and failed
     * callbacks.
     */
    private AmiError.TransportError transportError = null;
    /**
     * Kept on the instance so onException can still reach the package being sent after
     * executeRequest has thrown.
     */
    private TransportPackage transportPackage = null;
    /**
     * Items whose full size was written; they are subtracted from the package before it is queued
     * for retry.
     */
    private List<TransportItem> completedItems = new ArrayList<TransportItem>();

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> executeRequest(InputStream inputStream,
            OutputStream outputStream, Object... effectParams) throws Exception {
        PerformanceLog.logBegin("传输");
        IAmiSendListener sendListener = AmiListenerRegister.getInstance()
                .getSendListener();
        // 取出要发送的传输包
        transportPackage = (TransportPackage) effectParams[0];
        sendListener.onSendDataPackageBegin(transportPackage);
        // 序列化数据项列表，发送
        String packageJsonStr = CommonUtil.serialize(transportPackage.getTransportItemList());
        AmiFileUtil.writeObjects(outputStream, transportPackage.getDataType(), packageJsonStr);
        // Flushing here sends the header before any possibly long file writes start.
        outputStream.flush();
        if (!transportPackage.isEmpty()) {
            TransportMode transportMode = ExchangeUtil
                    .getTransportMode(transportPackage.getDataType());
            for (TransportItem transportItem : transportPackage
                    .getTransportItemList()) {
                PerformanceLog.logBegin("传输item");
                sendListener.onSendDataItemBegin(transportItem);
                // Items of a non-file mode send nothing beyond the header and are neither added to
                // completedItems nor reported successful here.
                if (transportMode == TransportMode.File_Mode) {// 文件模式
                    FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                    String sendPath = (String) fileTransportItem
                            .getTransportData();
                    long size = fileTransportItem.getSize();
                    long realSend = 0;
                    // For an existing file, the overload that takes only the size is used, so no
                    // file path is handed to it; the other branch streams the file at sendPath.
                    if (fileTransportItem.isExisted()) { // 如果文件已存在，此时进行秒传
                        LogUtil.i("文件已存在，此时进行秒传，文件为="
                                + fileTransportItem.getSendPath());
                        realSend = AmiFileUtil.writeFileToOutputStream(size,
                                outputStream, sendListener, transportItem);
                    } else { //文件不存在
                        realSend = AmiFileUtil.writeFileToOutputStream(sendPath,
                                outputStream, sendListener, transportItem);
                    }
                    outputStream.flush();
                    // Example: size 1000 with 600 bytes written sets Send_Data_Error and leaves
                    // the item out of completedItems, so a later retry would resend it; the loop
                    // still goes on to the next item.
                    if (realSend != size) {
                        LogUtil.w("传输项未将全部字节发送成功(" + realSend + "/" + size
                                + ")，可能发生了停止事件 " + fileTransportItem);
                        transportError = AmiError.TransportError.Send_Data_Error;
                    } else {
                        completedItems.add(transportItem);
                        sendListener.onSendDataItemSuccess(transportItem);
                    }
                }
                PerformanceLog.logEnd();
            }
        } else {
            LogUtil.e("提供的数据异常");
            transportError = AmiError.TransportError.Send_Data_Error;
        }
        // transportError is null only if every file item was written in full and the package was
        // not empty.
        if (transportError == null) {
            sendListener.onSendDataPackageSuccess(transportPackage);
        } else {
            sendListener.onSendDataPackageFailed(transportPackage,
                    transportError);
        }
        LogUtil.i("已经成功发送的数据类型数："
                + ModelManager.getSendModel().getCompleteCount() + "，需要发送的总数："
                + ModelManager.getSendModel().getTotalCount());
        // 完成了所有的传输项发送，则进行完成回调
        if (ModelManager.getSendModel().getCompleteCount() == ModelManager
                .getSendModel().getTotalCount()) {
            // This method changes neither count, so the total success callback depends on the send
            // model having been updated elsewhere by the time this check runs.
            sendListener.onSendDataTotalSuccess();
        }
        PerformanceLog.logEnd();
        return null;
    }

    @Override
    public void onException(Exception e) {
        // Exceptions are handled only while the send model is in SENDING_DATA; in any other status
        // they are ignored here.
        if (ModelManager.getSendModel().getSendStatus() == SendStatus.SENDING_DATA) {
            LogUtil.e("发送时异常:" + e.getMessage());
            // If sending was already stopped, the stop and retry logic is skipped, but timers are
            // still cleared below.
            if (!AmiSender.getInstance().isSendStoped()) {
                if (e instanceof SocketException) {
                    // 停止请求数据发送
                    stopRequest();
                    LogUtil.e("发送时发现网络异常:" + e.getMessage());
                    RetryStatus status = RetryManager.getInstance().getRetryStatus();
                    // Only a failure that finds the retry status NIL registers this handler and
                    // starts the timer; later failures skip that and only add their package to the
                    // retry list.
                    if (status == RetryStatus.NIL) {
                        // 此时设置为准备重试
                        RetryManager.getInstance().addRetryTimerList(this);
                        RetryManager.getInstance().setRetryStatus(RetryStatus.PREPARE_RETRY);
                        startTimer();
                    }
                    if (transportPackage != null) {
                        // removeAll compares with equals, so a partly sent item stays in the
                        // package and is resent whole.
                        transportPackage.getTransportItemList().removeAll(completedItems);
                        RetryManager.getInstance().getRetryTransportPackage().add(transportPackage);
                    }
                    // Returning here keeps the clearAllTimer call below from running on the retry
                    // path.
                    return;
                } else if (e instanceof SocketWaitTimeoutException) {
                    // A wait timeout ends the send as a connect error, with no retry.
                    AmiSender.getInstance().stopSend(
                            AmiError.TransportError.Send_Connect_Error);
                } else {
                    LogUtil.e(e);
                    AmiSender.getInstance().stopSend(
                            AmiError.TransportError.Send_Data_Error);
                }
            }
            // Reached for non-retry exceptions and when sending was already stopped.
            RetryManager.getInstance().clearAllTimer();
        }
    }

    @Override
    public void onAfterRequest(List<Object> returnEntityList) throws Exception {
        // Clears the per-call state once the request completes.
        transportError = null;
        transportPackage = null;
        completedItems = null;
    }

}

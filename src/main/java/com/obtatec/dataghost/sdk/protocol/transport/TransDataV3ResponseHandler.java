/*
 * Receives one transport package per call on the receiving side, matching the V3 sender. It reads
 * two objects, a data type and the item-list JSON, and rebuilds the items with the class for that
 * type. For file-mode types it then reads each item's bytes, either into a new file or, for items
 * flagged as existing, through writeInputStreamToLog against an existing path. Items received in
 * full are added to completedItems. A zero-byte item or a socket exception sends onException to
 * launchRetry, which drops the completed items and hands the rest to RetryManager if the peer
 * supports "REQUEST_RETRY_TRANS_DATA". Otherwise the handler removes itself from the receive
 * model.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiReceiveListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.exception.BreakAndRetryException;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CustomerResponseHandler;
import com.obtatec.dataghost.sdk.protocol.ProtocolType;
import com.obtatec.dataghost.sdk.retry.RetryManager;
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
 * 接收端接收数据。 V3的接收数据，先读取数据类型和数据项列表，再逐项接收文件内容，出现网络异常时发起重试。
 */
public class TransDataV3ResponseHandler extends CustomerResponseHandler {
    /**
     * Set by any size mismatch or by an empty package, and not reset between items.
     */
    private AmiError.TransportError transportError = null;
    /**
     * Created with the handler and filled after the header is read, so launchRetry can use it;
     * after onAfterResponse sets it to null, launchRetry does nothing.
     */
    private TransportPackage transportPackage = new TransportPackage();
    /**
     * Items received in full; a retry asks only for the rest.
     */
    private List<TransportItem> completedItems = new ArrayList<TransportItem>();

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> executeResponse(InputStream inputStream,
            OutputStream outputStream, Object... effectParams) throws Exception {
        PerformanceLog.logBegin("接收数据");
        IAmiReceiveListener receiveListener = AmiListenerRegister.getInstance()
                .getReceiveListener();
        // 表示开始接收总数据
        receiveListener.onReceiveDataTotalBegin();
        // 读取包的类型和数据
        List<Object> readObjList = AmiFileUtil.readObjects(inputStream, 2);
        DataType dataType = (DataType) readObjList.get(0);
        String itemDatas = (String) readObjList.get(1);
        // The element class comes from getItemClass for this data type; the casts below rely on it
        // giving FileTransportItem for file-mode types and OwnAppTransportItem for OWNAPP types.
        List<TransportItem> transportItems = (List<TransportItem>) CommonUtil.getEntityList(itemDatas,
                getItemClass(dataType));
        LogUtil.i("收到的数据类型：" + dataType + "=====" + transportItems);
        transportPackage.setDataType(dataType);
        transportPackage.setTransportItemList(transportItems);
        receiveListener.onReceiveDataPackageBegin(transportPackage);
        if (!transportPackage.isEmpty()) {
            TransportMode transportMode = ExchangeUtil
                    .getTransportMode(dataType);
            for (TransportItem transportItem : transportPackage
                    .getTransportItemList()) {
                PerformanceLog.logBegin("接收item数据");
                // 表示开始接收一项数据
                receiveListener.onReceiveDataItemBegin(transportItem);
                if (transportMode == TransportMode.File_Mode) {// 文件模式
                    FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                    String sendPath = (String) fileTransportItem
                            .getTransportData();
                    long size = fileTransportItem.getSize();
                    // 把输入流的数据写到文件中
                    long receiveFileSize;
                    String receivePath;
                    // For an existing file, the incoming bytes go to writeInputStreamToLog
                    // together with getRealTransportSize, and the receive path points at the
                    // existing file instead of a new one.
                    if (fileTransportItem.isExisted()) { // 当文件已存在时,此时进行秒传
                        receivePath = AmiFileUtil.getExistedFilePath(sendPath, dataType);
                        receiveFileSize = AmiFileUtil
                                .writeInputStreamToLog(inputStream, size,
                                        fileTransportItem.getRealTransportSize(), receiveListener, fileTransportItem);
                    } else {
                        // 从输入流中接收数据，通过规则生成接收文件的文件名
                        String expandData = getExpandData(fileTransportItem);
                        receivePath = AmiFileUtil.getNewFilePath(sendPath,
                                dataType, expandData);
                        receiveFileSize = AmiFileUtil
                                .writeInputStreamToFile(inputStream,
                                        receivePath, size, receiveListener,
                                        fileTransportItem);
                    }
                    // This check after each file makes a stopped receive throw instead of
                    // reporting item results; onException then skips the retry because the
                    // receiver is stopped.
                    if (AmiReceiver.getInstance().isReceiveStoped()) {
                        LogUtil.e("传输已经中断，停止接收");
                        throw new Exception("接收停止");
                    }
                    // Example: the sender dies before sending any byte of a 500-byte item, so 0 is
                    // returned; this is treated as a sender failure, and onException retries it if
                    // the peer supports retry.
                    if (receiveFileSize == 0) {
                        throw new BreakAndRetryException("此时接收到的数据大小为0，认为此时旧手机端发生了异常，进行重试");
                    }
                    // A partial size fails this item only; the loop moves on, and the item stays
                    // out of completedItems, so a retry requests it again.
                    if (size != receiveFileSize) {
                        LogUtil.e("期望size!=实际receiveFileSize, 期望size="
                                + size + ", 实际receiveFileSize="
                                + receiveFileSize);
                        transportError = AmiError.TransportError.Receive_Data_Error;
                        receiveListener.onReceiveDataItemFailed(transportItem, transportError);
                    } else {
                        // 设置接收的文件路径名
                        fileTransportItem.setReceivePath(receivePath);
                        // 表示某种类型的一项数据接收成功
                        receiveListener.onReceiveDataItemSuccess(transportItem);
                        // Recorded so that launchRetry removes this item from the retry package.
                        completedItems.add(transportItem);
                    }
                } else {
                    // 表示非文件时，而某种类型的一项数据接收成功
                    receiveListener.onReceiveDataItemSuccess(transportItem);
                }
                PerformanceLog.logEnd();
            }
        } else {
            LogUtil.e("收到的数据为空");
            transportError = AmiError.TransportError.Receive_Data_Error;
        }
        // The package succeeds only if no item had a size mismatch and the package was not empty.
        if (transportError == null) {
            receiveListener.onReceiveDataPackageSuccess(transportPackage);
        } else {
            receiveListener.onReceiveDataPackageFailed(transportPackage,
                    transportError);
        }
        LogUtil.i("已经成功接收到的数据类型数："
                + ModelManager.getReceiveModel().getCompleteCount() + "，需要接收总数："
                + ModelManager.getReceiveModel().getTotalCount());
        // 完成了所有的传输项接收，则进行完成回调
        if (ModelManager.getReceiveModel().getCompleteCount() == ModelManager
                .getReceiveModel().getTotalCount()) {
            // This method changes neither count, so total success depends on the receive model
            // having been updated elsewhere by the time this check runs.
            receiveListener.onReceiveDataTotalSuccess();
        }
        PerformanceLog.logEnd();
        // A stop that happens during the callbacks above throws here, which sends handling to
        // onException instead of the removal below.
        if (AmiReceiver.getInstance().isReceiveStoped()) {
            LogUtil.e("传输已经中断，停止接收");
            throw new Exception("接收停止");
        }
        // Normal-path removal; onException does the removal on failures that do not start a retry.
        AmiModelManager.getAmiReceiveModel().removeTransDataResponseHandler(
                this);
        return null;
    }

    /**
     * Returns the package name of OWNAPP and PRIVATE_OWNAPP items, and null for any other type;
     * the value is passed to getNewFilePath.
     */
    private String getExpandData(FileTransportItem fileTransportItem) {
        String expandData = null;
        if (fileTransportItem.getDataType() == DataType.OWNAPP
                || fileTransportItem.getDataType() == DataType.PRIVATE_OWNAPP) {
            //ownapp使用包名作为扩展数据
            OwnAppTransportItem item = (OwnAppTransportItem)fileTransportItem;
            expandData = item.getPackageName();
        }
        return expandData;
    }

    @Override
    public void onException(Exception e) {
        // Exceptions are handled only while the receive model is in RECEIVING_DATA.
        if (ModelManager.getReceiveModel().getReceiveStatus() == ReceiveStatus.RECEIVING_DATA) {
            LogUtil.e("接收时异常:" + e.getMessage());
            if (!AmiReceiver.getInstance().isReceiveStoped()) {
                // Zero-byte items and socket exceptions count as retryable; any other exception
                // stops the receive with a data error.
                if (e instanceof BreakAndRetryException || e instanceof SocketException) {
                    //支持重试，让对方进行重试
                    if (ProtocolType.isProtocolSupported("REQUEST_RETRY_TRANS_DATA")) {
                        // Returning leaves this handler registered in the receive model while the
                        // retry runs; the removal below runs only when no retry starts.
                        launchRetry();
                        return;
                    } else {
                        // The peer cannot retry, so the receive ends as a connect error.
                        AmiReceiver.getInstance().stopReceive(AmiError.TransportError.Receive_Connect_Error);
                    }
                } else {
                    //不需要重试，停止传输
                    LogUtil.e(e);
                    AmiReceiver.getInstance().stopReceive(AmiError.TransportError.Receive_Data_Error);
                }
            }
            AmiModelManager.getAmiReceiveModel()
                    .removeTransDataResponseHandler(this);
        }
    }

    @Override
    public void onAfterResponse(List<Object> returnEntityList) throws Exception {
        // After this clear, launchRetry has nothing to send because transportPackage is null.
        transportError = null;
        transportPackage = null;
        completedItems = null;
    }

    @Override
    public void launchRetry() {
        if (transportPackage != null) {
            // Items that had a size mismatch and items of a non-file mode stay in the package and
            // are retried.
            transportPackage.getTransportItemList().removeAll(completedItems);
            LogUtil.i("开始重试，重试数据为" + transportPackage);
            RetryManager.getInstance().startRetry(transportPackage);
        }
    }

}

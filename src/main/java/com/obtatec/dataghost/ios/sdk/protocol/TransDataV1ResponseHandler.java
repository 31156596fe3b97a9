/*
 * Receives one package in the format written by TransDataV1RequestHandler. It reads one JSON
 * header, rebuilds SystemDataTransportItem or FileTransportItem objects from the iOS items, then
 * reads each file item's bytes into a new file, or passes them to writeInputStreamToLog for files
 * that already exist. Outcomes go to the receive listener, and the fields keep the package and its
 * completed items so launchRetry can restart with only the rest. Zero-byte reads and socket errors
 * go to retry when REQUEST_RETRY_TRANS_DATA is supported; otherwise receiving stops. The handler
 * removes itself from the receive model after a normal finish and after any exception not handed
 * to retry.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosTransportPackage;
import com.obtatec.dataghost.ios.utils.FileUtil;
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

public class TransDataV1ResponseHandler extends CustomerResponseHandler{
    /**
     * Null while every file item arrives in full; set to Receive_Data_Error on an empty package or
     * a size mismatch.
     */
    private AmiError.TransportError transportError = null;
    /**
     * Starts as an empty package that executeResponse fills with the header's data type and
     * rebuilt items; launchRetry reuses it.
     */
    private TransportPackage transportPackage = new TransportPackage();
    /**
     * Items received in full with their receive path set; launchRetry subtracts these before
     * restarting.
     */
    private List<TransportItem> completedItems = new ArrayList<TransportItem>();

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> executeResponse(InputStream inputStream, OutputStream outputStream, Object... obj)
        throws Exception {
        PerformanceLog.logBegin("接收数据");
        IAmiReceiveListener iAmiReceiveListener = AmiListenerRegister.getInstance().getReceiveListener();
        iAmiReceiveListener.onReceiveDataTotalBegin();
        // Exactly one JSON block is read, matching the single header the sender writes before any
        // file bytes.
        List<String> packageInfoStrList = AmiFileUtil.readBigJson(inputStream, 1);
        String packageJsonStr = packageInfoStrList.get(0);
        IosTransportPackage iosTransportPackage = CommonUtil.getEntity(packageJsonStr , IosTransportPackage.class);
        // The header carries the data type as a string; it is mapped back to DataType, whose
        // isSystemData flag decides how each item is rebuilt.
        DataType dataType = DataType.swapDataType(iosTransportPackage.getDataType());
        LogUtil.i("收到的数据类型："+ dataType+"=====");
        transportPackage.setDataType(dataType);

        List<TransportItem>  transportItemList= new ArrayList<TransportItem>();
        for(IosFileTransportItem iosFileTransportItem: iosTransportPackage.getTransportItemList()){
            if(dataType.isSystemData()){
                transportItemList.add(new SystemDataTransportItem().getTransportItem(iosFileTransportItem));
            }else{
                transportItemList.add(new FileTransportItem().getTransportItem(iosFileTransportItem));
            }
        }

        transportPackage.setTransportItemList(transportItemList);
        iAmiReceiveListener.onReceiveDataPackageBegin(transportPackage);
        if (!transportPackage.isEmpty()) {
            TransportMode transportMode = ExchangeUtil.getTransportMode(dataType);
            for (TransportItem iTransportItem : transportPackage.getTransportItemList()) {
                PerformanceLog.logBegin("接收item数据");
                iAmiReceiveListener.onReceiveDataItemBegin(iTransportItem);
                if (transportMode == TransportMode.File_Mode) {
                    FileTransportItem item = (FileTransportItem)iTransportItem;
                    long size = item.getSize();
                    String sendPath = (String) item.getTransportData();
                    // Replaced in both branches below; it only becomes the item's receive path
                    // when the full size arrives.
                    String receivePath = "";
                    long receiveFileSize = 0;

                    // For an already existing file, the path is looked up rather than created. The
                    // stream, the declared size and the real transport size go to
                    // writeInputStreamToLog instead of being written to a new file.
                    if(item.isExisted()){
                        receivePath = FileUtil.getExistedFilePath(sendPath, dataType);
                        receiveFileSize= AmiFileUtil.writeInputStreamToLog(inputStream, size, item.getRealTransportSize(), iAmiReceiveListener, item);
                    }else{
                        // Only OWNAPP items supply extra data, their package name; for other types
                        // null is passed to getNewFilePath.
                        String extraInfo = getExpandData(item);
                        receivePath = FileUtil.getNewFilePath(sendPath, dataType, extraInfo);
                        receiveFileSize= AmiFileUtil.writeInputStreamToFile(inputStream, receivePath, size, iAmiReceiveListener, item);
                    }

                    // Checked after each item, so a stop ends the loop at once; the thrown
                    // exception reaches onException, which then only removes this handler because
                    // receiving is already stopped.
                    if (AmiReceiver.getInstance().isReceiveStoped()) {
                        LogUtil.e("传输已经中断，停止接收");
                        throw new Exception("接收停止");
                    }
                    // This check runs before the size comparison, so any zero-byte result, even
                    // for an item whose declared size is 0, takes the retry path rather than being
                    // reported as a mismatch.
                    if (receiveFileSize == 0){
                        throw new BreakAndRetryException("此时接收到的数据大小为0，认为此时旧手机端发生了异常，进行重试");
                    }

                    // A partial item marks the package failed but does not stop the loop; its
                    // receive path stays unset and it is not added to completedItems.
                    if (size != receiveFileSize) {
                        LogUtil.e("期望size!=实际receiveFileSize, 期望size="+size+", 实际receiveFileSize="+receiveFileSize);
                        transportError = AmiError.TransportError.Receive_Data_Error;
                    } else{
                        item.setReceivePath(receivePath); // 设置文件的真实接收位置
                        iAmiReceiveListener.onReceiveDataItemSuccess(iTransportItem);
                        completedItems.add(iTransportItem);
                    }
                } else {
                    // 非文件模式的数据项直接视为接收成功
                    iAmiReceiveListener.onReceiveDataItemSuccess(iTransportItem);
                }
                PerformanceLog.logEnd();
            } // for循环
        } else {
            LogUtil.e("收到的数据为空");
            transportError = AmiError.TransportError.Receive_Data_Error;
        }
        // 收数据结束
        if (null == transportError) {
            iAmiReceiveListener.onReceiveDataPackageSuccess(transportPackage);
        } else {
            iAmiReceiveListener.onReceiveDataPackageFailed(transportPackage, transportError);
        }
        LogUtil.i("已经成功接收到的数据类型数："
                +ModelManager.getReceiveModel().getCompleteCount()+"，需要接收总数："
                +ModelManager.getReceiveModel().getTotalCount());
        // Uses the shared receive model's counters, so the total-success callback fires only when
        // its completed count equals the total.
        if(ModelManager.getReceiveModel().getCompleteCount() == ModelManager.getReceiveModel().getTotalCount()){
            iAmiReceiveListener.onReceiveDataTotalSuccess();
        }
        PerformanceLog.logEnd();

        // Checked again after the callbacks so a stop raised during them still ends in an
        // exception instead of a normal return.
        if (AmiReceiver.getInstance().isReceiveStoped()) {
            LogUtil.e("传输已经中断，停止接收");
            throw new Exception("接收停止");
        }
        // Deregistration happens only on a normal finish here; error paths do it in onException
        // unless a retry was launched.
        AmiModelManager.getAmiReceiveModel().removeTransDataResponseHandler(this);
        return null;
    }

    /** 获取扩展数据，如 App 的包名等 */
    private String getExpandData(FileTransportItem transportItem) {
         // A package name is taken only when the item's data type is OWNAPP, and the item is cast
         // to OwnAppTransportItem; every other type yields null.
         String packageName = null;
         if(transportItem.getDataType() == DataType.OWNAPP){
             OwnAppTransportItem ownAppTransportItem = (OwnAppTransportItem) transportItem;
             packageName = ownAppTransportItem.getPackageName();
         }
        return packageName;
    }

    @Override
    public void onException(Exception e) {
        // 接收时发生异常
        if (ModelManager.getReceiveModel().getReceiveStatus() == ReceiveStatus.RECEIVING_DATA) {
            LogUtil.e("接收时异常:" + e.getMessage());
            if (!AmiReceiver.getInstance().isReceiveStoped()) {
                // A zero-byte read and a socket error are treated alike, as a break in the
                // connection that may be retried.
                if (e instanceof BreakAndRetryException || e instanceof SocketException) {
                    if(ProtocolType.isProtocolSupported("REQUEST_RETRY_TRANS_DATA")){
                       launchRetry();
                       return; // 不清除数据接收 handler
                    }else{
                        // 不支持协议直接停止
                        AmiReceiver.getInstance().stopReceive(AmiError.TransportError.Receive_Connect_Error);
                    }
                } else {
                    LogUtil.e(e);
                    AmiReceiver.getInstance().stopReceive(AmiError.TransportError.Receive_Data_Error);
                }
            }
            // Reached after a stop or a non-retryable error, so the handler is no longer needed by
            // the receive model.
            AmiModelManager.getAmiReceiveModel().removeTransDataResponseHandler(this);
        }
    }

    @Override
    public void onAfterResponse(List<Object> outList) throws Exception {
        // Clears per-response state; launchRetry's null check then makes a later call do nothing.
        transportError = null;
        transportPackage =  null;
        completedItems = null;
    }

    @Override
    public void launchRetry() {
        // The retry package is this same package with completed items removed. For example, with
        // three items of which one finished, startRetry receives the two unfinished ones.
        if (transportPackage != null) {
            transportPackage.getTransportItemList()
                    .removeAll(completedItems);
            LogUtil.i("开始重试，重试数据为" + transportPackage);
            RetryManager.getInstance().startRetry(transportPackage);
        }
    }
}

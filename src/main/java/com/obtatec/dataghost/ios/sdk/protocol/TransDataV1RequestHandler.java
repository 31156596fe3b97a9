/*
 * Sends one transport package over the stream: its items are converted to iOS-shaped items,
 * described in a JSON header, and then each file item's bytes are streamed while the send listener
 * gets progress and result callbacks. The package, the error and the list of fully written items
 * are kept in fields for the length of a request. On a SocketException, onException uses them to
 * queue only the unfinished items for retry. onAfterRequest resets them, and executeRequest
 * expects the package as obj[0].
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosTransportPackage;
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

public class TransDataV1RequestHandler extends CustomerRequestHandler {
	/**
	 * Stays null while every item is written in full; an empty package or a short write sets
	 * Send_Data_Error, which later selects the package-failed callback instead of the success one.
	 */
	private AmiError.TransportError transportError = null;
	/**
	 * Held in a field rather than a local so onException can pass the same package, with finished
	 * items removed, to the retry manager.
	 */
	private TransportPackage transportPackage = null;
	/**
	 * Only items whose written byte count matched their size are added, so the retry path resends
	 * just the items that were unfinished or failed.
	 */
	private List<TransportItem> completedItems = new ArrayList<TransportItem>();

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> executeRequest(InputStream inputStream, OutputStream outputStream, Object... obj) throws Exception {
        PerformanceLog.logBegin("传输");
        IAmiSendListener iAmiSendListener = AmiListenerRegister.getInstance().getSendListener();
        // The caller must pass a TransportPackage first in the varargs, or this cast throws before
        // any callback fires.
        transportPackage = (TransportPackage) obj[0];
        iAmiSendListener.onSendDataPackageBegin(transportPackage);
        IosTransportPackage iosTransportPackage = new IosTransportPackage(transportPackage.getDataType().toString());

        // 转换数据项为 IOS 数据项
        List<IosFileTransportItem> iosFileTransportItemList = new ArrayList<IosFileTransportItem> ();
        IosFileTransportItem iosFileTransportItem;
        // System data types carry SystemDataTransportItem and all others FileTransportItem; the
        // cast selects which IosFileTransportItem constructor builds the header entry.
        for(TransportItem iTransportItem : transportPackage.getTransportItemList()){
            if(transportPackage.getDataType().isSystemData()){
                iTransportItem = (SystemDataTransportItem) iTransportItem;
                iosFileTransportItem = new IosFileTransportItem((SystemDataTransportItem)iTransportItem);
                iosFileTransportItemList.add(iosFileTransportItem);
            }else{
                iTransportItem = (FileTransportItem) iTransportItem;
                iosFileTransportItem = new IosFileTransportItem((FileTransportItem)iTransportItem);
                iosFileTransportItemList.add(iosFileTransportItem);
            }
        }

        iosTransportPackage.setTransportItemList(iosFileTransportItemList);
        // The whole package description is written and flushed before any file bytes, so the
        // receiver can read this single JSON header and learn each item's size before the raw data
        // follows.
        String packageJsonStr = CommonUtil.serialize(iosTransportPackage);
        AmiFileUtil.writeBigJson(outputStream, packageJsonStr);
        outputStream.flush();
        // An empty package still sends its header, but no item bytes follow and the package is
        // reported as failed.
        if (!transportPackage.isEmpty()) {
            TransportMode transportMode = ExchangeUtil.getTransportMode(transportPackage.getDataType());
            for (TransportItem iTransportItem : transportPackage.getTransportItemList()) {
                PerformanceLog.logBegin("传输item");
                iAmiSendListener.onSendDataItemBegin(iTransportItem);
                // Only File_Mode items stream bytes here; other items get the begin callback but
                // are neither counted as completed nor reported as item successes.
                if (transportMode == TransportMode.File_Mode) {
                    FileTransportItem item = (FileTransportItem)iTransportItem;
                    String dataPath = (String) item.getTransportData();
                    long size = item.getSize();
                    long byteSize = 0;

                    // For a file the receiver already has, the size-only overload is used and
                    // dataPath is not read; the receiver handles these items with
                    // writeInputStreamToLog.
                    if(item.isExisted()){
                       LogUtil.i("文件已存在，此时进行秒传，文件为="+item.getSendPath());
                        byteSize = AmiFileUtil.writeFileToOutputStream(size, outputStream, iAmiSendListener, iTransportItem);
                    }else{
                        byteSize = AmiFileUtil.writeFileToOutputStream(dataPath, outputStream, iAmiSendListener, iTransportItem);
                    }

                    outputStream.flush();
                    // For example, size 1000 with byteSize 600 marks the package failed and leaves
                    // the item out of completedItems, but the loop still goes on to the next item.
                    if (byteSize != size) {
                        LogUtil.w("传输项未将全部字节发送成功("+byteSize+"/"+size+")，可能发生了停止事件 "+item);
                        transportError = AmiError.TransportError.Send_Data_Error;
                    } else {
                        completedItems.add(iTransportItem);
                        iAmiSendListener.onSendDataItemSuccess(iTransportItem);
                    }
                }
                PerformanceLog.logEnd();
            }
        } else {
            LogUtil.e("提供的数据异常");
            transportError = AmiError.TransportError.Send_Data_Error;
        }
        // A single short item is enough to report the whole package as failed, even if the other
        // items succeeded.
        if (null == transportError) {
            iAmiSendListener.onSendDataPackageSuccess(transportPackage);
        } else {
            iAmiSendListener.onSendDataPackageFailed(transportPackage, transportError);
        }
        LogUtil.i("已经成功发送的数据类型数："+ ModelManager.getSendModel().getCompleteCount()+"，需要发送的总数："+ ModelManager.getSendModel().getTotalCount());
        // The counts come from the shared send model, so the total-success callback fires only
        // once its completed count reaches the total.
        if(ModelManager.getSendModel().getCompleteCount() == ModelManager.getSendModel().getTotalCount()){
            iAmiSendListener.onSendDataTotalSuccess();
        }
        PerformanceLog.logEnd();
        return null;
    }

    @Override
    public void onException(Exception e) {
        // 发送时发生异常
		if (ModelManager.getSendModel().getSendStatus() == SendStatus.SENDING_DATA) {
			LogUtil.e("发送时异常:" + e.getMessage());
			// If sending was already stopped, no new stop or retry is started and only the timers
			// are cleared.
			if (!AmiSender.getInstance().isSendStoped()) {
                // Network failures are retried rather than ending the send. The request is stopped
                // first, and the retry timer is registered only when no retry is under way, so
                // repeated socket errors do not stack timers.
                if(e instanceof SocketException){
                    // 网络异常
                    stopRequest();
                    LogUtil.e("发送时发现网络异常:"+e.getMessage());
                    RetryStatus retryStatus = RetryManager.getInstance()
								.getRetryStatus();
						if (retryStatus == RetryStatus.NIL) {
							// 尚未进入重试时，准备重试
                        RetryManager.getInstance().addRetryTimerList(this);
                        RetryManager.getInstance().setRetryStatus(RetryStatus.PREPARE_RETRY);
                        startTimer();
						}
                    // The package is null when executeRequest never stored one. Otherwise the
                    // completed items are removed so the queued retry package holds only what
                    // still needs sending.
                    if(transportPackage != null) {
                        // 过滤已完成的项(正执行写或读的项不会被收集)
                        transportPackage.getTransportItemList().removeAll(completedItems);
                        RetryManager.getInstance().getRetryTransportPackage()
                                .add(transportPackage);
                    }
                    // Returning here skips clearAllTimer, which keeps the retry timer that was
                    // just started alive.
                    return;
                }else if (e instanceof SocketWaitTimeoutException) {
                    AmiSender.getInstance().stopSend(AmiError.TransportError.Send_Connect_Error);
                } else {
                    LogUtil.e(e);
    				AmiSender.getInstance().stopSend(AmiError.TransportError.Send_Data_Error);
                }
			}
			// This is reached for non-network failures or when the sender had already stopped, so
			// no retry timer should remain.
			RetryManager.getInstance().clearAllTimer();
		}
    }

    @Override
    public void onAfterRequest(List<Object> list) throws Exception {
        // All per-request state is dropped once the request finishes.
        transportError = null;
        transportPackage = null;
        completedItems = null;
    }
}

/*
 * Sends one TransportPackage per call to handle, as the sending side of REQUEST_TRANS_DATA. A
 * sized JSON header (a TransportPackage2 of IosFileTransportItem entries) goes out first. In file
 * mode each file then follows in header order, or a stop marker for items marked existing. Results
 * go to the send listener per item, per package and, once the connect model's finished and pending
 * counts are equal, for the whole transfer. On a SocketException onError puts the unsent rest of
 * the package on RetryManager's queue; other errors are reported to SendController and clear all
 * retry tasks.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.TransportPackage2;
import com.obtatec.dataghost.sdk.SendController;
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
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.TraceUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有选择数据发送逻辑
 */
public class SendDataProtocol extends CustomProtocolHandler {

	/**
	 * Set by a short send or an empty package and never reset within handle, so one failure makes
	 * the whole package report failure.
	 */
	private TransportError sendError = null;
	private TransportPackage transportPackage = null;
	/**
	 * Items whose full size was sent; onError removes them from the package before queuing it for
	 * retry.
	 */
	private List<TransportItem> sentItems = new ArrayList<TransportItem>();

	@Override
	public String getProtocolName() {
		return "REQUEST_TRANS_DATA";
	}

	@Override
	public List<Object> handle(InputStream input, OutputStream output, Object... args) throws Exception {
		TraceUtil.beginTrace("传输");
		SendProgressListener listener = ClientController.getInstance().getSendListener();
		//1.准备向新手机传数据，1.1.通知AppUI数据准备开始
		transportPackage = (TransportPackage) args[0];
		listener.onSendDataTypeBegin(transportPackage);
		//2.发送一个TransportPackage的数据信息
		TransportPackage2 transportPackage2 = new TransportPackage2(transportPackage.getDataType().toString());
		List<IosFileTransportItem> transportItems = new ArrayList<IosFileTransportItem>();
		for (TransportItem transportItem : transportPackage.getTransportItemList()) {
			if (transportPackage.getDataType().isSystemData()) {
				// Only system data types take this cast; every other type must hold
				// FileTransportItem items or the cast below fails.
				transportItems.add(new IosFileTransportItem((SystemDataTransportItem) transportItem));
			}else {
				transportItems.add(new IosFileTransportItem((FileTransportItem) transportItem));
			}
		}
		transportPackage2.setTransportItemList(transportItems);
		TransferHelper.writeSizedStrings(output, CommonUtil.toJson(transportPackage2));
		// The header is flushed before any file bytes so the receiver can parse it and learn the
		// item order first.
		output.flush();
		//3.传输item
		if (!transportPackage.isEmpty()) {
			TransportMode tm = ExchangeUtil.getTransportMode(transportPackage.getDataType());
			for (TransportItem transportItem : transportPackage.getTransportItemList()) {
				TraceUtil.beginTrace("传输item");
				//4.0.准备传输item
				listener.onSendItemBegin(transportItem);
				long useTransportFileSize = 0;
				// Outside File_Mode nothing past the header is written for an item, and it is
				// neither reported as sent nor added to sentItems.
				if (tm == TransportMode.File_Mode) {
					FileTransportItem fileTransportItem = ((FileTransportItem) transportItem);
					String path = (String) fileTransportItem.getTransportData();
					long fileSize = fileTransportItem.getSize();
					//4.1.传输文件
					if (fileTransportItem.isExisted()) {
						Logger.info("文件已存在，此时进行秒传，文件为=" + fileTransportItem.getSendPath());
						// An existing file sends only a stop marker; its returned count must still
						// equal fileSize for the item to count as sent.
						useTransportFileSize = TransferHelper.sendStopMarker(fileSize, output, listener, transportItem);
					} else {
						useTransportFileSize = TransferHelper.sendFile(path, output, listener, transportItem);
					}
					output.flush();
					// A short count, for example 600 of 1000 bytes, marks the package failed,
					// while the loop still goes on to the next item.
					if (useTransportFileSize != fileSize) {
						// 4.2.1.未将全部字节发送成功
						Logger.warn("传输项未将全部字节发送成功(" + useTransportFileSize
								+ "/" + fileSize
								+ ")，可能发生了停止事件 " + transportItem);
						sendError = TransportError.Send_Data_Error;
					} else {
						// 4.2.2.文件传输成功
						sentItems.add(transportItem);
						listener.onSendItemSuccess(transportItem);
					}
				}
				TraceUtil.endTrace();
			}
		} else {
			Logger.error("提供的数据异常");
			sendError = TransportError.Send_Data_Error;
		}
		//5.通知UI数据包的传输结果
		if (sendError == null) {
			listener.onSendDataTypeSuccess(transportPackage);
		} else {
			listener.onSendDataTypeFailed(transportPackage, sendError);
		}
		Logger.info("已经成功发送的数据类型数：" + ModelRegistry.getConnectModel().getFinishedCount() + "，需要发送的总数：" + ModelRegistry.getConnectModel().getPendingCount());
		// handle does not change either count; the whole transfer is reported only if they are
		// equal here.
		if (ModelRegistry.getConnectModel().getFinishedCount() == ModelRegistry.getConnectModel().getPendingCount()) {
			//6.通知UI全部传输完成
			listener.onSendDataSuccess();
		}
		TraceUtil.endTrace();
		return null;
	}
	
	@Override
    public void onError(Throwable throwable) {
        if (ModelRegistry.getConnectModel().getSendStatus() == SendStatus.SENDING_DATA) {
            Logger.error("发送时异常:" + throwable.getMessage());
            if (SendController.getInstance().isSending()) {
                // On a network error the first failure, seen while the retry status is NIL,
                // schedules this protocol, moves the status to PREPARE_RETRY and starts the timer.
                // Later failures only add their packages, and return skips clearAllTasks.
                if (throwable instanceof SocketException) {
                    stopOutput();
                    Logger.error("发送时发现网络异常:" + throwable.getMessage());
                    if (RetryManager.getInstance().getRetryStatus() == RetryStatus.NIL) {
                        RetryManager.getInstance().addScheduledTask(this);
                        RetryManager.getInstance().setRetryStatus(RetryStatus.PREPARE_RETRY);
                        startTimer();
                    }
                    if (transportPackage != null) {
                        // The unsent rest of the package is queued; after finish, transportPackage
                        // is null and nothing is queued.
                        transportPackage.getTransportItemList().removeAll(sentItems);
                        RetryManager.getInstance().getRetryPackages().add(transportPackage);
                    }
                    return;
                } else if (throwable instanceof SocketWaitTimeoutException) {
                    // A wait timeout is reported as a connect error rather than retried.
                    SendController.getInstance().onSendTransportError(TransportError.Send_Connect_Error);
                } else {
                    Logger.e(throwable);
                    SendController.getInstance().onSendTransportError(TransportError.Send_Data_Error);
                }
            }
            // Every path that did not return above drops all retry tasks, including when sending
            // has already stopped.
            RetryManager.getInstance().clearAllTasks();
        }
    }

	@Override
	public void finish(List<Object> data) throws Exception {
		sendError = null;
		transportPackage = null;
		sentItems = null;
	}

}

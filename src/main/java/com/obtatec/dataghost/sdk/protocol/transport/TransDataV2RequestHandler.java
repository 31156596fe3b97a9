/*
 * Sends file payloads like the V1 sender, but after each item it waits for a one-byte answer from
 * the receiver on the input stream, so success is confirmed per item rather than assumed after
 * flushing. Errors are caught per item and recorded in the transportError field, which turns the
 * package into a failure. The most recent failing package's error becomes the total failure.
 * Because failures are caught inside the loop, one broken item does not stop the remaining items
 * or packages from being attempted. params[0] must be a List of TransportPackage.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiSendListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CustomerRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.List;

public class TransDataV2RequestHandler extends CustomerRequestHandler {

	/**
	 * Per-package error. When several items in one package fail, the last one recorded wins.
	 */
	private AmiError.TransportError transportError = null;

	@Override
	public String getProtocolType() {
		return "REQUEST_TRANS_DATA";
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Object> executeRequest(InputStream is, OutputStream os,
			Object... params) throws Exception {
		IAmiSendListener sendListener = AmiListenerRegister.getInstance()
				.getSendListener();
		sendListener.onSendDataTotalBegin();
		// Holds the error of the most recent failing package; if it is still null at the end,
		// every package succeeded.
		AmiError.TransportError totalError = null;

		List<TransportPackage> transportPackages = (List<TransportPackage>) params[0];
		for (TransportPackage transportPackage : transportPackages) {
			sendListener.onSendDataPackageBegin(transportPackage);
			// Reset here so a failure in one package does not mark the next one as failed.
			transportError = null;
			if (transportPackage.isEmpty()) {
				if (transportError == null) {
					sendListener.onSendDataPackageSuccess(transportPackage);
				} else {
					sendListener.onSendDataPackageFailed(transportPackage,
							transportError);
				}
				continue;
			}

			// Decided once per package from its data type.
			TransportMode transportMode = ExchangeUtil
					.getTransportMode(transportPackage.getDataType());
			for (TransportItem transportItem : transportPackage
					.getTransportItemList()) {
				sendListener.onSendDataItemBegin(transportItem);
				try {
					if (transportMode == TransportMode.File_Mode) {
						FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
						String sendPath = (String) fileTransportItem
								.getTransportData();
						long size = fileTransportItem.getSize();
						long actualByteSize;

						// Unlike V1 there is no existing-file branch: in file mode the whole file
						// at sendPath is written.
						actualByteSize = AmiFileUtil.writeFileToOutputStream(
								sendPath, os, sendListener, transportItem);
						os.flush();
						// A short write is only logged; the item's outcome still depends on the
						// receiver's reply byte.
						if (actualByteSize != size) {
							LogUtil.w("传输项未将全部字节发送成功(" + actualByteSize + "/"
									+ size + ")，可能发生了停止事件 "
									+ fileTransportItem);
						}
					}
					// 接收方回传 1 表示该项接收成功
					int result = is.read();
					// Any value other than 1, including the -1 that read returns at end of stream,
					// counts as a receiver-side failure.
					if (result == 1) {
						sendListener.onSendDataItemSuccess(transportItem);
					} else {
						transportError = AmiError.TransportError.Receive_Data_Error;
						sendListener.onSendDataItemFailed(transportItem,
								AmiError.TransportError.Receive_Data_Error);
					}
				} catch (Exception e) {
					// A SocketException becomes Send_Connect_Error and anything else becomes
					// Send_Data_Error. The loop then moves on to the next item on the same
					// streams.
					if (e instanceof SocketException) {
						LogUtil.e("发送时发现网络异常:" + e.getMessage());
						transportError = AmiError.TransportError.Send_Connect_Error;
						sendListener.onSendDataItemFailed(transportItem,
								AmiError.TransportError.Send_Connect_Error);
					} else {
						LogUtil.e(e);
						transportError = AmiError.TransportError.Send_Data_Error;
						sendListener.onSendDataItemFailed(transportItem,
								AmiError.TransportError.Send_Data_Error);
					}
				}
			}
			// Example: if item A succeeds and item B fails with Send_Data_Error, the package is
			// reported failed with Send_Data_Error, and that error becomes the total error.
			if (transportError == null) {
				sendListener.onSendDataPackageSuccess(transportPackage);
			} else {
				sendListener
						.onSendDataPackageFailed(transportPackage,
								transportError);
				totalError = transportError;
			}

		}
		// The total failure carries only the latest package error. For example, if one package
		// fails with a connect error and a later one with a data error, Send_Data_Error is
		// reported.
		if (totalError == null) {
			sendListener.onSendDataTotalSuccess();
		} else {
			sendListener.onSendDataTotalFailed(totalError);
		}

		// No result list is produced; the outcome is reported only through the listener.
		return null;
	}
}

/*
 * Sends one TransportPackage as a retry: its DataType and the JSON of its item list.
 * RetryTransRequest reads these back under the same protocol name. RetryManager's status becomes
 * RETRYING when sending starts, NIL when it ends, and RETRY_FAILED on error.
 */
package com.obtatec.dataghost.sdk.protocol.retry;

import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.retry.RetryStatus;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.OutputStream;
import java.util.List;

public class RetryTransResponse extends CommonProtocolHandler<Object> {

	@Override
	public String getProtocolName() {
		return "REQUEST_RETRY_TRANS_DATA";
	}

	@Override
	public void onSendStart() throws Exception {
		RetryManager.getInstance().setRetryStatus(RetryStatus.RETRYING);
	}

	@Override
	public List<Object> encode(OutputStream outputStream, Object... param) throws Exception {
		// No retry is sent once ReceiveController no longer reports receiving. The exception stops the send
		// before anything is written.
		if(!ReceiveController.getInstance().isReceiving()) {
			throw new Exception("接收停止,停止重试");
		} 
		// param[0] must be a TransportPackage. A call with no argument throws
		// ArrayIndexOutOfBoundsException, and an argument of another type throws
		// ClassCastException.
		TransportPackage transportPackage = (TransportPackage) param[0];
		String json = CommonUtil.toJson(transportPackage.getTransportItemList());
		// Two values are written, type first and then JSON, which is the count and order the
		// reading side expects.
		return TransferHelper.writeObjects(outputStream, transportPackage.getDataType(), json);
	}


	@Override
	public void onSendEnd(List<Object> result) throws Exception {
		RetryManager.getInstance().setRetryStatus(RetryStatus.NIL);
	}

	/**
	 * Any failure sets the status to RETRY_FAILED. The receive-side transport error is raised only
	 * while the receive model is still in RECEIVING_DATA, so a failure after receiving has moved
	 * on changes only the retry status.
	 */
	@Override
	public void onError(Throwable e) {
		RetryManager.getInstance().setRetryStatus(RetryStatus.RETRY_FAILED);
		boolean isReceivingData = ModelRegistry.getReceiveModel().getReceiveStatus() == ReceiveStatus.RECEIVING_DATA;
		if (isReceivingData) {
			ReceiveController.getInstance().onReceiveTransportError(TransportError.Receive_Connect_Error);
		}
	}

}

/*
 * Receives a retried data batch: the stream carries a DataType and a JSON string. The JSON is
 * turned into a list using the type reference chosen for that DataType, wrapped in a
 * TransportPackage and handed to RetryManager. The shared RetryManager status is RETRYING from
 * beforeRead until the package has been passed on, and then NIL.
 */
package com.obtatec.dataghost.sdk.protocol.retry;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.retry.RetryStatus;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.util.List;

public class RetryTransRequest extends CommonModeProtocol {

	@Override
	public String getProtocolName() {
		return "REQUEST_RETRY_TRANS_DATA";
	}

	@Override
	public void beforeRead() throws Exception {
		// Every pending RetryManager task is dropped before the status becomes RETRYING.
		RetryManager.getInstance().clearAllTasks();
		RetryManager.getInstance().setRetryStatus(RetryStatus.RETRYING);
	}

	@Override
	public List<Object> readList(InputStream inputStream) throws Exception {
		// The count 2 matches the two values RetryTransResponse.encode writes, in this order: the
		// DataType, then the JSON of the item list.
		List<Object> resultList = TransferHelper.readObjects(inputStream, 2);
		DataType dataType = (DataType) resultList.get(0);
		String json = (String) resultList.get(1);
		// The element type of the list depends on dataType, so the same JSON text can yield
		// different item classes.
		List dataList = (List) CommonUtil.fromJsonToList(json, getTypeReference(dataType));
		Logger.info("收到的重试数据类型：" + dataType + "=====" + dataList);
		TransportPackage transportPackage = new TransportPackage();
		transportPackage.setDataType(dataType);
		transportPackage.setTransportItemList(dataList);
		
		RetryManager.getInstance().sendRetryPackages(transportPackage);
		RetryManager.getInstance().setRetryStatus(RetryStatus.NIL);
		
		return null;
	}
}

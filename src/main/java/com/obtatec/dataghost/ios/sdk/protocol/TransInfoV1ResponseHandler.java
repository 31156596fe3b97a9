/*
 * Handles the "REQUEST_TRANS_INFO" exchange, in which the peer's list of data packages arrives as
 * one JSON document and is turned into the receive model's transport packages. Writing answers
 * with the JSON value "1". Reading first tells the receive listener that the info transfer has
 * begun. It then reads one JSON string, and onAfterResponseRead parses that string, so it expects
 * the list that executeResponseRead returned. Each iOS package becomes a TransportPackage whose
 * items are converted one by one, and the result is stored before the listener hears success or
 * failure.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosTransportPackage;
import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TransInfoV1ResponseHandler extends CommonResponseHandler<String> {

	@Override
	public String getProtocolType() {
		return "REQUEST_TRANS_INFO";
	}

	@Override
	public List<String> executeResponseWrite(OutputStream os, List<String> readList) throws Exception {
		// Returns whatever AmiFileUtil.writeJson returns for the single value "1".
		return AmiFileUtil.writeJson(os, "1");
	}

	@Override
	public void onBeforeResponseRead() throws Exception {
		AmiListenerRegister.getInstance().getReceiveListener().onReceiveInfoTotalBegin();
	}

	@Override
	public List<String> executeResponseRead(InputStream is) throws Exception {
		// The count of 1 means the returned list holds one JSON string, which onAfterResponseRead
		// takes from index 0.
		return AmiFileUtil.readBigJson(is, 1);
	}

	@Override
	public void onAfterResponseRead(List<String> objList) throws Exception {

		// Only the first element is used, and an empty list makes this get throw
		// IndexOutOfBoundsException.
		String content = objList.get(0);
		List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();
		// The anonymous TypeReference keeps the generic element type past erasure, so the elements
		// come back as IosTransportPackage objects.
		List<IosTransportPackage> iosTransportPackages = CommonUtil.getEntityList(content,
				new TypeReference<List<IosTransportPackage>>() {
				});
		for (IosTransportPackage iosTransportPackage : iosTransportPackages) {
			// The type arrives as a string and is converted once per package, and that one
			// DataType then decides the item class for every item in the package.
			DataType dataType = DataType.swapDataType(iosTransportPackage.getDataType());
			TransportPackage transportPackage = new TransportPackage(dataType);

			List<TransportItem> items = new ArrayList<TransportItem>();
			for (IosFileTransportItem iosFileTransportItem : iosTransportPackage.getTransportItemList()) {
				// Items in a system-data package go through SystemDataTransportItem. All other
				// types go through FileTransportItem.
				if (dataType.isSystemData()) {
					items.add(new SystemDataTransportItem().getTransportItem(iosFileTransportItem));
				} else {
					items.add(new FileTransportItem().getTransportItem(iosFileTransportItem));
				}
			}
			transportPackage.setTransportItemList(items);
			transportPackages.add(transportPackage);
		}
		LogUtil.i("成功接收并转换数据信息transportPackages=" + transportPackages);
		// The packages are stored whether or not receiving was stopped, and they are in place
		// before either callback fires.
		AmiModelManager.getAmiReceiveModel().setTransportPackages(transportPackages);
		// If receiving was stopped while the list was converted, the listener gets a failure
		// carrying the transport error held by the send model, not a success.
		if (!AmiReceiver.getInstance().isReceiveStoped()) {
			AmiListenerRegister.getInstance().getReceiveListener().onReceiveInfoTotalSuccess();
		} else {
			AmiListenerRegister.getInstance().getReceiveListener()
					.onReceiveInfoTotalFailed(AmiModelManager.getAmiSendModel().getTransportError());
		}
	}
}

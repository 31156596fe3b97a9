/*
 * Supplies the default hooks for file-based data types. Selected items come from the shared
 * selection for this sender's dataType, and both load paths go through the DAO that DaoFactory
 * returns for that type. A failing DAO call is logged and swallowed, and the caller receives the
 * initial empty list instead of an exception. Subclasses reuse this and mostly override
 * createFileTransportItem to attach extra fields.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.model.ISelectedData;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FileTransportSender extends TransportSender {

	@Override
	protected List<SendDataInfo> loadAndPackageData(
			List<IDataInfo> dataInfos) {
		List<SendDataInfo> sendDataList = new ArrayList<SendDataInfo>();// 准备好要发送的数据
		// The list is created before the call so that an exception still leaves an empty, non-null
		// result.
		IDao dao = DaoFactory.getDao(dataType);
		try {
			sendDataList = dao.loadAndPackage(dataInfos);
		} catch (Exception e) {
            LogUtil.e("准备数据时出错！！！");
            LogUtil.e(e);
		}
		return sendDataList;
	}
	
	@Override
	protected List<IDataInfo> getSelectedDatas() {
		ISelectedData selector = DaoFactory.getSelectedData();
		List<IDataInfo> infoList = selector.getSelectedDataInfo(dataType);
		return infoList;
	}
	
	@Override
	protected TransportPackage createTransportPackage() {
        return new TransportPackage(dataType);
	}

	@Override
	protected FileTransportItem createFileTransportItem(SendDataInfo sendDataInfo,boolean isPackaged) {
	    FileTransportItem transportItem;
	    // Packaged items carry no size; unpackaged ones carry the data size plus its other size,
	    // e.g. 1000 + 200 gives 1200.
	    if(isPackaged){
	        transportItem = new FileTransportItem(sendDataInfo.getPath(),
                    dataType);
	    }else{
	        transportItem = new FileTransportItem(sendDataInfo.getPath(),
	                dataType,sendDataInfo.getSize()+sendDataInfo.getOtherSize());
	    }
	    
		return transportItem;
	}
	
	@Override
	protected List<SendDataInfo> loadData(List<IDataInfo> dataInfos) {
		List<SendDataInfo> sendDataList = new ArrayList<SendDataInfo>();// 准备好要发送的数据
		IDao dao = DaoFactory.getDao(dataType);
		try {
			// Unlike loadAndPackageData, this uses dao.load, which takes the same items and the
			// same empty-list fallback on error.
			sendDataList = dao.load(dataInfos);
		} catch (Exception e) {
            LogUtil.e("准备数据时出错！！！");
            LogUtil.e(e);
		}
		return sendDataList;
	}
}

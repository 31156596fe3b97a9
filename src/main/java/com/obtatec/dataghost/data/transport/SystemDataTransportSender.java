/*
 * Sends system data for its dataType by loading files straight from the system-data DAO with a
 * null condition, not from the passed item list. Each item becomes a SystemDataTransportItem with
 * a record count: 1 for call and SMS ringtones, otherwise the DAO's count under a null condition.
 * Each package is a SystemDataTransportPackage with its number fixed at 300.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.List;

public class SystemDataTransportSender extends TransportSender {

	
	@Override
	protected List<SendDataInfo> loadAndPackageData(
			List<IDataInfo> dataInfos) {
		// The files come from the system-data DAO for dataType with a null condition, not from
		// dataInfos.
		return DaoFactory.getSystemDataDao(dataType).getFiles(null);
	}
	
	/**
	 * The cast requires the item to be a SystemDataTransportItem, which createFileTransportItem
	 * guarantees for this class.
	 */
	private void setCount(DataType type, FileTransportItem transportItem) {
		if (type == DataType.CALLS_RINGTONE) {
            ((SystemDataTransportItem) transportItem)
                    .setNumberInItem(1);
		}else if(type == DataType.SMS_RINGTONE){
            ((SystemDataTransportItem) transportItem)
			        .setNumberInItem(1);
		}
		else {
            ((SystemDataTransportItem) transportItem)
                    .setNumberInItem(DaoFactory.getSystemDataDao(type)
                    .getCountByCondition(null));
		}
	}
	
	@Override
	protected TransportPackage createTransportPackage() {
        // Every package gets the same fixed number of 300, whatever it holds.
        TransportPackage transportPackage = new SystemDataTransportPackage(
                dataType);
        ((SystemDataTransportPackage) transportPackage)
                .setNumberInPackage(300);
        return transportPackage;
    }
	
	@Override
	protected FileTransportItem createFileTransportItem(SendDataInfo sendDataInfo,boolean isPackaged) {
	    FileTransportItem transportItem;
	    if(isPackaged){
	        transportItem = new SystemDataTransportItem(sendDataInfo.getPath(),
	                dataType);
	    }else{
	        transportItem = new SystemDataTransportItem(sendDataInfo.getPath(),
	                dataType,sendDataInfo.getSize()+sendDataInfo.getOtherSize());
	    }
		// The count is computed after construction, so both packaged and unpackaged items receive
		// it.
		setCount(dataType,transportItem);
		return transportItem;
	}
	
	@Override
	protected List<SendDataInfo> loadData(List<IDataInfo> dataInfos) {
		return DaoFactory.getSystemDataDao(dataType).getFileInfos(null);
	}
}

/*
 * Defines what a system data source offers: querying, inserting and counting entities, building
 * backup send entries, and restoring from backup files; AbstractSystemDao implements it. The
 * default methods only forward, so getCount, getItemCount and queryCount all return countRecords.
 */
package com.obtatec.dataghost.data.systemdata;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

public interface SystemDataSource {

	List<Md5Hashable> queryEntities(DataMarker marker);

	boolean insertEntities(List<Md5Hashable> entities);

	List<SendDataInfo> buildSizedSendInfo(DataMarker marker);

	List<SendDataInfo> buildSendDataInfos(DataMarker marker);

	DataType getDataType();

	int countRecords(DataMarker marker);

	/**
	 * AbstractSystemDao uses this both as the backup file name and as the SendDataInfo title.
	 */
	String getBackupTitle();

	boolean restoreFromFiles(List<String> titles);

	// Names the callers use for the methods above.

	default List<SendDataInfo> getSendData(DataMarker marker) {
		return buildSendDataInfos(marker);
	}

	default List<SendDataInfo> getSendDataList(DataMarker marker) {
		return buildSizedSendInfo(marker);
	}

	default int getCount(DataMarker marker) {
		return countRecords(marker);
	}

	default int getItemCount(DataMarker marker) {
		return countRecords(marker);
	}

	default int queryCount(DataMarker marker) {
		return countRecords(marker);
	}

	default boolean restoreSystemData(List<String> paths) {
		return restoreFromFiles(paths);
	}
}

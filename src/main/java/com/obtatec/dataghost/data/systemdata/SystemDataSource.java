package com.obtatec.dataghost.data.systemdata;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

/**
 * Backup and restore contract for one kind of system data.
 */
public interface SystemDataSource {

	List<Md5Hashable> queryEntities(DataMarker marker);

	boolean insertEntities(List<Md5Hashable> entities);

	List<SendDataInfo> buildSizedSendInfo(DataMarker marker);

	List<SendDataInfo> buildSendDataInfos(DataMarker marker);

	DataType getDataType();

	int countRecords(DataMarker marker);

	String getBackupTitle();

	boolean restoreFromFiles(List<String> titles);
}

/*
 * Lets an interrupted transfer be resumed for the same device IMEI. restoreUnfinishedRecords finds
 * the device's newest stored event. If that event is still at STR_PRE, its unfinished item ids
 * that still pass their provider's validity check become unfinishedData. Data picked for the
 * current transfer goes into pendingData and is exposed only while its IMEI matches the restored
 * one. Finished marks change in-memory entries, which reach storage only through updateRecords and
 * updateEvent.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.db.record.RecordStatus;
import com.obtatec.dataghost.data.db.record.entity.RecordEventEntry;
import com.obtatec.dataghost.data.db.record.entity.RecordFileDetailEntry;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
* 记录传输事件及文件明细：
* 先以STR_PRE状态保存，完成后再更新为STR_FIN状态
*/
public class TransferRecorder {
	/**
	 * Created on the first getInstance call; all state below lives in this one instance.
	 */
	private static TransferRecorder instance = null;
	/**
	 * Host user's IMEI as captured by restoreUnfinishedRecords, or NO_IMEI. Used to find the
	 * latest event, to stamp new events and to delete records.
	 */
	private String imei = null;
	/**
	 * IMEI captured when pending data was put; getPendingData compares it with imei.
	 */
	private String currentImei = null;
	private Map<DataType, List<Object>> pendingData = new HashMap<DataType, List<Object>>();
	/**
	 * Item ids per type left at STR_PRE by the last interrupted event, after validity filtering.
	 */
	private Map<DataType, List<Object>> unfinishedData = new HashMap<DataType, List<Object>>();
	
	private RecordEventEntry currentEvent = null;
	/**
	 * Every detail entry created since the last resetState; insertItems and updateItems receive
	 * the whole list each time.
	 */
	private List<RecordFileDetailEntry> recordList = new ArrayList<RecordFileDetailEntry>();
	/**
	 * Maps a type and item id to the same entry objects held in recordList, so marking an entry
	 * finished changes what updateRecords writes.
	 */
	private Map<DataType, Map<Object, RecordFileDetailEntry>> recordIndex
		= new HashMap<DataType, Map<Object, RecordFileDetailEntry>>();
	
	public static TransferRecorder getInstance() {
		if (instance == null) {
			instance = new TransferRecorder();
		}
		
		return instance;
	}
	
	private TransferRecorder() {
	}
	
	public void putPendingData(DataType type, List<Object> items) {
		currentImei = ModelRegistry.getHostModel().getCurrentUser().getImei();
		// IMEIs rejected by isLongerThanThree become NO_IMEI, the same substitution
		// restoreUnfinishedRecords makes, so both sides can still match.
		if (!CommonUtil.isLongerThanThree(currentImei)) {
			currentImei = "NO_IMEI";
		}
		pendingData.put(type, items);
	}
	
	public Map<DataType, List<Object>> getPendingData() {
		// 前次的IMEI与当前的IMEI不一致时返回空表
		if (currentImei != null && currentImei.equals(imei)) {
			return pendingData;
		}
		
		// Also reached when currentImei is null after clearPendingData, or when
		// restoreUnfinishedRecords has not yet set imei; a fresh empty map is returned.
		return new HashMap<DataType, List<Object>>();
	}
	
	public boolean hasPendingData() {
		// Checks the stored map without the IMEI match, so this can be true while getPendingData
		// returns an empty map.
		return !pendingData.isEmpty();
	}
	
	public void clearPendingData() {
		currentImei = null;
		pendingData.clear();
	}
	
	public void restoreUnfinishedRecords() {
		// Cleared first, so a device with no events or with a finished latest event ends with no
		// unfinished data.
		unfinishedData.clear();
		
		imei = ModelRegistry.getHostModel().getCurrentUser().getImei();
		if (!CommonUtil.isLongerThanThree(imei)) {
			Logger.warn("当前设备IMEI号无效:" + imei + "被记录的IMEI为：NO_IMEI");
			imei = "NO_IMEI";
		}
		
		RecordEventEntry latestEvent = findLatestEvent(imei);
		Logger.info("IMEI:" + imei + "最近一次的事件为:" + latestEvent);
		
		if (latestEvent != null) {
			// Only a latest event still at STR_PRE marks an interrupted transfer.
			if (latestEvent.getStatus() == RecordStatus.STR_PRE) {
				Logger.info("存在的最近一次的事件为未完成，开始启动历史记录分析 ... ");
				
				List<DataType> unfinishedTypes = findUnfinishedDataTypes(latestEvent.getId());
				Logger.info("未完成的数据类型包括:" + unfinishedTypes);
				unfinishedData = filterValidData(loadRecordItems(latestEvent.getId(), unfinishedTypes));
				
			} else {
				Logger.info("IMEI:" + imei + "最近一次的事件为完成！无需启动记录分析！");
			}
		}
	}
	
	private RecordEventEntry findLatestEvent(String imei) {
		List<RecordEventEntry> eventPool = DataFactory.getRecordStore().getEventsByImei(imei);
		if (!CommonUtil.isEmpty(eventPool)) {
			RecordEventEntry latestEvent = null;
			
			for (RecordEventEntry event : eventPool) {
				// The highest id is taken as the newest event; for ids 3, 7 and 5 the event with
				// id 7 is returned.
				if ((latestEvent == null) || (event.getId() > latestEvent.getId())) {
					latestEvent = event;
				}
			}
			
			return latestEvent;
		}
		
		return null;
	}
	
	private List<DataType> findUnfinishedDataTypes(long eventId) {
		List<DataType> results = new ArrayList<DataType>();
		Map<DataType,Long> stats = DataFactory.getRecordStore().countItemsByStatus(eventId, RecordStatus.STR_PRE);
		
		for (Entry<DataType,Long> entry : stats.entrySet()) {
			// Drops types whose STR_PRE item count is zero.
			if (entry.getValue() > 0) {
				results.add(entry.getKey());
			}
		}
		
		return results;
	}
	
	public List<DataType> getAllDataTypes() {
		Set<DataType> typeSet = new HashSet<DataType>();
		
		// A set merges both sources, so a type present in both appears once; the result order
		// follows HashSet iteration.
		if (!getPendingData().isEmpty()) {
			typeSet.addAll(getPendingData().keySet());
		}

		if (!unfinishedData.isEmpty()) {
			typeSet.addAll(unfinishedData.keySet());
		}
		
		return new ArrayList<DataType>(typeSet);
	}
	
	private Map<DataType, List<Object>> loadRecordItems(Long eventId, List<DataType> unfinishedTypes) {
		Map<DataType, List<Object>> results = new HashMap<DataType, List<Object>>();
		
		for (DataType dataType : unfinishedTypes) {
			Iterable<RecordFileDetailEntry> entries = DataFactory.getRecordStore().getItemsByStatus(eventId, dataType, RecordStatus.STR_PRE);
			List<Object> values = new ArrayList<Object>();
			
			for (RecordFileDetailEntry entry : entries) {
				values.add(entry.getItemId());
			}
			
			results.put(dataType, values);
		}
		
		return results;
	}
	
	private Map<DataType, List<Object>> filterValidData(Map<DataType, List<Object>> source) {
		Map<DataType, List<Object>> result = new HashMap<DataType, List<Object>>();
		
		for (Entry<DataType, List<Object>> entry : source.entrySet()) {
			DataType dataType = entry.getKey();
			
			// System types are kept with an empty list. They count in getAllDataTypes but not in
			// hasUnfinishedData.
			if (dataType.isSystemData()) {
				result.put(dataType, new ArrayList<Object>());
				Logger.info("dataType为系统数据类型，此时不需要判断是否有效。dataType=" + dataType);
				continue;
			}
			
			DataProvider dataProvider = DataFactory.createProvider(dataType);
			// The set removes duplicate ids, so the resulting list has no fixed order.
			Set<Object> validValues = new HashSet<Object>();
			
			for (Object item : entry.getValue()) {
				boolean valid = dataProvider.isValid(item);
				
				if (valid) {
					validValues.add(item);
				} else {
					Logger.info("数据类型" + dataType + "的数据" + item + "为无效 ... ");
				}
			}
			
			result.put(dataType, new ArrayList<Object>(validValues));
		}
		
		return result;
	}

	public boolean hasUnfinishedData() {
		// A type mapped to an empty list, such as a system type, does not count.
		for (Entry<DataType, List<Object>> entry : unfinishedData.entrySet()) {
			if (entry.getValue().size() > 0) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean hasNoData() {
		if (hasUnfinishedData()) {
			return false;
		} else {
			return !hasPendingData();
		}
	}
	
	public Map<DataType,Integer> getUnfinishedCounts() {
		Map<DataType,Integer> stats = new HashMap<DataType,Integer>();
		
		for (Entry<DataType, List<Object>> entry : unfinishedData.entrySet()) {
			stats.put(entry.getKey(), entry.getValue().size());
		}
		
		return stats;
	}
	
	public List<Object> getDataOf(DataType dataType) {
		// Unfinished data wins over pending data for the same type, and pending data is still
		// subject to the IMEI match.
		if (unfinishedData.containsKey(dataType)) {
			return unfinishedData.get(dataType);
		} else if (getPendingData().containsKey(dataType)) {
			return getPendingData().get(dataType);
		} else {
			return new ArrayList<Object>();
		}
	}
	
	/**
	 * Leaves imei and the event and record state untouched.
	 */
	public void reset() {
		unfinishedData.clear();
		clearPendingData();
	}
	
	public void restartRecording(List<TransportPackage> trans) {
		// Drops the in-memory event and entries, deletes every stored record for imei, then
		// inserts a new event.
		resetState();
		clearImeiRecords();
		startEvent(trans);
	}
	
	public void startEvent(List<TransportPackage> transports) {
		// A new event is inserted only when none is current; later calls add entries to the
		// existing event.
		if (currentEvent == null) {
			RecordEventEntry event = new RecordEventEntry();
			
			event.setImei(imei);
			event.setCreateTime(System.currentTimeMillis());
			event.setStatus(RecordStatus.STR_PRE);
			
			Long eventId = DataFactory.getRecordStore().insertEvent(event);
			
			event.setId(eventId);
			
			// The id is set on the event even on failure, but the event becomes current only when
			// the id is neither null nor -1.
			if (eventId != null && eventId != -1) {
				currentEvent = event;
			}
		}
		
		if (currentEvent != null) {
			if (transports != null) {
				for (TransportPackage trans : transports) {
					// 跳过APP_SD_DATA类型的数据包
					if(trans.getDataType()!= DataType.APP_SD_DATA) {
						for (TransportItem transportItem : trans.getTransportItemList()) {
							if (transportItem instanceof FileTransportItem) {
								FileTransportItem fileItem = (FileTransportItem) transportItem;
								
								// Private data types are never recorded; markItemFinished skips
								// them as well.
								if (!DataType.isPrivateData(fileItem.getDataType())) {
									RecordFileDetailEntry entry = new RecordFileDetailEntry();
									
									entry.setDataType(fileItem.getDataType());
									entry.setItemId(fileItem.getID());
									// Size starts at 0 and is set from the file item when it is
									// marked finished.
									entry.setSize(0L);
									entry.setStatus(RecordStatus.STR_PRE);
									entry.setEventId(currentEvent.getId());
									
									addRecord(fileItem.getDataType(), fileItem.getID(), entry);
								}
							}
						}
					}
				}
			}
			
			// Passes all of recordList, including entries added by earlier calls for this event.
			DataFactory.getRecordStore().insertItems(recordList);
			
		} else {
			Logger.error("插入Event信息失败");
		}
	}
	
	public void addTransportRecords(TransportPackage transport) {
		// Records nothing until startEvent has made an event current; unlike startEvent, this path
		// does not skip APP_SD_DATA packages.
		if (currentEvent != null) {
			for (TransportItem transportItem : transport.getTransportItemList()) {
				if (transportItem instanceof FileTransportItem) {
					FileTransportItem fileItem = (FileTransportItem) transportItem;
					
					if (!DataType.isPrivateData(fileItem.getDataType())) {
						RecordFileDetailEntry entry = new RecordFileDetailEntry();
						
						entry.setDataType(fileItem.getDataType());
						entry.setItemId(fileItem.getID());
						entry.setSize(0L);
						entry.setStatus(RecordStatus.STR_PRE);
						entry.setEventId(currentEvent.getId());
						
						addRecord(fileItem.getDataType(), fileItem.getID(), entry);
					}
				}
			}	
			
			DataFactory.getRecordStore().insertItems(recordList);
		}
	}
	
	private void addRecord(DataType type, Object id, RecordFileDetailEntry entry) {
		recordList.add(entry);
		
		if (!recordIndex.containsKey(type)) {
			recordIndex.put(type, new HashMap<Object, RecordFileDetailEntry>());
		}
		// A repeated type and id replaces the earlier index entry, but both entries stay in
		// recordList.
		recordIndex.get(type).put(id, entry);
	}
	
	private RecordFileDetailEntry findRecord(DataType type, Object id) {
		if (!recordIndex.containsKey(type)) {
			return null;
		}
		
		if (!recordIndex.get(type).containsKey(id)) {
			return null;
		}
		
		return recordIndex.get(type).get(id);
	}
	
	public void markItemFinished(TransportItem item) {
		if (DataType.isPrivateData(item.getDataType())) {
			return ;
		}
		
		RecordFileDetailEntry entry = findRecord(item.getDataType(), item.getID()); 
		
		// Unrecorded items are ignored; only file items carry a size, so other items keep size 0.
		if (entry != null) {
			if (item instanceof FileTransportItem) {
				entry.setSize(((FileTransportItem) item).getSize());
			}
			// Changes only memory; updateRecords must be called to store the new status.
			entry.setStatus(RecordStatus.STR_FIN);
		}
	}
	
	public void finishEvent() {
		if (currentEvent != null) {
			// Also only in memory until updateEvent writes currentEvent.
			currentEvent.setStatus(RecordStatus.STR_FIN);
		}
	}
	
	public void updateEvent() {
		Logger.info("开始更新Event ... ");
		DataFactory.getRecordStore().updateEvent(currentEvent);
		Logger.info("更新Event成功！");
	}
	
	public void updateRecords() {
		Logger.info("开始更新Record详细信息 ... ");
		DataFactory.getRecordStore().updateItems(recordList);
		Logger.info("更新Record详细信息成功！");
	}
	
	public void clearImeiRecords() {
		Logger.info("开始清除Imei相关记录 ... ");
		DataFactory.getRecordStore().deleteByImei(imei);
		Logger.info("清除Imei相关记录成功！");
	}
	
	public void resetState() {
		// Stored records and the pending and unfinished maps are left as they are.
		currentEvent = null;
		recordList.clear();
		recordIndex.clear();
	}
}

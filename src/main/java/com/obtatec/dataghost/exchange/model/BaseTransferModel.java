/*
 * Tracks the progress of one data transfer, per data type and overall, in bytes and in item
 * counts. Before sending, callers register each item with updateTotalSize and
 * updateDataTypeNeedCompletedSizeMap (or the size and count overloads), which fill the total maps.
 * During sending, onStreamUpdate and onStreamItemComplete rebuild each type's completed size as
 * the bytes of finished items plus the bytes of the item in flight; for APP items the in-flight
 * bytes of every APK still being received are summed, keyed by send path. After each update
 * setTotalCompletedSize re-sums the per-type map, and the inner SpeedCalculateRealTime turns that
 * sum into a speed and a remaining-time string.
 */
package com.obtatec.dataghost.exchange.model;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.PrivateCallTransportItem;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.ITransportItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTransferModel {
	private static final String COUNT_TAG = "TRANSFERMODEL_COUNT_TAG"; 
	// 整个传输的总大小
	private long totalSize;
	/**
	 * Only setTotalCount writes this; it is not derived from the count maps below.
	 */
	private int totalCount;
	// 总的完成大小
	private long totalCompletedItemsSize;
	// 每个数据类型的完成大小
	private ConcurrentHashMap<DataType, Long> dataTypeTotalCompletedSizeMap = new ConcurrentHashMap<DataType, Long>();
	/**
	 * Bytes of fully finished items per data type only; grows in updateItemsCompletedSizeMap and
	 * is the base that each stream update adds in-flight bytes to.
	 */
	private ConcurrentHashMap<DataType, Long> dataTypeItemsCompletedSizeMap = new ConcurrentHashMap<DataType, Long>();
	/**
	 * In-flight bytes of each APP item still being received, keyed by send path; the entry is
	 * removed once the item completes, because its size has then moved into
	 * dataTypeItemsCompletedSizeMap and would otherwise be counted twice.
	 */
	private ConcurrentHashMap<String, Long> appCompletedSizeMap = new ConcurrentHashMap<String, Long>();
	// 每个数据类型需要的大小
	private HashMap<DataType, Long> dataTypeTotalSizeMap = new HashMap<DataType, Long>();
	// 每个数据类型的总数量
	private HashMap<DataType, Long> dataTypeTotalCountMap = new HashMap<DataType, Long>();
	// 每个数据类完成数量Map 
	private HashMap<DataType, Long> dataTypeTotalCompletedCountMap = new HashMap<DataType, Long>();
	
	// 当前数据类型
	private DataType currentDataType;
	/**
	 * Changed only by completeCountIncrement, separate from the per-type completed counts that
	 * getTotalCompleteCount sums.
	 */
	private AtomicInteger completeCount;
	private SpeedCalculateRealTime speedCalculate = new SpeedCalculateRealTime();
	/**
	 * Reference items for updateOwnAppCount: an OWNAPP item whose ID equals the matching one adds
	 * no count, and while a field is null every OWNAPP item counts as one.
	 */
	private FileTransportItem totalItem; 
	private FileTransportItem completeItem;
	
	public BaseTransferModel() {
		totalSize = 0;
		totalCompletedItemsSize = 0;	
		totalCount = 0;
		completeCount = new AtomicInteger(0);
	}
	
	public void recordStartTime() {
		speedCalculate.recordStartTime();
	}
	
	public Map<DataType, Long> getDataTypeTotalCountMap() {
		return dataTypeTotalCountMap;
	}
	
	public Map<DataType, Long> getDataTypeTotalCompletedCountMap() {
		return dataTypeTotalCompletedCountMap;
	}
	
	public long getTotalSize() {
		return totalSize;
	}
	
	public long getTotalCompletedItemsSize() {
		return totalCompletedItemsSize;
	}
	
	/**
	 * Sums the per-type completed counts filled by onStreamItemComplete; an empty map gives 0, and
	 * the result can differ from getCompleteCount, which reads the separate atomic counter.
	 */
	public long getTotalCompleteCount() {
		long totalCompleteCount = 0;
		Set<DataType> keySet = dataTypeTotalCompletedCountMap.keySet();
		for (DataType dataType : keySet) {
			totalCompleteCount += dataTypeTotalCompletedCountMap.get(dataType);
		}
		
		return totalCompleteCount;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	public int getCompleteCount() {
		return completeCount.get();
	}
	
	/**
     * 原子性的完成项递增一
     */
	public void completeCountIncrement() {
		completeCount.incrementAndGet();
	}
	
	/**
	 * 单项完成
	 * @param transportItem
	 */
	@Deprecated
	public void updateItemCompleted(ITransportItem transportItem) { 
		// Adds the whole item size straight into the per-type completed map without touching
		// dataTypeItemsCompletedSizeMap, so the next onStreamUpdate for that type rebuilds the
		// entry from the finished-items base and drops this addition.
		updateSizeMap(dataTypeTotalCompletedSizeMap, transportItem);
		setTotalCompletedSize();
		speedCalculate.calculateSpeed(totalSize, totalCompletedItemsSize);
	}
	
	/**
	 * completeSize is the bytes received so far of this one item, not a delta: with 3000 finished
	 * bytes of a type and the current item at 500, the type's entry becomes 3500, and a later call
	 * at 800 makes it 3800.
	 */
	public void onStreamUpdate(ITransportItem transportItem, long completeSize) {
		updateTotalCompleteMap(transportItem, completeSize);
		setTotalCompletedSize();
		speedCalculate.calculateSpeed(totalSize, totalCompletedItemsSize);
	}
	
	public void onStreamItemComplete(ITransportItem transportItem) {
		// The item must be a FileTransportItem; any other type fails this cast.
		FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
		updateCountMap(dataTypeTotalCompletedCountMap, transportItem, true);
		// Order matters: this call seeds the finished-items entry that updateItemsCompletedSizeMap
		// unboxes next and sets the type entry to finished bytes plus this item's full size; the
		// APK entry is removed only afterwards so its bytes are not counted again by the next APK
		// update.
		updateTotalCompleteMap(transportItem, fileTransportItem.getSize());
		updateItemsCompletedSizeMap(transportItem);
		removeAppCompleteMap(fileTransportItem);
		setTotalCompletedSize();
		speedCalculate.calculateSpeed(totalSize, totalCompletedItemsSize);
	}
	
	// 应用传输过程中按APK包记录完成大小并累加
	private long getCompleteSize(FileTransportItem transportItem, long completeSize) {
		// For APP items the stored value is this APK's progress and the returned value is the sum
		// over every APK in flight, so parallel APKs add up: one at 200 and another at 300 give
		// 500. Other types return completeSize unchanged.
		if (transportItem.getDataType() == DataType.APP) {
			String id = transportItem.getSendPath();
			appCompletedSizeMap.put(id, completeSize);
			completeSize = 0;
			for (Map.Entry<String, Long> entry : appCompletedSizeMap.entrySet()) {
				completeSize += entry.getValue();
			}
		}
		
		return completeSize;
	}
	
	// 单个应用接收完成，将该值从Map中删除
	private void removeAppCompleteMap(FileTransportItem transportItem) {
		if (transportItem.getDataType() == DataType.APP) {
			String id = transportItem.getSendPath();
			appCompletedSizeMap.remove(id);
		}
	}
	
	// 更新传输总大小的Map
	private void updateTotalCompleteMap(ITransportItem transportItem, long completeSize) {
		if (transportItem instanceof FileTransportItem) {
			FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
			DataType dataType = fileTransportItem.getDataType();
			// 应用传输取得完成大小，计算逻辑比较特殊，其他项之间不累加
			completeSize = getCompleteSize(fileTransportItem, completeSize);
			// Seeds both maps with 0 so the get below and the one in updateItemsCompletedSizeMap
			// never unbox null; putIfAbsent keeps a value another thread may have put in between.
			if (!dataTypeItemsCompletedSizeMap.containsKey(dataType)) {
				dataTypeItemsCompletedSizeMap.putIfAbsent(dataType, (long) 0);
			}
			if (!dataTypeTotalCompletedSizeMap.containsKey(dataType)) {
				dataTypeTotalCompletedSizeMap.putIfAbsent(dataType, (long) 0);
			}
			// The entry is rebuilt and overwritten, so repeated updates for one item do not
			// accumulate.
			long completedSize = dataTypeItemsCompletedSizeMap.get(dataType);
			completedSize += completeSize;
			dataTypeTotalCompletedSizeMap.put(fileTransportItem.getDataType(), completedSize);
		}
	}
	
	// 完成一项后，累加一项大小
	private void updateItemsCompletedSizeMap(ITransportItem transportItem) {
		if (transportItem instanceof FileTransportItem) {
			FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
			// Relies on updateTotalCompleteMap having created this entry first, as
			// onStreamItemComplete does; without it get returns null and unboxing throws.
			long completedSize = dataTypeItemsCompletedSizeMap.get(fileTransportItem.getDataType());
			completedSize = completedSize + fileTransportItem.getSize();
			dataTypeItemsCompletedSizeMap.put(fileTransportItem.getDataType(), completedSize);
		}
	}
	
	// 更新传输总大小
	public void updateTotalSize(long size) {
		// Changes only the overall total; the per-type totals in dataTypeTotalSizeMap are kept
		// separately through updateSizeMap.
		totalSize += size;
	}
	
	public void updateTotalSize(ITransportItem iTransportItem) {
		if (iTransportItem instanceof FileTransportItem) {
			FileTransportItem fileTransportItem = (FileTransportItem) iTransportItem;
			totalSize += fileTransportItem.getSize();
		}
	}

	public void updateDataTypeNeedCompletedSizeMap(ITransportItem transportItem) {
		// Registers one item to be sent: its size joins the type's total size, its units the
		// type's total count, and the type's completed count is reset.
		updateSizeMap(dataTypeTotalSizeMap, transportItem);
		updateCountMap(dataTypeTotalCountMap, transportItem, false);
		initeCompletedMap(transportItem);
	}
	
	/**
	 * 初始化记录完成项的map值
	 */
	private void initeCompletedMap(ITransportItem transportItem) {
		if (transportItem instanceof FileTransportItem) {
			FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
			// Writes 0 on every registration, so all items of a type must be registered before any
			// completes or that type's completed count is lost; the key is the raw data type, not
			// the merged ringtone or private-app key used for counts.
			dataTypeTotalCompletedCountMap.put(fileTransportItem.getDataType(), (long)0);
		}
	}
	
	public int getTotalCompletedPercent() {
		// A zero total, as before any item is registered, gives 0 instead of dividing by zero.
		if (this.totalSize == 0) {
			return 0;
		} else {
			// Multiplies in long before dividing, then truncates: 500 of 1000 bytes gives 50, 990
			// gives 99; the cap means this never shows 100, even when everything is done.
			int temp = (int) (totalCompletedItemsSize * 100 / totalSize);
			if (temp >= 99) {
				temp = 99;
			}
			
			return temp;
		}
	}
	
	public int getDataTypeCompletedPercent(DataType dataType) {
		if (!dataTypeTotalSizeMap.containsKey(dataType)) {
			return 0;
		} else if (dataTypeTotalSizeMap.get(dataType) == 0) {
			return 0;
		} else if (!dataTypeTotalCompletedSizeMap.containsKey(dataType)) {
			// A type with a total size but no completed-size entry yet shows 0.
			return 0;
		} else {
			// Truncated percent of the type's completed bytes over its registered total: 250 of
			// 1000 gives 25, 999 gives 99; unlike the overall percent it is not capped.
			return (int) (dataTypeTotalCompletedSizeMap.get(dataType) * 100 / dataTypeTotalSizeMap.get(dataType));
		}
	}
	
	public DataType getCurrentDataType() {
		return currentDataType;
	}

	public void setCurrentDataType(DataType currentDataType) {
		this.currentDataType = currentDataType;
	}
	
	private void updateSizeMap(Map<DataType, Long> sizeMap, ITransportItem transportItem) {
		if (transportItem instanceof FileTransportItem) {
			FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
			// Adds under the raw data type, without the ringtone and private-app merging that
			// updateCountMap applies.
			long updatetsize = fileTransportItem.getSize();
			DataType dataType = fileTransportItem.getDataType();
			if (!sizeMap.containsKey(dataType)) {
				sizeMap.put(dataType, updatetsize);
			} else {
				long currentSize = sizeMap.get(dataType);
				currentSize += updatetsize;
				sizeMap.put(fileTransportItem.getDataType(), currentSize);
			}
		}
	}
	
	public void updateSizeMap(long updatetsize, DataType dataType) {
		// Changes only the per-type total, not totalSize, so callers adding size this way must
		// also call updateTotalSize.
		if (!dataTypeTotalSizeMap.containsKey(dataType)) {
			dataTypeTotalSizeMap.put(dataType, updatetsize);
		} else {
			long currentSize = dataTypeTotalSizeMap.get(dataType);
			currentSize += updatetsize;
			dataTypeTotalSizeMap.put(dataType, currentSize);
		}
	}
	
	/**
	 * 更新完成项数 
	 * @param countMap
	 * @param transportItem
	 * @param isUpdateCompleteCount
	 */
	private void updateCountMap(Map<DataType, Long> countMap, ITransportItem transportItem, boolean isUpdateCompleteCount) {
		// Works out how many units the item adds, then stores them under a merged key: a
		// system-data item brings its own record count, a private-call item counts only when its
		// ID is "private_call_items", an APK counts 1 and an app data file 0, an OWNAPP item
		// counts 1 unless it matches the reference item, the private app list 0, any other file 1.
		if (transportItem instanceof FileTransportItem) {
			long updateCount = 0;
			DataType dataType;
			if (transportItem instanceof SystemDataTransportItem) {
				SystemDataTransportItem systemDataTransportItem = (SystemDataTransportItem) transportItem;
				dataType = systemDataTransportItem.getDataType();
				updateCount = systemDataTransportItem.getNumberInItem();
			} else if (transportItem instanceof PrivateCallTransportItem) {
				PrivateCallTransportItem privateCallTransportItem = (PrivateCallTransportItem) transportItem;
				dataType = privateCallTransportItem.getDataType();
				if (privateCallTransportItem.getID().equals("private_call_items")) {
					updateCount = privateCallTransportItem.getNumberInItem();
				}
			} else {
				FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
				dataType = fileTransportItem.getDataType();
				if (dataType == DataType.APP || dataType == DataType.PRIVATE_APP_DATA) {
					updateCount = updateAppCount(fileTransportItem);
				} else if (dataType == DataType.OWNAPP || dataType == DataType.PRIVATE_OWNAPP) {
					// Totals compare against totalItem and completions against completeItem, so
					// each side is counted on its own.
					if (isUpdateCompleteCount) {
						updateCount = updateOwnAppCount(completeItem, fileTransportItem);
					} else {
						updateCount = updateOwnAppCount(totalItem, fileTransportItem);
					}
				} else if (dataType == DataType.PRIVATE_APP_LIST) {
					// 应用列表不计入传输个数
					updateCount = 0;
				} else {
					updateCount = 1;
				}
			}
			
			// Both ringtone kinds share one RINGTONE entry: 2 SMS ringtones and 1 call ringtone
			// give RINGTONE 3.
			if (dataType == DataType.SMS_RINGTONE || dataType == DataType.CALLS_RINGTONE) {
				dataType = DataType.RINGTONE;
			}
			
			if (dataType == DataType.PRIVATE_APP_DATA || dataType == DataType.PRIVATE_APP_LIST) {
				dataType = DataType.PRIVATE_APP;
			}
			
			// A first item with 0 units still creates the key, so the type appears with 0.
			if (!countMap.containsKey(dataType)) {
				countMap.put(dataType, updateCount);
			} else {
				long currentCount = countMap.get(dataType);
				countMap.put(dataType, currentCount + updateCount);
			}
		}
	}

	/**
	 * 由文件路径确认出本次增加的应用个数 
	 * @param fileTransportItem
	 * @return
	 */
	private long updateAppCount(FileTransportItem fileTransportItem) {
		long updateCount;
		// An app sent as one APK plus two data files counts once.
		if (isAppDataFile(fileTransportItem)) {
			updateCount = 0;
		} else {
			updateCount = 1;
		}
		
		return updateCount;
	}
	
	/**
	 * 与当前项ID相同时不计数，否则计为一项
	 */
	private long updateOwnAppCount(FileTransportItem currentTransportItem, FileTransportItem fileTransportItem) {
		long updateCount;
		// A null reference item or a different ID counts as a new app; the same ID counts 0.
		if (currentTransportItem == null || !currentTransportItem.getID().equals(fileTransportItem.getID())) {
			updateCount = 1;
		} else {
			updateCount = 0;
		}
		
		return updateCount;
	}
	
	public void updateCountMap(DataType dataType, long count) {
		// Same key merging as the private updateCountMap, so both paths land on one entry; only
		// total counts change here.
		if (dataType == DataType.SMS_RINGTONE || dataType == DataType.CALLS_RINGTONE) {
			dataType = DataType.RINGTONE;
		}
		
		if (dataType == DataType.PRIVATE_APP_DATA || dataType == DataType.PRIVATE_APP_LIST) {
			dataType = DataType.PRIVATE_APP;
		}
		
		if (!dataTypeTotalCountMap.containsKey(dataType)) {
			dataTypeTotalCountMap.put(dataType, count);
		} else {
			long currentCount = dataTypeTotalCountMap.get(dataType);
			currentCount += count;
			dataTypeTotalCountMap.put(dataType, currentCount);
		}
	}
	
	// 判断是否为应用数据文件（非Apk文件）
	private boolean isAppDataFile(FileTransportItem fileTransportItem) {
		String filePath = fileTransportItem.getSendPath();
		// A null or empty path counts as data too, so such an item adds no app; a path ending in
		// ".apk" gives false.
		boolean isAppDataFile = (TextUtils.isEmpty(filePath) || !filePath.endsWith(".apk"))?true:false;
		return isAppDataFile;
	}

	public String getCompletedExpectedTimeMinute() {
		// Returns "" until the realtime calculator has measured a speed.
		return speedCalculate.getCompletedExpectedTimeMinute(totalSize, totalCompletedItemsSize);
	}
	
	/**
	 * 原始的计算速度的计算方法
	 */
	public class SpeedCalculateAverage extends BaseSpeedCalculate{
		private long startedTime;
		private long startedSize;
		private long nextCalculateTime;
		private long timeAdded;
		private long timeMaxInterval;
		private long currentSpeed;

		/**
		 * timeAdded is the gap before the next recompute, 1 s at first and 0.5 s longer each time;
		 * timeMaxInterval bounds that growth.
		 */
		public SpeedCalculateAverage() {
			this.startedTime = 0;
			this.startedSize = 0;
			this.nextCalculateTime = 0;
			this.timeAdded = 1000;
			this.timeMaxInterval = 5000;
			currentSpeed = 0;
		}
		
		public String getCompletedExpectedTimeMinute(long totalSize, long totalCompletedItemsSize) {
			Context context = DataGhostApp.getConext();
			if (currentSpeed == 0) {
				// Without a measured speed, remaining bytes divided by 1024, 60 and 2 give minutes
				// at an assumed 2 KB/s: 1,228,800 bytes left gives 10, and under 122,880 gives 0,
				// shown as 1.
				long timeSecond = (totalSize - totalCompletedItemsSize) / 1024 / 60 / 2;
				if (timeSecond == 0) {
					return 1 + context.getString(R.string.mm);
				} else {
					return timeSecond + context.getString(R.string.mm);
				}
			} else {
				// Rounds to whole minutes, up when more than 28 seconds are left over: 150 s is 2
				// min 30 s and shows 3; above 60 shows 60, under a minute shows seconds, at least
				// 1.
				long timeSecond = (totalSize - totalCompletedItemsSize) / currentSpeed;
				long minute = timeSecond / 60;
				long second = timeSecond % 60;
				if (minute > 0) {
					if (second > 28) {
						minute++;
					}
				}
				
				if (minute > 60) {
					minute = 60;
				}
				
				if (minute == 0) {
					if (second == 0) {
						second = 1;
					}
					
					return second + context.getString(R.string.ms);
				} else {
					return minute + context.getString(R.string.mm);
				}
			}
		}

		@Override
		public void recordStartTime() {
			startedTime = SystemClock.elapsedRealtime();
		}

		@Override
		public void calculateSpeed(long totalSize, long totalCompletedItemsSize) {
			long timeInterval = SystemClock.elapsedRealtime() - startedTime;
			// Recomputes only once nextCalculateTime has passed; the speed is bytes per second
			// averaged over the whole time since recordStartTime, since startedSize stays 0 here.
			if (timeInterval > 0 && SystemClock.elapsedRealtime() >= nextCalculateTime) {
				increaseTimeInterval();
				currentSpeed = (totalCompletedItemsSize - startedSize) * 1000 / timeInterval;	
			}
		}
		
		private void increaseTimeInterval() {
			// Gaps run 1, 1.5, 2 s and so on; timeAdded still grows at 5000, so the last gap is
			// 5.5 s.
			nextCalculateTime = SystemClock.elapsedRealtime() + timeAdded;
			if (timeAdded <= timeMaxInterval) {
				timeAdded += 500;
			}
		}
	}
	
	/**
	 * 实时计算速度的类，计算间隔逐步增大直到上限
	 */
	public class SpeedCalculateRealTime extends BaseSpeedCalculate{
		private long startedTime;
		private long startedSize;
		private long timeIntervalSpeed;
		private long timeMaxInterval;
		private long currentSpeed;

		/**
		 * timeIntervalSpeed is the minimum window between recomputes, starting at 1 s and growing
		 * 2 s per recompute; timeMaxInterval bounds that growth.
		 */
		public SpeedCalculateRealTime() {
			this.startedTime = 0;
			this.startedSize = 0;
			this.timeIntervalSpeed = 1000;
			this.timeMaxInterval = 20000;
			currentSpeed = 0;
		}
		
		public String getCompletedExpectedTimeMinute(long totalSize, long totalCompletedItemsSize) {
			Context context = DataGhostApp.getConext();
			if (currentSpeed == 0) {
				// No speed yet gives an empty string instead of the fixed-rate guess the average
				// calculator makes.
				return "";
			} else {
				// Same rounding as the average calculator: whole minutes, rounded up above 28
				// spare seconds, capped at 60.
				long timeSecond = (totalSize - totalCompletedItemsSize) / currentSpeed;
				long minute = timeSecond / 60;
				long second = timeSecond % 60;
				if (minute > 0) {
					if (second > 28) {
						minute++;
					}
				}
				
				if (minute > 60) {
					minute = 60;
				}
				
				// Uses <= so a zero or negative remainder, when completed bytes exceed the total,
				// still shows 1 second.
				if (minute <= 0) {
					if (second <= 0) {
						second = 1;
					}
					
					return second + context.getString(R.string.ms);
				} else {
					return minute + context.getString(R.string.mm);
				}
			}
		}

		@Override
		public void recordStartTime() {
			startedTime = SystemClock.elapsedRealtime();
		}

		@Override
		public void calculateSpeed(long totalSize, long totalCompletedItemsSize) {
			long timeInterval = SystemClock.elapsedRealtime() - startedTime;
			// Recomputes when the window has passed, or on any call while startedSize is still 0,
			// so the first updates get a speed at once.
			if ((timeInterval > 0 && timeInterval >= timeIntervalSpeed) || startedSize == 0) {
				increaseTimeInterval();
				// Restarting the window here makes each speed cover only the bytes since the
				// previous recompute; timeInterval was read above.
				startedTime = SystemClock.elapsedRealtime();
				// Divides by the real elapsed time since the last recompute, at least 1 ms.
				// E.g. 6000 bytes after 1 s gives 6000 B/s.
				currentSpeed = (totalCompletedItemsSize - startedSize) * 1000 / Math.max(timeInterval, 1);	
				// The current total becomes the baseline for the next window.
				startedSize = totalCompletedItemsSize;
			}
		}
		
		private void increaseTimeInterval() {
			// Windows go 1, 3, 5 s and so on; 19 s still passes the check, so growth stops at 21
			// s.
			if (timeIntervalSpeed <= timeMaxInterval) {
				timeIntervalSpeed += 2000;
			}
		}
	}
	
	/**
	 * Shared contract of both calculators; this model only creates SpeedCalculateRealTime.
	 */
	public abstract class BaseSpeedCalculate {
		public abstract String getCompletedExpectedTimeMinute(long totalSize, long totalCompletedItemsSize);
		public abstract void recordStartTime();
		public abstract void calculateSpeed(long totalSize, long totalCompletedItemsSize);
	};
	
	public void setTotalCompletedSize() {
		// Re-sums every type's completed bytes into the cached total that the getter, the percent
		// and the speed read; each progress method calls it after changing the map, and an empty
		// map gives 0.
		long totalCompletedItemsSize = 0;
		Set<DataType> keySet = dataTypeTotalCompletedSizeMap.keySet();
		for (DataType dataType : keySet) {
			totalCompletedItemsSize += dataTypeTotalCompletedSizeMap.get(dataType);
		}
		
		this.totalCompletedItemsSize = totalCompletedItemsSize;
	}
}

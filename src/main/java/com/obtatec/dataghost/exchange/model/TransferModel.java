/*
 * Tracks transfer progress by data type: planned sizes and counts, bytes done per type, the
 * overall total and transferred bytes, item counters and a speed-based time estimate. Callers
 * register planned items with addPlannedItem, which fills the expected size per type. They then
 * report partial progress with addTransferredItem and completed files with addFileItem. Both set a
 * type's transferred bytes to its completed bytes plus the bytes of the item in flight;
 * recomputeTransferred then sums every type and the SpeedEstimator is updated. The overall
 * totalSize grows separately through addFileSize or addTransferredBytes, and getPercent and
 * getEstimatedTime read it together with transferredSize.
 */
package com.obtatec.dataghost.exchange.model;

import android.text.TextUtils;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.ContactTransportItem;
import com.obtatec.dataghost.data.transport.PrivateCallTransportItem;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TransferModel {

    private static final String COUNT_TAG = "TRANSFERMODEL_COUNT_TAG";

    private DataType dataType;

    /**
     * Bytes done per type: the completed file sizes of the type plus the bytes of the item in
     * flight; recomputeTransferred sums these values.
     */
    private ConcurrentHashMap<DataType, Long> transferredByType = new ConcurrentHashMap<DataType, Long>();
    /**
     * Sum of the sizes of files of each type that have fully completed, increased by
     * recordItemSize.
     */
    private ConcurrentHashMap<DataType, Long> sizeByType = new ConcurrentHashMap<DataType, Long>();
    /**
     * In-flight byte counts of APP items, keyed by send path, so several APK transfers of one type
     * add up; an entry is dropped once its file completes.
     */
    private ConcurrentHashMap<String, Long> appSizeByPath = new ConcurrentHashMap<String, Long>();

    /**
     * Planned bytes per type, used as the divisor in getTypeProgress.
     */
    private HashMap<DataType, Long> expectedByType = new HashMap<DataType, Long>();
    /**
     * Planned item counts per merged type, filled from addPlannedItem and addTypeTotal.
     */
    private HashMap<DataType, Long> typeCounts = new HashMap<DataType, Long>();
    /**
     * Completed item counts per merged type, filled by addFileItem; addPlannedItem puts a 0 entry
     * under the item's own type.
     */
    private HashMap<DataType, Long> typeTotals = new HashMap<DataType, Long>();
    private SpeedEstimator estimator = new SpeedEstimator(this);

    private long totalSize = 0;         //总传输数据量
    private long transferredSize = 0;        //传输完成数据量
    private int pendingCount= 0;        //等待项目总数

    private AtomicInteger finishedCount = new AtomicInteger(0);    //完成项目数
    private AtomicInteger failedCount = new AtomicInteger(0);     //失败项目数

    /**
     * IDs already counted as completed OWNAPP or PRIVATE_OWNAPP items, so a repeated ID adds
     * nothing to typeTotals.
     */
    private List<String> appIds = new ArrayList<String>();
    /**
     * IDs already counted for planned OWNAPP or PRIVATE_OWNAPP items in typeCounts.
     */
    private List<String> ownAppIds = new ArrayList<String>();
    private AtomicLong transferTime = new AtomicLong(0);      //传输用时

    public long getTransferTime() {
        return transferTime.get();
    }

    public void setTransferTime(long transferTime) {
        this.transferTime.set(transferTime);
    }

    public void startEstimator() {
        estimator.start();
    }

    public Map<DataType, Long> getTypeCounts() {
        return typeCounts;
    }

    public Map<DataType, Long> getTypeTotals() {
        return this.typeTotals;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getTransferredSize() {
        return transferredSize;
    }

    /**
     * Sums the completed counts of every type except APP_SD_DATA.
     */
    public long sumTypeTotals() {
        long sum = 0;
        Iterator iterator = typeTotals.keySet().iterator();
        while(iterator.hasNext()) {
            DataType type = (DataType)iterator.next();
            if (type == DataType.APP_SD_DATA) {
                continue;
            }
            else {
                sum += typeTotals.get(type);
            }
        }
        return sum;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getFinishedCount() {
        return finishedCount.get();
    }

    public void incrementFinishedCount() {
        finishedCount.incrementAndGet();
    }

    public int getFailedCount() {
        return failedCount.get();
    }

    public void incrementFailedCount() {
        failedCount.incrementAndGet();
    }

    /**
     * Adds the whole item size to the type's transferred bytes on top of the earlier value,
     * without going through the completed-size map.
     */
    @Deprecated
    public void addTransferredItemLegacy(TransportItem item) {
        accumulateSize(transferredByType, item);

        recomputeTransferred();
        estimator.update(totalSize, transferredSize);
    }

    /**
     * itemTransferred is the bytes of this item done so far, not a delta, because
     * recordTransferred replaces the type's value with its completed size plus this number.
     */
    public void addTransferredItem(TransportItem item, long itemTransferred) {
        recordTransferred(item, itemTransferred);

        recomputeTransferred();
        estimator.update(totalSize, transferredSize);
    }

    /**
     * Marks a file as complete, and casts without a check, so the item must be a
     * FileTransportItem. recordTransferred runs first with the full size, while the completed size
     * still excludes this file, which yields the new completed total. recordItemSize then adds the
     * size and relies on the 0 entry recordTransferred created, and the APP in-flight entry is
     * removed last. Example: IMAGE files of 100 and 50 bytes; when the first completes,
     * transferred is 100+0=100 and completed becomes 100; the second at 20 bytes then reports
     * 20+100=120.
     */
    public void addFileItem(TransportItem item) {
        FileTransportItem fileItem = (FileTransportItem)item;

        recordTypeCount(typeTotals, item, true);
        recordTransferred(item, fileItem.getSize());
        recordItemSize(item);
        removeAppSize(fileItem);
        recomputeTransferred();
        estimator.update(totalSize, transferredSize);
    }

    /**
     * For APP items, stores this path's in-flight bytes and returns the sum over all APP paths
     * still in flight; other types get size back unchanged. Example: a.apk at 30 and b.apk at 10
     * give 40.
     */
    private long accumulateAppSize(FileTransportItem fileItem, long size) {
        if (fileItem.getDataType() == DataType.APP) {
            String id = fileItem.getSendPath();
            appSizeByPath.put(id, size);
            long sum = 0;
            Iterator iterator = appSizeByPath.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = (Map.Entry<String, Long>)iterator.next();
                sum += entry.getValue();
            }
            return sum;
        } else {
            return size;
        }
    }

    private void removeAppSize(FileTransportItem fileItem) {
        if (fileItem.getDataType() == DataType.APP) {
            String id = fileItem.getSendPath();
            appSizeByPath.remove(id);
        }
    }

    /**
     * Non-file items change nothing. Otherwise it sets the type's transferred bytes to its
     * completed size plus the in-flight bytes, first creating 0 entries for the type in both maps.
     */
    private void recordTransferred(TransportItem item, long itemTransferred) {
        if (!(item instanceof FileTransportItem)) {
            return;
        }

        FileTransportItem fileItem = (FileTransportItem)item;
        DataType dataType = fileItem.getDataType();
        itemTransferred = accumulateAppSize(fileItem, itemTransferred);

        if (!sizeByType.containsKey(dataType)) {
            sizeByType.putIfAbsent(dataType, 0L);
        }
        if (!transferredByType.containsKey(dataType)) {
            transferredByType.putIfAbsent(dataType, 0L);
        }

        long transferred = itemTransferred + sizeByType.get(dataType);

        transferredByType.put(fileItem.getDataType(), transferred);
    }

    private void recordItemSize(TransportItem item) {
        if (!(item instanceof FileTransportItem)) {
            return;
        }
        FileTransportItem fileItem = (FileTransportItem)item;
        // Unboxing this value needs an existing entry, which recordTransferred puts in place
        // earlier in addFileItem.
        long size = sizeByType.get(fileItem.getDataType());
        size += fileItem.getSize();
        sizeByType.put(fileItem.getDataType(), size);
    }

    /**
     * Grows the overall total used by getPercent and the estimator; transferredSize is left alone.
     */
    public void addTransferredBytes(long bytes) {
        totalSize += bytes;
    }

    /**
     * Adds a file item's size to the overall total; other items are ignored.
     */
    public void addFileSize(TransportItem item) {
        if (!(item instanceof FileTransportItem)) {
            return;
        }

        FileTransportItem fileItem = (FileTransportItem)item;
        long itemSize = fileItem.getSize();
        totalSize += itemSize;
    }

    /**
     * Registers a planned item: its size goes into expectedByType, its count into typeCounts, and
     * its type's completed count is set back to 0 on each call.
     */
    public void addPlannedItem(TransportItem item) {
        accumulateSize(expectedByType, item);

        recordTypeCount( typeCounts, item, false);
        resetTypeTotal(item);
    }

    private void resetTypeTotal(TransportItem item) {
        if (!(item instanceof FileTransportItem)) {
            return;
        }
        FileTransportItem fileItem = (FileTransportItem)item;
        typeTotals.put(fileItem.getDataType(),0L);
    }

    /**
     * Whole percent of totalSize transferred, capped at 99, so 995 of 1000 and 1000 of 1000 both
     * give 99; a zero total gives 0.
     */
    public int getPercent() {
        if (totalSize == 0L) {
            return 0;
        }
        int percent = (int) (transferredSize * 100 / totalSize);
        if (percent >= 99) {
            percent = 99;
        }
            return percent;
    }

    /**
     * Example: 120 bytes transferred of 150 planned gives 120*100/150 = 80.
     */
    public int getTypeProgress(DataType dataType) {
        if (!expectedByType.containsKey(dataType)) {
            return 0;
        }

        if (expectedByType.get(dataType) == 0) {
            //如果没有获得传输数据，返回0
            return 0;
        }
        if (!transferredByType.containsKey(dataType)) {
            // A planned type with no transferred entry yet shows 0.
            return 0;
        }
        // Multiplying by 100 first gives a percentage instead of a ratio that stays 0 until the
        // type is fully transferred.
        return (int)(transferredByType.get(dataType) * 100 / expectedByType.get(dataType));
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * The type being transferred is done, whether it succeeded or failed.
     */
    public void finishCurrentType() {
        dataType = null;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Adds a file item's size to its type's entry in the given map. The parameter hides the field
     * of the same name, so the caller chooses the map.
     */
    private void accumulateSize(Map<DataType, Long> expectedByType, TransportItem item) {
        if (!(item instanceof FileTransportItem)) {
            return;
        }

        FileTransportItem fileItem = (FileTransportItem)item;
        long itemSize = fileItem.getSize();
        long size;

        DataType dataType = fileItem.getDataType();
        if (!expectedByType.containsKey(dataType)) {
            expectedByType.put(dataType, itemSize);
        } else {
            size = expectedByType.get(dataType);
            size += itemSize;
            expectedByType.put(fileItem.getDataType(), size);
        }
    }

    /**
     * Adds bytes to a type's planned size directly, for callers that have no file item.
     */
    public void addExpectedSize(long size, DataType dataType) {
        long typeSize;
        if (!expectedByType.containsKey(dataType)) {
            expectedByType.put(dataType, size);
        } else {
            typeSize = expectedByType.get(dataType);
            typeSize += size;
            expectedByType.put(dataType, typeSize);
        }
    }

    /**
     * Adds one item's count to the given map under a merged type: ringtone types fold into
     * RINGTONE, and private app data and the private app list fold into PRIVATE_APP. Items that
     * are not file items are skipped.
     */
    private void recordTypeCount(Map<DataType, Long> typeCounts, TransportItem item, boolean recordingTotal) {
        if (!(item instanceof FileTransportItem)) {
            return;
        }

        long count = 1;
        DataType dataType;
        FileTransportItem fileItem;

        // Bundled items carry their own count. Private call and contact items count only when
        // their ID is the bundle ID checked here; other IDs add 0.
        if (item instanceof SystemDataTransportItem) {
            SystemDataTransportItem systemDataTransportItem = (SystemDataTransportItem) item;
            dataType = systemDataTransportItem.getDataType();
            count = systemDataTransportItem.getNumberInItem();
        }
        else if (item instanceof PrivateCallTransportItem) {
            PrivateCallTransportItem privateCallItem = (PrivateCallTransportItem) item;
            dataType = privateCallItem.getDataType();
            count = (privateCallItem.getID().equals("private_call_items")) ?
                    privateCallItem.getNumberInItem() : 0;
        }
        else if (item instanceof ContactTransportItem) {
            ContactTransportItem contactItem = (ContactTransportItem) item;
            dataType = contactItem.getDataType();
            count = contactItem.getID().equals("contact") ?
                    contactItem.getNumberInItem() : 0;
        }
        else {
            fileItem = (FileTransportItem)item;
            dataType= fileItem.getDataType();

            // APP and PRIVATE_APP_DATA count 1 only when the send path ends in .apk.
            if (dataType == DataType.APP ||dataType == DataType.PRIVATE_APP_DATA) {
                count = appItemCount(fileItem);
            } else if (dataType == DataType.OWNAPP || dataType == DataType.PRIVATE_OWNAPP) {
                // The com.obtatec.appclone OWNAPP item is not recorded at all. Other IDs count
                // once each, with separate seen-ID lists for completed and planned counts.
                if (dataType == DataType.OWNAPP) {
                    if ("com.obtatec.appclone".equals(fileItem.getID())) {
                        return;
                    }
                }
                count = (recordingTotal) ? countUniqueId(appIds, fileItem) : countUniqueId(ownAppIds, fileItem);
            } else  if (dataType == DataType.PRIVATE_APP_LIST) {
                count = 0;
            }
        }

        if (dataType == DataType.SMS_RINGTONE || dataType == DataType.CALLS_RINGTONE) {
            dataType = DataType.RINGTONE;
        }
        if (dataType == DataType.PRIVATE_APP_DATA || dataType == DataType.PRIVATE_APP_LIST) {
            dataType = DataType.PRIVATE_APP;
        }

        if (!typeCounts.containsKey(dataType)) {
            typeCounts.put(dataType, count);
        } else {
            count += typeCounts.get(dataType);
            typeCounts.put(dataType, count);
        }
    }

    private long appItemCount(FileTransportItem item) {
        return isNotApk(item) ? 0 : 1;
    }

    /**
     * Returns 1 and remembers the ID the first time the list sees it, and 0 for a repeat or for
     * the com.obtatec.appclone ID.
     */
    private long countUniqueId(List<String> ids, FileTransportItem item) {
        long count = 0;
        if (item.getID().equals("com.obtatec.appclone")) {
            return count;
        }
        if (ids == null || !ids.contains(item.getID())) {
            ids.add(item.getID());
            ++count;
        }
        return count;
    }

    /**
     * Adds a ready-made count to typeCounts, not typeTotals, using the same type merging as
     * recordTypeCount.
     */
    public void addTypeTotal(DataType dataType, long count) {

        if (dataType == DataType.SMS_RINGTONE || dataType == DataType.CALLS_RINGTONE) {
            dataType = DataType.RINGTONE;
        }
        if (dataType == DataType.PRIVATE_APP_DATA || dataType == DataType.PRIVATE_APP_LIST) {
            dataType = DataType.PRIVATE_APP;
        }

        if (!typeCounts.containsKey(dataType)) {
            typeCounts.put(dataType, count);
        } else {
            count += typeCounts.get(dataType);
            typeCounts.put(dataType, count);
        }
    }

    /**
     * A null or empty path counts as not an APK.
     */
    private boolean isNotApk(FileTransportItem fileItem) {
        String path = fileItem.getSendPath();
        return TextUtils.isEmpty(path) || !path.endsWith(".apk");
    }

    public String getEstimatedTime() {
        return estimator.formatRemaining(totalSize, transferredSize);
    }

    /**
     * The name the notification uses for the remaining-time text.
     */
    public String getCurrentSize() {
        return getEstimatedTime();
    }

    /**
     * Rebuilds transferredSize as the sum over all types, so each type's value must already
     * include its completed bytes.
     */
    public void recomputeTransferred() {
        long sum = 0;
        Iterator iterator = transferredByType.keySet().iterator();
        while(iterator.hasNext()) {
            DataType type = (DataType)iterator.next();
            sum += transferredByType.get(type);
        }
        transferredSize = sum;
    }

}

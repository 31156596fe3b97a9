/*
 * Keeps the statistics storage and runs every access to it on one background HandlerThread: each
 * public method posts a task, and getters then block on StoreTask.getResult. The constructor posts
 * InitStoreTask first, so later tasks find StoreAccess and the per-type strategies ready. getBytes
 * has the strategies, in positions kept in SharedPreferences, fill one size-limited payload;
 * updatePositions then records their last written row ids for the storage and rotates the
 * positions.
 */
package com.zaltavia.statistics.store;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.records.PageRecord;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.error.PayloadFullException;
import com.zaltavia.statistics.util.NetworkUtils2;

/**
 * 数据管理中心
 *
 */

public class EventStore {
    Context context;

    private static volatile EventStore instance = null;

    private HandlerThread writeThread = new HandlerThread("zaltavia_write_thread");
    private Handler handler = null;
    SparseArray<UploadStrategy> strategies = new SparseArray<UploadStrategy>(4);
    /**
     * Set by InitStoreTask; only code running on the write thread after it may use it.
     */
    StoreAccess strategyAccess;
    private SharedPreferences prefs;
    /**
     * Shared with UpdatePositionTask; savePositions only stages values, so a commit must follow.
     */
    SharedPreferences.Editor editor;

    private EventStore(Context context) {
        this.context = context.getApplicationContext();
        writeThread.start();
        handler = new Handler(writeThread.getLooper());
        prefs = context.getSharedPreferences("zaltavia_pre_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Posted before the instance is published, so it is the first task the write thread runs.
        handler.post(new InitStoreTask(this));
    }

    /**
     * 获取new instance
     */

    public static EventStore getInstance(Context ctx) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * 建立发送用数据，即payload
     */
    final byte[] buildPayload(boolean includePublicInfo, int maxSize) {
        // Remaining byte budget handed to the next strategy.
        int maxSizeCanPut = maxSize;
        UploadStrategy[] strategyArray = createStrategies();
        // Each record receives the network type name as its user id.
        String userId = NetworkUtils2.getNetworkTypeName(context);
        try {
            PayloadWriter payloadWriter = new PayloadBuilder(context, maxSize, includePublicInfo);
            // Strategies run in position order; e.g. with maxSize 1000, if slot 0 writes 300
            // bytes, slot 1 gets a budget of 700.
            for (int index = 0; index < strategyArray.length; index++) {
                int size = strategyArray[index].putMaxSizeData(payloadWriter, userId, maxSizeCanPut);
                maxSizeCanPut -= size;
            }
            return payloadWriter.toBytes();
        } catch (PayloadFullException e) {
            return new byte[0];
        }
    }

    /**
     * 获取上次发送数据的最大id
     */
    private long getMaxIdGotten(int type) {

        return prefs.getLong(maxIdKey(type), -1);
    }

    /**
     * 保存最大id
     */
    final void saveMaxIds() {

        int typeCount = EventTypes.EVENT_TYPES.length;
        for (int index = 0; index < typeCount; index++) {
            int type = EventTypes.EVENT_TYPES[index];
            long maxItemId = getMaxIdGotten(type);
            // Hands the id saved by UpdatePositionTask, or -1, to the storage, then drops the key
            // so it is passed on once.
            strategyAccess.isIdGotten(type, maxItemId);
            editor.remove(maxIdKey(type));
        }
        editor.commit();
    }

    /**
     * 获取该种类的发送顺序位置
     */
    private int getPosition(int type) {
        return prefs.getInt(positionKey(type), getDefaultPosition(type));

    }

    /**
     * 创建策略种类
     */
    private UploadStrategy[] createStrategies() {
        UploadStrategy[] strategyArray = new UploadStrategy[EventTypes.EVENT_TYPES.length];

        for (int index = 0; index < EventTypes.EVENT_TYPES.length; index++) {
            int type = EventTypes.EVENT_TYPES[index];
            int position = getPosition(type);
            // The array slot is the send position; e.g. by default type 2 goes to slot 1.
            strategyArray[position] = strategies.get(type);
        }
        return strategyArray;
    }

    /**
     * 给字符串定名称
     */
    private String positionKey(int type) {
        return "zaltavia_key_position_" + type;
    }

    /**
     * 保存位置信息
     */
    final void savePositions() {
        int size = EventTypes.EVENT_TYPES.length;
        for (int index = 0; index < size; index++) {
            int type = EventTypes.EVENT_TYPES[index];
            // Moves each type one slot earlier, wrapping 0 to 3; e.g. type 0 at its default 0
            // moves to 3, and type 1 moves from 2 to 1.
            int currentPosition = getPosition(type) - 1;
            if (currentPosition < 0) {
                currentPosition = 3;
            }
            editor.putInt(positionKey(type), currentPosition);
        }
    }

    /**
     * 给字符串定名称
     */
    final String maxIdKey(int type) {
        return "max_id_gotten_" + type;
    }

    /**
     * 外部请求数据的接口
     */
    public StatisticsRecord getRecord(int eventRecordType) {
        // Blocks until the write thread runs the task, so it must not be called from that thread.
        StoreTask<StatisticsRecord> task = new GetRecordTask(this, eventRecordType);
        handler.post(task);
        return task.getResult();
    }

    /**
     * 初始化策略
     */
    protected void initStrategies() {
        for (int index = 0; index < EventTypes.EVENT_TYPES.length; index++) {
            int type = EventTypes.EVENT_TYPES[index];
            UploadStrategy strategy = StrategyFactory.create(type, strategyAccess);
            strategies.put(type, strategy);
        }

    }

    public void ignoreEvent(PageRecord evt) {}

    /**
     * 默认的发送顺序位置
     */
    protected int getDefaultPosition(int type) {
        int defaultPos;
        // Default send order: type 0, type 2, type 1, then type 3; unknown types also get 3.
        switch (type) {
            case 0:
                defaultPos = 0;
                break;
            case 1:
                defaultPos = 2;
                break;
            case 2:
                defaultPos = 1;
                break;
            case 3:
                defaultPos = 3;
                break;
            default:
                defaultPos = 3;
        }
        return defaultPos;
    }

    /**
     * 添加数据
     */
    public void putValues(int type, ContentValues values) {
        handler.post(new PutValuesTask(this, type, values));
    }

    public void putConfig(int type, FlowCallback config) {
        handler.post(new PutConfigTask(this, type, config));
    }

    /**
     * 添加数据
     */
    public void addRecord(StatisticsRecord record) {
        handler.post(new AddRecordTask(this, record));
    }

    public void addEvent(PageRecord event) {
        // Conversion runs on the caller's thread; only the store write is queued.
        EventRecord eventRecord = event.toEvent(context);
        handler.post(new AddEventTask(this, eventRecord));
    }

    public byte[] getBytes(boolean includePublicInfo, int maxSize) {
        StoreTask<byte[]> task = new GetBytesTask(this, includePublicInfo, maxSize);
        handler.post(task);
        return task.getResult();
    }

    /**
     * 获取int类型数据
     */
    public int getInt(int type) {
        StoreTask<Integer> task = new GetIntTask(this, type);
        handler.post(task);
        return task.getResult();
    }

    /**
     * 更新位置
     */
    public void updatePositions() {
        // Saves the row ids left by the latest getBytes, since both tasks run in order on the
        // write thread.
        handler.post(new UpdatePositionTask(this));
    }

    /**
     * 删除数据
     */
    public void clearData() {
        StoreTask<Object> task = new ClearDataTask(this);
        handler.post(task);
        // Waits so the flush is done before clearData returns.
        task.getResult();
    }
}

package com.zaltavia.statistics;

import android.os.HandlerThread;
import android.util.SparseArray;

import com.zaltavia.statistics.config.ConfigManager;
import com.zaltavia.statistics.core.SdkPreferences;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.dispatch.DispatcherRegistry;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.sync.task.LocationWorker;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK keeps process-wide singletons; each test starts from none, as a new process would.
 */
public final class SdkReset {

    private SdkReset() {
    }

    public static void reset() throws Exception {
        Object store = get(EventStore.class, null, "instance");
        if (store != null) {
            ((HandlerThread) get(EventStore.class, store, "writeThread")).quitSafely();
        }
        Object manager = get(StatisticsManager.class, null, "instance");
        if (manager != null) {
            ((HandlerThread) get(StatisticsManager.class, manager, "workerThread")).quitSafely();
        }
        set(EventStore.class, "instance", null);
        set(StatisticsManager.class, "instance", null);
        set(StatisticsManager.class, "appId", "");
        set(StatisticsManager.class, "uploadEnabled", new AtomicBoolean(false));
        set(ConfigManager.class, "instance", null);
        set(SdkPreferences.class, "instance", null);
        set(LocationWorker.class, "instance", null);
        ((SparseArray<?>) get(DispatcherRegistry.class, null, "dispatchers")).clear();
        set(ZaltaViaAgent.class, "initialized", new AtomicBoolean(false));
        ZaltaViaAgent.setUploadEnabledWhenWifi(true);
        ZaltaViaAgent.setUploadEnabledWhenDataConnection(true);
    }

    private static Object get(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

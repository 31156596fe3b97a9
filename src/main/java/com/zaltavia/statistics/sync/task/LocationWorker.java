package com.zaltavia.statistics.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltavia.statistics.sync.task.cell.CellInfoCollector;
import com.zaltavia.statistics.sync.task.channel.ChannelProvider;
import com.zaltavia.statistics.sync.task.location.LocationProvider;
import com.zaltavia.statistics.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that runs cell and location lookups on its own HandlerThread and keeps
 * the last results.
 */
public class LocationWorker {

    static final String TAG = LocationWorker.class.getSimpleName();

    /**
     * Volatile so the unsynchronized null check in getInstance sees a fully built instance.
     */
    private static volatile LocationWorker instance = null;

    CellInfoCollector cellProvider;

    LocationProvider locationProvider;

    private HandlerThread thread = null;

    private Handler handler;

    /**
     * running is true between creating the thread in start and posting the stop in stop.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * stopping stays true from stop() until StopTask has run release(), and blocks start() in that
     * window.
     */
    private AtomicBoolean stopping = new AtomicBoolean(false);

    /**
     * These three start empty and keep their last value until a new result replaces them.
     */
    volatile String tag = "";

    volatile String address = "";

    volatile String location = "";

    private RefreshTask refreshTask = new RefreshTask(this);

    Context context;

    ResultCallback locationCallback = new LocationCallback(this);

    ResultCallback tagCallback = new TagCallback(this);

    private LocationWorker(Context context) {
        this.context = context;
        locationProvider = new LocationProvider(this.context);
        cellProvider = new CellInfoCollector(this.context);

    }

    /**
     * Double-checked lazy init; the Context passed on the first call is the one kept for the
     * singleton's lifetime.
     */
    public static LocationWorker getInstance(final Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    public static String getSimOperator(Context context) {
        return ChannelProvider.getChannel(context);
    }

    private static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new LocationWorker(context);
        }
    }

    /**
     * Queues one refresh now and a StopTask one minute later (1000 * 60 = 60000 ms), so each
     * refresh window closes on its own.
     */
    private void scheduleRefresh() {
        // Passing null removes every pending Runnable on this handler, including an earlier
        // delayed StopTask.
        this.handler.removeCallbacks(null);
        this.handler.post(this.refreshTask);
        this.handler.postDelayed(new StopTask(this, this.thread), 1000 * 60);
    }

    /**
     * Runs on the worker thread from StopTask; clearing stopping here is what lets start() run
     * again.
     */
    final void release() {
        this.locationProvider.stop();
        this.cellProvider.stop();
        stopping.set(false);
    }

    public String getTag() {
        return this.tag;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Creates a fresh HandlerThread only when none is running, then schedules a refresh either
     * way.
     */
    public synchronized void start() {
        // A stop is still pending, so starting now would race the thread quit in StopTask.
        if (stopping.get()) {
            LogUtils.debug(TAG, "is stop locing");
            return;
        }
        if (!this.running.get()) {
            this.thread = new HandlerThread("zaltavia_tmp");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper());
            running.set(true);
        }
        scheduleRefresh();
    }

    /**
     * Does nothing unless running; otherwise drops queued work and posts an immediate StopTask.
     */
    public synchronized void stop() {
        if (this.running.get()) {
            this.stopping.set(true);
            this.handler.removeCallbacks(null);
            this.handler.post(new StopTask(this, this.thread));
            this.running.set(false);
        }
    }

    public String getAddress() {
        return this.address;
    }
}

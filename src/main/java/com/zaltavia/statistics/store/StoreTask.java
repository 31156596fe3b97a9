/*
 * Runnable that computes a value on EventStore's write thread while another thread waits: run
 * stores compute's result under a lock and signals, and getResult waits until done is set.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.util.LogUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

abstract class StoreTask<T> implements Runnable {
    final EventStore store;
    private T result;
    private Lock lock;
    private Condition condition;
    private volatile boolean done;
    private int waitCount;

    StoreTask(EventStore store) {
        super();
        this.store = store;
        this.result = null;
        this.lock = new ReentrantLock();
        this.condition = lock.newCondition();
        this.done = false;
        this.waitCount = 0;
    }

    public abstract T compute();

    public T getResult() {
        try {
            lock.lock();
            while (!done) {
                // Waits in 5-second rounds, printing a timeout trace after each unfinished round,
                // with no limit on rounds.
                condition.await(5, TimeUnit.SECONDS);
                waitCount += 1;
                if (!done) {
                    new RuntimeException("time out" + waitCount).printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtils.warn("getdata",e.toString());
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public void run() {
        try {
            lock.lock();
            result = compute();
            condition.signalAll();
        } catch (Exception e) {
            LogUtils.error("GetDataJob","getData",e);
        } finally {
            // Set before the lock is released, so a woken waiter sees it; if compute throws, no
            // signal is sent and the waiter finds done after its timeout, with a null result.
            this.done = true;
            lock.unlock();
        }
    }


}

package com.obtatec.appupgrade.jar.net;

import com.obtatec.appupgrade.jar.exception.AppUpgradeException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the library's network jobs (check, download) on background threads.
 */
public class AsyncWorkService {
    private static AsyncWorkService sInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AppUpgrade-work");
            thread.setDaemon(true);
            return thread;
        }
    });

    private AsyncWorkService() {
    }

    public static synchronized AsyncWorkService getInstance() {
        if (sInstance == null) {
            sInstance = new AsyncWorkService();
        }
        return sInstance;
    }

    public void submit(Runnable job) throws AppUpgradeException {
        try {
            mExecutor.execute(job);
        } catch (RejectedExecutionException e) {
            throw new AppUpgradeException("job rejected: " + e.getMessage());
        }
    }
}

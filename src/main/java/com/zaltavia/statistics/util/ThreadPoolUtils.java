/*
 * Creates ThreadPoolExecutors with an unbounded LinkedBlockingQueue and AbortPolicy; because the
 * queue never fills, the pool never grows past corePoolSize and tasks are rejected only after
 * shutdown.
 */
package com.zaltavia.statistics.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {
	
	public static ThreadPoolExecutor newSingleThreadExecutor(int aliveSeconds){
		return newThreadPool(1, 1, aliveSeconds);
	}
	
	public static ThreadPoolExecutor newThreadPool(int corePoolSize,int maxPoolSize,long aliveSeconds){
		return new ThreadPoolExecutor(corePoolSize,
				maxPoolSize,
				aliveSeconds,TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(),Executors.defaultThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy());
	}

}

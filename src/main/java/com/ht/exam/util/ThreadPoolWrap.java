/*
 * Fixed-size pool singleton. Core and maximum thread counts are equal and the LinkedBlockingQueue
 * is unbounded, so extra tasks wait in the queue and are not rejected. getThreadPool creates the
 * five-thread instance, and subclasses reuse the protected constructor and the executor field.
 */
package com.ht.exam.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局的后台线程池，网络和数据库等耗时任务交给它执行
 */
public class ThreadPoolWrap {

	private static ThreadPoolWrap instance;
	protected ThreadPoolExecutor executor;

	protected ThreadPoolWrap(int threads) {
		executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// 空闲 60 秒后线程退出
		executor.allowCoreThreadTimeOut(true);
	}

	public static synchronized ThreadPoolWrap getThreadPool() {
		if (instance == null) {
			instance = new ThreadPoolWrap(5);
		}
		return instance;
	}

	public void executeTask(Runnable task) {
		executor.execute(task);
	}
}

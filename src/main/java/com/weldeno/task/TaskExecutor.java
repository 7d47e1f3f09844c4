/*
 * Shared, lazily created thread pool for background tasks, sized to the processor count.
 */
package com.weldeno.task;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
	
	private static ExecutorService executor;
	
	private static Executor getExecutor() {
		if (executor == null) {
			synchronized (TaskExecutor.class) {
				// Checked again inside the lock, so two threads racing past the first check create
				// only one pool.
				if (executor == null) {
					
					//获取系统处理器的数量
					int count = Runtime.getRuntime().availableProcessors();
					
					// A non-positive count falls back to 2 threads; e.g. 4 processors give a
					// 4-thread pool.
					if (count <= 0) {
						count = 2;//获取不到处理器数量时默认两个线程
					}
					
					executor = Executors.newFixedThreadPool(count);
				}
			}
		}
		return executor;
	}
	
	public static void execute(Runnable runnable) {
		// Tasks beyond the pool size wait in the fixed pool's queue until a thread is free.
		getExecutor().execute(runnable);
	}

}

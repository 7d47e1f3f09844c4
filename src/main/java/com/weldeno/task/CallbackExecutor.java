/*
 * Posts the runnable to the main thread's queue, so it runs later even when called from the main
 * thread.
 */
package com.weldeno.task;

import android.os.Handler;
import android.os.Looper;

public final class CallbackExecutor {

	/**
	 * 在主线程执行
	 */
	public static void execute(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

}

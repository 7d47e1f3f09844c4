/*
 * Runs one unit of work in three phases: onPreExecute on the caller's thread, doInBackground on a
 * TaskExecutor pool thread, then onPostExecute with the result through CallbackExecutor.
 */
package com.weldeno.task;

public abstract class BackgroundTask<Result> {
	
	/**
	 * @Title: execute
	 * @Description: 执行任务
	 */
	public void execute() {
		
		//准备任务
		onPreExecute();
		
		//后台进行任务
		TaskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				
				// Runs on a pool thread; the result is held in a final local so the callback
				// Runnable can hand it to onPostExecute.
				final Result result = doInBackground();
				
				//通知任务完成
				CallbackExecutor.execute(new Runnable() {
					
					@Override
					public void run() {
						// Runs wherever CallbackExecutor runs its tasks, not on the pool thread.
						onPostExecute(result);
					}
				});
			}
		});
	}
	
	/**
	 * @Title: onPreExecute
	 * @Description: 任务还未进行
	 */
	public abstract void onPreExecute();
	
	/**
	 * @Title: doInBackground
	 * @Description: 在后台进行任务，最终产生结果
	 */
	public abstract Result doInBackground();
	
	/**
	 * @Title: onPostExecute
	 * @Description: 任务完成
	 * @param result 任务的结果
	 */
	public abstract void onPostExecute(Result result);

}

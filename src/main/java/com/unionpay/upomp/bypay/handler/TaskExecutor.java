/*
 * Runs BaseTask objects on a pool of three core threads. PriorityBlockingQueue is unbounded, so
 * extra tasks wait in it, ordered by their natural ordering, instead of growing the pool toward
 * five threads.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 建立后台线程执行池，执行后台任务
 */
public class TaskExecutor {
	private BlockingQueue taskQueue = new PriorityBlockingQueue(5);
	
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 3, TimeUnit.SECONDS, taskQueue,
			new ThreadPoolExecutor.DiscardOldestPolicy());
	
	protected Context context;
	
	public TaskExecutor(Context context) {
		this.context = context;
	}
	
	public void execute(BaseTask task) {
		executor.execute(task);
	}
}

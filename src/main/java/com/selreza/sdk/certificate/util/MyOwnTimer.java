/*
 * Wraps a single-thread scheduled executor so TimerTask objects run as plain Runnables, either
 * once after a delay or repeatedly at a fixed rate. After cancel the executor is dropped, and
 * later schedule calls do nothing.
 */
package com.selreza.sdk.certificate.util;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyOwnTimer {
	private ScheduledExecutorService executor;
	public MyOwnTimer(){
		executor = Executors.newScheduledThreadPool(1);
	}

	/**
	 * 定时器调用
	 * 
	 * @param task
	 * @param delay
	 *            首次执行前延时毫秒数
	 * @param myInterval
	 *            执行间隔毫秒数
	 */
	public void schedule(TimerTask task, long delay, long myInterval) {
		if (executor != null) {
			// With fixed-rate timing, runs never overlap on the one thread, and if one run throws,
			// later runs are suppressed.
			executor.scheduleAtFixedRate(task, delay, myInterval,
					TimeUnit.MILLISECONDS);
		}
	}
	/**
	 * 仅延迟一次
	 * @param task
	 * @param delay
	 */
	public void scheduleOneShort(TimerTask task, long delay) {
		if (executor != null) {
			executor.schedule(task, delay,TimeUnit.MILLISECONDS);
		}
	}
	
	public void cancel(){
		if (executor != null) {
			// Interrupts a running task and discards queued ones; the null below turns both
			// schedule methods into no-ops.
			executor.shutdownNow();
			executor.shutdown();
			executor = null;
		}
	}
}

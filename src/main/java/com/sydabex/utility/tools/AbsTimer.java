/*
 * Calls onTime repeatedly on the thread that created the instance. A java.util.Timer thread sends
 * a Handler message each period, and the Handler runs onTime. start only schedules while no timer
 * exists, until stop clears it. pause and resume replace the task on the same timer and keep the
 * stored period.
 */
package com.sydabex.utility.tools;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbsTimer {

	private Timer timer;
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onTime();
		}
	};
	private long period;
	private UpdateTimeTask task;
	@SuppressWarnings("unused")
	private Object context;

	public void start(long delay, long period) {
		if (timer == null) {
			this.period = period;
			timer = new Timer();
			task = new UpdateTimeTask();
			timer.schedule(task, delay, period);
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}

	}

	/**
	 * Needs a prior start, since task is null before it.
	 */
	public void pause() {
		// only the task is cancelled so the timer can be reused by resume
		task.cancel();
	}

	public void resume() {
		resume(0);
	}

	/**
	 * Needs a live timer; after stop, timer is null.
	 */
	public void resume(long delay) {
		// a cancelled TimerTask cannot be scheduled again
		task.cancel();
		task = new UpdateTimeTask();
		timer.schedule(task, delay, period);
	}

	abstract public void onTime();

	class UpdateTimeTask extends TimerTask {
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	}
}

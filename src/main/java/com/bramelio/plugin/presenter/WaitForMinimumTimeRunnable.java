/*
 * Checks the clock in a loop until 20 ms have passed since startTime, then posts FinishRunnable to
 * the UI thread. If activity.stopWaiting turns true first, it exits without posting.
 */
package com.bramelio.plugin.presenter;

import java.util.Date;

final class WaitForMinimumTimeRunnable implements Runnable {

	final PayMethodActivity activity;

	private final Date startTime;

	WaitForMinimumTimeRunnable(PayMethodActivity payMethodActivity, Date st) {
		activity = payMethodActivity;
		startTime = st;
	}

	public final void run() {
		boolean keepChecking = true;
		while (keepChecking) {
			// 根据所需要的时间函数,可以在此调整
			if (System.currentTimeMillis() - startTime.getTime() >= 20) {
				activity.runOnUiThread(new FinishRunnable(this));
				keepChecking = false;
			} else {
				if (activity.stopWaiting) {
					keepChecking = false;
				}
			}
		}
	}
}

/*
 * Posted to the UI thread by WaitForMinimumTimeRunnable. It reports a cancel, clears MessageCache
 * and finishes the presenters of the activity that the waiting runnable holds.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

final class FinishRunnable implements Runnable {

	final WaitForMinimumTimeRunnable waitRunnable;

	FinishRunnable(WaitForMinimumTimeRunnable waitForMinimumTimeRunnable) {
		waitRunnable = waitForMinimumTimeRunnable;
	}

	public final void run() {
		MerchantRouteManager.getInstance().callMerchantCancel();
		MessageCache.getInstance().clearAll();
		waitRunnable.activity.finishAllPresenter();
	}

}

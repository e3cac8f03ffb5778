/*
 * When the animation ends, reports a cancel to the merchant, clears MessageCache and then finishes
 * all presenters. This clears the cache before finishing, the reverse of the task handlers' order.
 * Start and repeat events do nothing.
 */
package com.bramelio.plugin.presenter;

import android.view.animation.Animation;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

final class FinishAnimationListener implements Animation.AnimationListener {

	final PayMethodActivity activity;

	FinishAnimationListener(PayMethodActivity payMethodActivity) {
		activity = payMethodActivity;
	}

	public final void onAnimationEnd(Animation animation) {
		MerchantRouteManager.getInstance().callMerchantCancel();
		MessageCache.getInstance().clearAll();
		activity.finishAllPresenter();
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}
}

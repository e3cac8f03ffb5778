/*
 * Runs off the UI thread because it sleeps. It waits out whatever remains of MINIMUM_WAIT_MS since
 * startTime, then, on the UI thread, reports cancel, clears the cache and closes every presenter
 * unless activity.resultReceived is set.
 */
package com.bramelio.plugin.inner_plugin.wechatpg.activity;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

import java.util.Date;

/**
 * Run when the user comes back from WeChat: after the minimum wait from startTime, a payment that
 * no response has ended is reported to the merchant as cancelled.
 */
final class PayQueryTask implements Runnable {
    private static final long MINIMUM_WAIT_MS = 20;

    private final WXPayActivity activity;
    private final Date startTime;

    PayQueryTask(WXPayActivity activity, Date startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    public void run() {
        // Remaining wait: with startTime 1000 and now 1005, left is 15. Once the wait has already
        // passed, left is negative and Math.max turns it into no sleep.
        long left = startTime.getTime() + MINIMUM_WAIT_MS - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, left));
        } catch (InterruptedException e) {
            // An interrupted wait ends without reporting anything.
            return;
        }
        activity.runOnUiThread(() -> {
            if (!activity.resultReceived) {
                MerchantRouteManager.getInstance().callMerchantCancel();
                MessageCache.getInstance().clearAll();
                activity.finishAllPresenter();
            }
        });
    }
}

/*
 * Starts a payment by filling the shared MessageCache with the merchant's activity, result
 * receiver and order, and by noting whether the native library loaded. It then opens
 * PayMethodActivity, which reads that cache.
 */
package com.bramelio.plugin;

import android.app.Activity;
import android.content.Intent;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.nativeload.NativeLoader;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.presenter.PayMethodActivity;

/**
 * The merchant's entry point.
 */
public final class BramelioPlugin {

    /**
     * Pays the order; receiver gets the result on the merchant activity's UI thread. Set
     * PluginConfig.gatewayUrl and SignConfig.signKey first.
     */
    public static void pay(Activity merchant, RequestParams order, ReceivePayResult receiver) {
        // Stored first, as the application context, because DisplayUtils and ImageUtils later read
        // PluginConfig.context.
        PluginConfig.context = merchant.getApplicationContext();
        MessageCache cache = MessageCache.getInstance();
        cache.setMerchantCallResultActivity(merchant).setMerchantCallResultReceive(receiver);
        cache.setRequestParams(order);
        cache.setSoLibraryLoaded(NativeLoader.loadNativeLibrary());
        // Must come last: PayMethodActivity.initData reads the cached order, so the cache has to
        // be filled before the screen starts.
        merchant.startActivity(new Intent(merchant, PayMethodActivity.class));
    }
}

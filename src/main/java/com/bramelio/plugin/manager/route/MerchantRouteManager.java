/*
 * Eagerly built singleton whose four calls each wrap one ReceivePayResult method and hand it to
 * post. It depends on BramelioPlugin.pay having cached the merchant activity and receiver.
 */
package com.bramelio.plugin.manager.route;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

import java.util.function.Consumer;

/**
 * Reports the payment's result to the merchant's cached ReceivePayResult, on the merchant
 * activity's UI thread.
 */
public final class MerchantRouteManager {
    private static final MerchantRouteManager instance = new MerchantRouteManager();

    public static MerchantRouteManager getInstance() {
        return instance;
    }

    public void callMerchantSuccess() {
        post(receiver -> receiver.onPaySuccess());
    }

    public void callMerchantFail(String errorCode, String errorMsg) {
        post(receiver -> receiver.onPayFail(errorCode, errorMsg));
    }

    public void callMerchantCancel() {
        post(receiver -> receiver.onPayCancel());
    }

    public void callMerchantUnknown(String msg) {
        post(receiver -> receiver.onPayUnknown(msg));
    }

    /**
     * The receiver and the activity are both read now, before the hop, so clearing the cache right
     * after a call does not change which receiver is invoked. runOnUiThread runs the call at once
     * when already on the UI thread and otherwise queues it.
     */
    private void post(Consumer<ReceivePayResult> call) {
        MessageCache cache = MessageCache.getInstance();
        ReceivePayResult receiver = cache.getMerchantCallResultReceive();
        cache.getMerchantCallResultActivity().runOnUiThread(() -> call.accept(receiver));
    }
}

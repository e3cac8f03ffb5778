/*
 * Merchant callback contract; MerchantRouteManager makes these calls, one per outcome: success,
 * failure with code and message, cancel, or unknown.
 */
package com.bramelio.plugin.manager.route.impl;

/**
 * Implemented by the merchant: receives the payment's result on its activity's UI thread.
 */
public interface ReceivePayResult {
    void onPaySuccess();

    void onPayFail(String errorCode, String errorMsg);

    void onPayCancel();

    void onPayUnknown(String msg);
}

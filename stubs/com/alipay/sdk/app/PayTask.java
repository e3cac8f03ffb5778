package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (billing SDK, not rebuilt): answers Alipay's result string with
 * resultStatus, 4000 (failed) unless a test sets another.
 */
public class PayTask {
    public static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and opens no checkout, unlike Alipay's, which blocks while the user pays.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + resultStatus + "};memo={stand-in result " + resultStatus + "};result={}";
    }
}

package com.baidu.paysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for Baidu wallet (billing SDK, not rebuilt): calls the callback back on the main thread
 * with stateCode, 1 (failed) unless a test sets another; 0 is paid, 2 cancelled.
 */
public class BaiduPay {
    public static int stateCode = 1;
    private static final BaiduPay instance = new BaiduPay();

    public interface PayCallBack {
        void onPayResult(int stateCode, String payDesc);
    }

    public static BaiduPay getInstance() {
        return instance;
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack, Map env) {
        int state = stateCode;
        new Handler(Looper.getMainLooper()).post(() -> callBack.onPayResult(state, "stand-in result " + state));
    }
}

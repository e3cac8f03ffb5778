/*
 * Drives the pay-method flow: bindView shows the loading dialog and sends B001. modelCallBack
 * sends the ORDER_INIT reply to PayMethodTaskHandler and every other reply to
 * ChannelLaunchTaskHandler. showPayMethods and requestVoucher are static helpers that act on a
 * given activity. Channel results come back through onActivityResult for UnionPay and through
 * BaiduPayCallBack for the Baidu wallet; each reports to the merchant, closes every presenter and
 * clears MessageCache.
 */
package com.bramelio.plugin.presenter;

import android.content.Intent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.baidu.paysdk.api.BaiduPay;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.resource.DrawableResManager;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.model.PayMethodModel;
import com.bramelio.plugin.view.template.layout.PayMethodUI;

import java.util.Date;

/**
 * Sends the merchant's order (B001), then shows the pay-method screen or goes straight to the
 * channel the merchant named, fetches its voucher (B002) and launches the channel.
 */
public class PayMethodActivity extends BasePresenter {
    RequestParams requestParams;
    PayMethodModel payMethodModel;
    String payChannelType;
    String channelDispOrder;
    String mhtName;
    String mhtOrderNo;
    String mhtOrderName;
    String mhtOrderAmt;
    /**
     * Read in onResume to recognise a return from a launched channel; nothing in this class sets
     * it.
     */
    boolean channelLaunched;
    /**
     * Volatile so that a write on one thread is seen by reads on another. Both result paths set
     * it, and once it is true onResume starts no further wait.
     */
    volatile boolean stopWaiting;

    @Override
    protected void bindModel() {
        payMethodModel = new PayMethodModel(this, loading);
    }

    @Override
    public void initData() {
        // Relies on BramelioPlugin.pay having cached the order before this activity started.
        requestParams = MessageCache.getInstance().getRequestParams();
        payChannelType = requestParams.payChannelType;
    }

    @Override
    public void bindView() {
        loading.show();
        payMethodModel.toB001(requestParams);
    }

    @Override
    public void releaseViewResource() {
        DrawableResManager.getInstance().clearCache();
    }

    @Override
    public void modelCallBack(TaskMessage taskMessage) {
        // Any funcode other than ORDER_INIT, including VOUCHER_GET, goes to the channel-launch
        // handler.
        if (taskMessage.funcode == FUNCODE_CODE.ORDER_INIT) {
            new PayMethodTaskHandler(this).handleTaskResult(taskMessage);
        } else {
            new ChannelLaunchTaskHandler(this).handleTaskResult(taskMessage);
        }
    }

    /**
     * Shows the pay-method screen.
     */
    static void showPayMethods(PayMethodActivity activity) {
        PayMethodUI ui = new PayMethodUI(activity);
        // The header fields and channelDispOrder must already be set on the activity, and
        // channelDispOrder must not be null because bind splits it.
        new PayMethodUiPresenter(activity, ui).bind(activity.mhtName, activity.mhtOrderName,
                activity.mhtOrderAmt, activity.channelDispOrder);
        activity.setContentView(ui);
    }

    /**
     * Asks the gateway for the voucher of the channel the user chose.
     */
    static void requestVoucher(PayMethodActivity activity, String payType) {
        // payChannelType is overwritten with the user's choice before the request is sent, so
        // later code sees the chosen channel.
        activity.payChannelType = payType;
        activity.loading.show();
        MessageCache cache = MessageCache.getInstance();
        activity.payMethodModel.toB002(activity.requestParams.appId, cache.getNowPayOrderNo(),
                cache.getOrderSysReserveSign(), payType);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the screen at once;
        // FinishAnimationListener is told when the 300 ms fade of the content view ends.
        Animation exit = new AlphaAnimation(1.0F, 0.0F);
        exit.setDuration(300);
        exit.setAnimationListener(new FinishAnimationListener(this));
        findViewById(android.R.id.content).startAnimation(exit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back on this screen from a launched channel that has not answered
        if (channelLaunched && !stopWaiting) {
            // Each qualifying resume starts a new thread stamped with the current time.
            new Thread(new WaitForMinimumTimeRunnable(this, new Date())).start();
        }
    }

    /**
     * UnionPay's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored and leaves stopWaiting false.
        if (data == null) {
            return;
        }
        stopWaiting = true;
        // Compared ignoring case. Anything other than success or cancel, including a missing
        // extra, reports PE004 with its message.
        String payResult = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            MerchantRouteManager.getInstance().callMerchantSuccess();
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            MerchantRouteManager.getInstance().callMerchantCancel();
        } else {
            MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(),
                    BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
        }
        // The report has already captured the receiver and activity, so clearing the cache
        // afterwards does not affect it.
        finishAllPresenter();
        MessageCache.getInstance().clearAll();
    }

    /**
     * Baidu wallet's result: 0 paid, 2 cancelled, anything else failed.
     */
    public static class BaiduPayCallBack implements BaiduPay.PayCallBack {
        private final PayMethodActivity activity;

        public BaiduPayCallBack(PayMethodActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPayResult(int stateCode, String payDesc) {
            activity.stopWaiting = true;
            if (stateCode == 0) {
                MerchantRouteManager.getInstance().callMerchantSuccess();
            } else if (stateCode == 2) {
                MerchantRouteManager.getInstance().callMerchantCancel();
            } else {
                // Failure passes Baidu's own payDesc as the message, with code PE004.
                MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(), payDesc);
            }
            activity.finishAllPresenter();
            MessageCache.getInstance().clearAll();
        }
    }
}

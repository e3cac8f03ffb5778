/*
 * Drives the SDK channels through the classes under stubs and checks what the merchant receives:
 * UnionPay (11) through an activity result, Alipay (12) through PayTask's result string, and Baidu
 * (15) through its callback. A static field on each SDK class chooses the outcome before each
 * payment. The last test parses Alipay result strings directly.
 */
package com.bramelio.plugin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.baidu.paysdk.api.BaiduPay;
import com.bramelio.plugin.PluginTestBase;
import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.model.PayMethodModel;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ChannelTest extends PluginTestBase {

    @Test
    public void unionPayResultReachesMerchant() throws Exception {
        for (String[] outcome : new String[][] {{"success", "success"}, {"fail", "fail PE004 支付失败"}}) {
            PayActivity.payResult = outcome[0];
            ActivityController<PayMethodActivity> controller = pay("11");
            Intent request = launched();
            // The UnionPay activity finishes in onCreate with its result; Robolectric does not
            // route it back on its own, so it is handed to the plug-in's activity by hand.
            Activity unionPay = Robolectric.buildActivity(PayActivity.class, request).setup().get();
            // Paused first, as the plug-in's activity is in the background while another activity
            // runs.
            controller.pause();
            shadowOf(controller.get()).receiveResult(request, shadowOf(unionPay).getResultCode(),
                    shadowOf(unionPay).getResultIntent());
            // the result stops the wait that coming back to the screen starts
            controller.resume();
            // Gives a second callback, if one came, time to arrive before the results are joined.
            Thread.sleep(100);
            assertEquals(outcome[1], result());
        }
    }

    @Test
    public void alipayResultReachesMerchant() {
        for (String[] outcome : new String[][] {{"9000", "success"}, {"4000", "fail PE004 stand-in result 4000"}}) {
            PayTask.resultStatus = outcome[0];
            pay("12");
            assertEquals(outcome[1], result());
            // the named channel skips the pay-method screen
            assertEquals("B002", gateway.received.get(gateway.received.size() - 1).get("funcode"));
        }
        // the screen is destroyed and collected before the result arrives
        results.clear();
        // Set so the test can see that handling the result clears it.
        MessageCache.getInstance().setNowPayOrderNo("M1");
        PayResultHandler handler = new PayResultHandler(Robolectric.buildActivity(PayMethodActivity.class).get());
        // Clearing activityRef imitates the screen being collected; the handler must still report
        // to the merchant and clear the order number.
        handler.activityRef.clear();
        handler.handleMessage(handler.obtainMessage(12, "resultStatus={9000};memo={};result={}"));
        assertEquals("success", result());
        assertNull(MessageCache.getInstance().getNowPayOrderNo());
    }

    @Test
    public void baiduWalletResultReachesMerchant() {
        for (String[] outcome : new String[][] {{"0", "success"}, {"1", "fail PE004 stand-in result 1"}}) {
            // 0 must map to success, 1 to PE004 with the callback's description.
            BaiduPay.stateCode = Integer.parseInt(outcome[0]);
            pay("15");
            assertEquals(outcome[1], result());
        }
    }

    @Test
    public void alipayResultIsParsed() {
        // 9000 maps to success, 6001 to cancel, 8000 and 6004 to unknown and 4000 to failure; the
        // memo, without its braces, becomes respMsg.
        String[][] cases = {
            {"9000", CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode()},
            {"6001", CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode()},
            {"8000", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode()},
            {"6004", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode()},
            {"4000", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode()},
        };
        for (String[] c : cases) {
            // The result part holds nested braces, so the parser must not end it at the first
            // closing one.
            HashMap parsed = PayMethodModel.parseAliPayResult(
                    "resultStatus={" + c[0] + "};memo={m" + c[0] + "};result={{\"a\":1}}");
            assertEquals(c[1], parsed.get("respCode"));
            assertEquals("m" + c[0], parsed.get("respMsg"));
        }
    }
}

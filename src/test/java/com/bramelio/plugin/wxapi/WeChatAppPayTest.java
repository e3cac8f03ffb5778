package com.bramelio.plugin.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.a.a.b.f.a;
import com.bramelio.plugin.PluginTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WeChatAppPayTest extends PluginTestBase {
    private static final String VOUCHER = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";

    @Test
    public void voucherReachesWeChatAndItsResponseTheMerchant() throws Exception {
        com.a.a.b.g.a.installed = true;
        String[][] responses = {{"0", "success"}, {"-1", "fail PE004 支付失败"}, {"-2", "cancel"},
            {"-5", "fail PE010 支付渠道调用失败:-5"}};
        for (String[] response : responses) {
            pay("13");
            Intent launch = launched();
            assertEquals(WXPayEntryActivity.class.getName(), launch.getComponent().getClassName());
            ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, launch).setup();
            JSONObject voucher = new JSONObject(launch.getStringExtra("payVoucher"));
            a sent = com.a.a.b.g.a.sent;
            assertEquals(voucher.getString("appid"), sent.appId);
            assertEquals(voucher.getString("partnerid"), sent.W);
            assertEquals(voucher.getString("prepayid"), sent.X);
            assertEquals(voucher.getString("noncestr"), sent.Y);
            assertEquals(voucher.getString("timestamp"), sent.Z);
            assertEquals(voucher.getString("package"), sent.aa);
            assertEquals(voucher.getString("sign"), sent.ab);
            entry.newIntent(new Intent().putExtra("errCode", Integer.parseInt(response[0])));
            assertEquals(response[1], result());
        }
    }

    @Test
    public void badVoucherMissingWeChatAndNoResponseEndThePayment() {
        com.a.a.b.g.a.installed = true;
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("payVoucher", "{}")).setup();
        assertEquals("fail PE005 支付凭据无效", result());
        results.clear();
        // back from WeChat with no response
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("payVoucher", VOUCHER))
                .setup().pause().resume();
        assertEquals("cancel", result());
        results.clear();
        com.a.a.b.g.a.installed = false;
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("payVoucher", VOUCHER)).setup();
        assertEquals("fail PE007 微信 未安装", result());
    }
}

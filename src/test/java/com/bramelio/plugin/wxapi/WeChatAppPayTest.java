/*
 * Tests the WeChat app channel (13): with a WeChat package installed, the merchant's
 * wxapi.WXPayEntryActivity must turn the JSON voucher into a PayReq sent to WeChat, and a PayResp
 * sent back through the open SDK's message channel must become the merchant's result. A shadow
 * makes the SDK's signature check pass for that package. The second test covers a bad voucher, a
 * return with no response and WeChat missing.
 */
package com.bramelio.plugin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.bramelio.plugin.PluginTestBase;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Applies the shadow below to every test in this class.
 */
@Config(shadows = WeChatAppPayTest.ShadowWXApiImplComm.class)
public class WeChatAppPayTest extends PluginTestBase {
    private static final String VOUCHER = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";

    /** WeChat's own signing certificate is not to be had here: an installed com.tencent.mm passes. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
    public static class ShadowWXApiImplComm {
        /**
         * Accepts any signatures, so the installed package passes with whatever signature it has.
         */
        @Implementation
        protected static boolean validateAppSignature(Context context, Signature[] signatures, boolean check) {
            return true;
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void installWeChat() {
        // A package under WeChat's name; its signature needs no meaning since the shadow accepts
        // any.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        // where WeChat takes pay requests
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the merchant's entry activity, sent over the SDK's own channel. */
    private static Intent weChatAnswer(int errCode) {
        // Builds what WeChat would answer: a PayResp with errCode written into a bundle addressed
        // to the merchant's entry activity, plus the SDK's token key, sent through MMessageActV2.
        PayResp response = new PayResp();
        response.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        response.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app(), args);
        // That send starts the entry activity, and the caller hands this start to it through
        // newIntent.
        return launched();
    }

    @Test
    public void voucherReachesWeChatAndItsResponseTheMerchant() throws Exception {
        installWeChat();
        // 0, -1 and -2 map to success, PE004 and cancel; -5, outside those three, must become
        // PE010 with the code appended.
        String[][] responses = {{"0", "success"}, {"-1", "fail PE004 支付失败"}, {"-2", "cancel"},
            {"-5", "fail PE010 支付渠道调用失败:-5"}};
        for (String[] response : responses) {
            pay("13");
            // After pay, the next start is the entry activity with the voucher; its setup then
            // starts WeChat, and the launched() in fromBundle reads that start.
            Intent launch = launched();
            assertEquals(WXPayEntryActivity.class.getName(), launch.getComponent().getClassName());
            ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, launch).setup();
            JSONObject voucher = new JSONObject(launch.getStringExtra("payVoucher"));
            PayReq sent = new PayReq();
            // Reads the PayReq the entry activity sent, so each voucher field can be compared with
            // its PayReq field, package going to packageValue.
            sent.fromBundle(launched().getExtras());
            assertEquals(voucher.getString("appid"), sent.appId);
            assertEquals(voucher.getString("partnerid"), sent.partnerId);
            assertEquals(voucher.getString("prepayid"), sent.prepayId);
            assertEquals(voucher.getString("noncestr"), sent.nonceStr);
            assertEquals(voucher.getString("timestamp"), sent.timeStamp);
            assertEquals(voucher.getString("package"), sent.packageValue);
            assertEquals(voucher.getString("sign"), sent.sign);
            // Delivers WeChat's answer to the entry activity that is already running.
            entry.newIntent(weChatAnswer(Integer.parseInt(response[0])));
            assertEquals(response[1], result());
        }
    }

    @Test
    public void badVoucherMissingWeChatAndNoResponseEndThePayment() {
        installWeChat();
        // An empty JSON object lacks every field the request needs, which must give PE005.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("payVoucher", "{}")).setup();
        assertEquals("fail PE005 支付凭据无效", result());
        results.clear();
        // back from WeChat with no response
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("payVoucher", VOUCHER))
                .setup().pause().resume();
        assertEquals("cancel", result());
        results.clear();
        // With WeChat gone the same voucher must end in PE007.
        shadowOf(app().getPackageManager()).removePackage("com.tencent.mm");
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("payVoucher", VOUCHER)).setup();
        assertEquals("fail PE007 微信 未安装", result());
    }
}

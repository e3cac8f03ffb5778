/*
 * Tests the H5 channels 14 and 16: paying with the channel set must start WeChatNotifyActivity
 * (14) or QQWapPayActivity (16), that page must open the payVoucher as a link, and returning to it
 * must give the merchant a result. What the test does while the page is away decides the trade
 * query: markPaid gives success, nothing gives cancel, another sign key fails the signature and a
 * dead gateway gives a network error.
 */
package com.bramelio.plugin.inner_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bramelio.plugin.PluginTestBase;
import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.SignConfig;
import com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class H5PayTest extends PluginTestBase {

    /** Pays through the H5 channel, does what the test says while in the other app, and comes back. */
    private String payAndComeBack(String channel, Runnable meanwhile) {
        // Undoes what an earlier round's meanwhile changed, since it may have swapped the key or
        // the gateway address.
        SignConfig.signKey = SIGN_KEY;
        PluginConfig.gatewayUrl = gateway.url();
        pay(channel);
        Intent launch = launched();
        Class<? extends Activity> type = channel.equals("14") ? WeChatNotifyActivity.class : QQWapPayActivity.class;
        assertEquals(type.getName(), launch.getComponent().getClassName());
        var page = Robolectric.buildActivity(type, launch).setup();
        // The page's own start carries the voucher as its data, so a second launched() reads that
        // start.
        assertEquals(launch.getStringExtra("payVoucher"), launched().getDataString());
        meanwhile.run();
        // Leaving and coming back through restart and resume is what makes the page produce the
        // merchant's result.
        page.pause().stop().restart().start().resume();
        return result();
    }

    @Test
    public void tradeQueryResultReachesMerchant() throws Exception {
        String gone = goneGatewayUrl();
        for (String channel : new String[] {"14", "16"}) {
            assertEquals("success", payAndComeBack(channel, () -> gateway.markPaid(order.mhtOrderNo)));
            assertEquals("cancel", payAndComeBack(channel, () -> { }));
            // The gateway checks the query with its own key, so another key here gets GW004, which
            // must reach the merchant as PE004.
            assertEquals("fail PE004 支付失败", payAndComeBack(channel, () -> SignConfig.signKey = "other"));
            assertEquals("fail PE002 网络连接超时", payAndComeBack(channel, () -> PluginConfig.gatewayUrl = gone));
        }
    }

    @Test
    public void errorExtrasAndMissingAppFail() {
        // Error extras with no voucher must end at once in a failure carrying those extras.
        Robolectric.buildActivity(WeChatNotifyActivity.class,
                new Intent().putExtra("errorCode", "E9").putExtra("respMsg", "refused")).setup();
        assertEquals("fail E9 refused", result());
        // Robolectric now refuses to start activities no installed app resolves, so the weixin and
        // mqqapi links fail as if those apps were missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        results.clear();
        Robolectric.buildActivity(WeChatNotifyActivity.class, new Intent().putExtra("payVoucher", "weixin://wap/pay")).setup();
        assertEquals("fail PE007 微信 未安装", result());
        results.clear();
        Robolectric.buildActivity(QQWapPayActivity.class, new Intent().putExtra("payVoucher", "mqqapi://wallet/pay")).setup();
        assertEquals("fail PE007 QQ钱包 未安装", result());
    }
}

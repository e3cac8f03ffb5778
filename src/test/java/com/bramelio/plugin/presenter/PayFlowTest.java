/*
 * Covers the default flow with no channel named: the B001 order request, the pay-method screen, a
 * tap that asks for a voucher with B002, going back, and how order and launch errors reach the
 * merchant. Screen children are read by position: 0 back, 2 merchant name, 3 order name, 5 channel
 * list.
 */
package com.bramelio.plugin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bramelio.plugin.PluginTestBase;
import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.view.PayAgentView;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class PayFlowTest extends PluginTestBase {

    @Test
    public void startSendsOrderAndShowsChannelsInOrder() {
        // 99 is no channel the screen knows, so it must be left out while 12, 11 and 13 keep the
        // gateway's order.
        gateway.channelDispOrder = "12,99,11,13";
        ViewGroup screen = screen(pay(null).get());
        assertSame(receiver, MessageCache.getInstance().getMerchantCallResultReceive());
        assertEquals("B001", gateway.received.get(0).get("funcode"));
        assertEquals(order.mhtOrderNo, gateway.received.get(0).get("mhtOrderNo"));
        // The gateway names the merchant "Merchant " plus appId.
        assertEquals("Merchant app1", ((TextView) screen.getChildAt(2)).getText().toString());
        assertEquals("Green tea", ((TextView) screen.getChildAt(3)).getText().toString());
        ViewGroup channels = (ViewGroup) screen.getChildAt(5);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < channels.getChildCount(); i++) {
            shown.add(((PayAgentView) channels.getChildAt(i)).getPayAgent().getPayType());
        }
        assertEquals(Arrays.asList("12", "11", "13"), shown);
    }

    @Test
    public void orderFailuresReachMerchant() throws Exception {
        // With no channel offered the payment must end in PE011.
        gateway.channelDispOrder = "";
        pay(null);
        assertEquals("fail PE011 没有可用的支付渠道或凭据", result());
        // The gateway then answers GW001, which must reach the merchant unchanged.
        order.mhtOrderAmt = null;
        pay(null);
        assertEquals("fail GW001 missing mhtOrderAmt", result());
        // No server listens there, which must end in PE002.
        PluginConfig.gatewayUrl = goneGatewayUrl();
        pay(null);
        assertEquals("fail PE002 网络连接超时", result());
    }

    @Test
    public void tapSendsOneVoucherRequestWithinTwoSeconds() {
        ActivityController<PayMethodActivity> controller = pay(null);
        ViewGroup channels = (ViewGroup) screen(controller.get()).getChildAt(5);
        // Two taps on one channel and one on another in a row: only the first may send a request,
        // so the gateway sees B001 plus one B002. With the default order 12,11,13,… child 1 is
        // channel 11, hence UnionPay's activity.
        channels.getChildAt(1).performClick();
        channels.getChildAt(1).performClick();
        channels.getChildAt(0).performClick();
        assertEquals(PayActivity.class.getName(), launched().getComponent().getClassName());
        assertEquals(2, gateway.received.size());
        assertEquals("11", gateway.received.get(1).get("payChannelType"));
        // back from the launched channel with no result
        controller.pause().resume();
        assertEquals("cancel", result());
    }

    @Test
    public void backEndsInCancel() {
        ViewGroup screen = screen(pay(null).get());
        // Child 0 is the back text.
        screen.getChildAt(0).performClick();
        // Moves the main looper's clock one second on, running work posted with a delay after
        // back.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("cancel", result());
    }

    @Test
    public void channelLaunchErrorsReachMerchant() {
        PayMethodActivity activity = pay(null).get();
        screen(activity);
        // Each row is respCode, errorCode, respMsg, payVoucher and the expected result; A009
        // without a message, an A001 whose voucher is a single space, and no respCode at all each
        // fall back to a plug-in code.
        String[][] cases = {
            {"A002", null, null, "x", "fail null null"},
            {"A003", "E3", null, "x", "fail E3 null"},
            {"A009", "E9", "m9", "x", "fail E9 m9"},
            {"A009", "E9", null, "x", "fail PE011 没有可用的支付渠道或凭据"},
            {"A001", null, null, " ", "fail PE011 没有可用的支付渠道或凭据"},
            {null, null, null, null, "fail PE002 网络连接超时"},
        };
        for (String[] c : cases) {
            results.clear();
            TaskMessage message = new TaskMessage();
            message.respCode = c[0];
            message.errorCode = c[1];
            message.respMsg = c[2];
            message.mask.put("payVoucher", c[3]);
            // Called directly rather than through a gateway reply, so each row tests only how the
            // reply is mapped.
            new ChannelLaunchTaskHandler(activity).handleTaskResult(message);
            assertEquals(c[4], result());
        }
    }
}

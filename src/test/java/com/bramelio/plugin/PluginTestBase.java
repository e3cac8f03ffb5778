/*
 * Sets up every flow test: before each test it starts a fresh GatewayStandIn on loopback, points
 * PluginConfig and SignConfig at it with one shared key, creates a merchant activity and an order,
 * and registers a receiver that records each callback as a string. pay starts the plug-in and
 * builds the PayMethodActivity from the start it requested. launched, screen and result all wait
 * through await, which spins the main looper, so handler work and gateway replies get done before
 * the test reads anything. Subclasses compare result() with strings such as "fail PE004 支付失败".
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.SignConfig;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.presenter.PayMethodActivity;

import gateway.GatewayStandIn;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * A merchant activity whose results are recorded, and the gateway stand-in the plug-in is pointed
 * at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /**
     * Shared by the gateway and SignConfig; a test that changes SignConfig.signKey makes trade
     * query signatures stop matching.
     */
    protected static final String SIGN_KEY = "merchant-key";
    protected GatewayStandIn gateway;
    protected Activity merchant;
    protected RequestParams order;
    /**
     * Copy-on-write, so String.join in result can iterate while a callback on another thread
     * appends.
     */
    protected final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Each callback becomes one string, e.g. onPayFail("PE004", "支付失败") gives "fail PE004 支付失败",
     * the form every test compares against.
     */
    protected final ReceivePayResult receiver = new ReceivePayResult() {
        public void onPaySuccess() {
            results.add("success");
        }

        public void onPayFail(String errorCode, String errorMsg) {
            results.add("fail " + errorCode + " " + errorMsg);
        }

        public void onPayCancel() {
            results.add("cancel");
        }

        public void onPayUnknown(String msg) {
            results.add("unknown " + msg);
        }
    };

    @Before
    public void startGateway() throws Exception {
        // A new server per test on a free loopback port, so received requests, order signs and
        // paid orders never carry over between tests.
        gateway = new GatewayStandIn(SIGN_KEY);
        PluginConfig.gatewayUrl = gateway.url();
        SignConfig.signKey = SIGN_KEY;
        merchant = Robolectric.setupActivity(Activity.class);
        order = new RequestParams();
        order.appId = "app1";
        order.mhtOrderNo = "M" + System.nanoTime();
        order.mhtOrderName = "Green tea";
        order.mhtOrderAmt = "100";
        // Registered in the cache directly, so results reach this receiver even in tests that
        // build plug-in activities without calling pay.
        MessageCache.getInstance().setMerchantCallResultActivity(merchant).setMerchantCallResultReceive(receiver);
        PluginConfig.context = merchant.getApplicationContext();
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Starts paying a new order and opens the PayMethodActivity that the start asks for. */
    protected ActivityController<PayMethodActivity> pay(String payChannelType) {
        // Drops earlier outcomes so result() waits for this payment's own.
        results.clear();
        // A fresh number per payment, because the gateway keeps paid orders by mhtOrderNo and a
        // reused number would carry an earlier markPaid over.
        order.mhtOrderNo = "M" + System.nanoTime();
        order.payChannelType = payChannelType;
        BramelioPlugin.pay(merchant, order, receiver);
        return Robolectric.buildActivity(PayMethodActivity.class, launched()).setup();
    }

    /** The next activity started, once it has been. */
    protected static Intent launched() {
        // Peeks until a start exists, then takes it; getNextStartedActivity removes it, so two
        // calls in a row return two successive starts.
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> application.peekNextStartedActivity() != null);
        return application.getNextStartedActivity();
    }

    /** The pay-method screen, once it shows: back, logo, merchant, order name, amount, channels. */
    protected static ViewGroup screen(Activity activity) {
        // The screen may be set only after asynchronous work, so wait until content has a child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        await(() -> content.getChildCount() > 0);
        return (ViewGroup) content.getChildAt(0);
    }

    /** The address of a gateway that is gone. */
    protected static String goneGatewayUrl() throws IOException {
        // Started and stopped at once, leaving an address where nothing listens; requests to it
        // fail to connect, which the tests expect to end in PE002.
        GatewayStandIn gone = new GatewayStandIn(SIGN_KEY);
        gone.stop();
        return gone.url();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void await(BooleanSupplier done) {
        // Each pass runs the work posted to the main looper, then sleeps 5 ms so background
        // threads can move; after 10 s the final check fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The merchant's results, once one has come. */
    protected String result() {
        await(() -> !results.isEmpty());
        // Joins every result that has arrived with " | ", so an extra callback shows up as, say,
        // "cancel | success" and fails the comparison.
        return String.join(" | ", results);
    }
}

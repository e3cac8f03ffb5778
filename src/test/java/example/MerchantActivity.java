/*
 * An example merchant activity that pays an order with mhtOrderAmt "100" as soon as it is created
 * and receives the outcome itself as its own ReceivePayResult. Each callback stores a short text
 * in result, which ExampleRun waits on, and prints it.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.bramelio.plugin.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

/**
 * A merchant's activity: pays an order through the plug-in and prints what it receives.
 */
public class MerchantActivity extends Activity implements ReceivePayResult {
    /**
     * Package-private so ExampleRun can read it; null until the first callback.
     */
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequestParams order = new RequestParams();
        order.appId = "demo-app";
        // The current time keeps order numbers distinct between runs.
        order.mhtOrderNo = "demo-" + System.currentTimeMillis();
        order.mhtOrderName = "Green tea";
        order.mhtOrderAmt = "100";
        // Passes itself both as the activity the plug-in starts from and as the receiver of the
        // outcome.
        BramelioPlugin.pay(this, order, this);
    }

    public void onPaySuccess() {
        print("paid");
    }

    public void onPayFail(String errorCode, String errorMsg) {
        print("failed: " + errorCode + " " + errorMsg);
    }

    public void onPayCancel() {
        print("cancelled");
    }

    public void onPayUnknown(String msg) {
        print("unknown: " + msg);
    }

    private void print(String text) {
        result = text;
        System.out.println("merchant received: " + text);
    }
}

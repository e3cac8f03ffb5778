/*
 * Runs the example merchant: MerchantActivity calls BramelioPlugin.pay in onCreate, the
 * PayMethodActivity it started is built from that start, the first channel is tapped and the run
 * waits until the merchant records any result. The gateway and sign key come from PluginTestBase.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.bramelio.plugin.PluginTestBase;
import com.bramelio.plugin.presenter.PayMethodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Runs the example merchant under Robolectric against the gateway stand-in:
 * mvn -q test -Dtest=ExampleRun
 */
public class ExampleRun extends PluginTestBase {

    @Test
    public void payAnOrder() {
        MerchantActivity shop = Robolectric.setupActivity(MerchantActivity.class);
        PayMethodActivity plugin = Robolectric.buildActivity(PayMethodActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        ViewGroup channels = (ViewGroup) screen(plugin).getChildAt(5);
        System.out.println("pay-method screen: " + channels.getChildCount() + " channels; the user taps the first");
        channels.getChildAt(0).performClick();
        // Waits for any outcome, not a particular one.
        await(() -> shop.result != null);
    }
}

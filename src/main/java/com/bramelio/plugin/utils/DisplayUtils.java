/*
 * Screen measurements read through PluginConfig.context, which must be set before any call.
 */
package com.bramelio.plugin.utils;

import android.util.DisplayMetrics;

import com.bramelio.plugin.conf.PluginConfig;

public final class DisplayUtils {

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.0, so 5 pixels.
        return (int) (dp * PluginConfig.context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = PluginConfig.context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }
}

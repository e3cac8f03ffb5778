/*
 * Turns dp values into pixels and caches the screen size for layout code, through one shared
 * instance. The density is read from PluginConfig.context when the instance is first built, so
 * that context must be set before the first getInstance call.
 */
package com.bramelio.plugin.manager.resource;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.utils.DisplayUtils;

public class DimensResManager {
    private int screenWidth;
    private int screenHeight;
    private float dpUnit;

    DimensResManager() {
        dpUnit = PluginConfig.context.getResources().getDisplayMetrics().density;
    }

    public static DimensResManager getInstance() {
        return DimensResManagerHolder.instance;
    }

    /**
     * dpUnit is the screen density, so getDp(16) at density 1.5 returns 24. While it is 0, every
     * call retries and returns 0.
     */
    public int getDp(int rate) {
        if (dpUnit == 0) {
            dpUnit = PluginConfig.context.getResources().getDisplayMetrics().density;
        }
        return (int) (dpUnit * rate + 0.5F);
    }

    /**
     * If either dimension is 0, both are fetched again, so the first call to either getter also
     * fills the cache for the other; size[0] is the width and size[1] the height.
     */
    public int getScreenHeight() {
        if (screenWidth == 0 || screenHeight == 0) {
            int[] size = DisplayUtils.getScreenSize();
            screenWidth = size[0];
            screenHeight = size[1];
        }
        return screenHeight;
    }

    public int getScreenWidth() {
        if (screenWidth == 0 || screenHeight == 0) {
            int[] size = DisplayUtils.getScreenSize();
            screenWidth = size[0];
            screenHeight = size[1];
        }
        return screenWidth;
    }
}

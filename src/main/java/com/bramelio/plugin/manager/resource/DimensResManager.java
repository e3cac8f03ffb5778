package com.bramelio.plugin.manager.resource;

import com.bramelio.plugin.utils.DisplayUtils;

/**
 * Caches the pixel size of 1dp and the screen size.
 */
public class DimensResManager {
    private int screenWidth;
    private int screenHeight;
    private int dpUnit;

    DimensResManager() {
        dpUnit = DisplayUtils.dpToPx(1.0F);
    }

    public static DimensResManager getInstance() {
        return DimensResManagerHolder.instance;
    }

    /**
     * dpUnit is a whole-pixel int. With dpUnit 3, getDp(16) returns 48. While dpToPx(1) yields 0,
     * every call retries and returns 0.
     */
    public int getDp(int rate) {
        if (dpUnit == 0) {
            dpUnit = DisplayUtils.dpToPx(1.0F);
        }
        return dpUnit * rate;
    }

    public int getScreenHeight() {
        // Cached once both values are nonzero and not refreshed after that, for example on
        // rotation.
        if (screenWidth == 0 || screenHeight == 0) {
            int[] size = DisplayUtils.getScreenSize();
            screenWidth = size[0];
            screenHeight = size[1];
        }
        return screenHeight;
    }

    public int getScreenWith() {
        if (screenWidth == 0 || screenHeight == 0) {
            int[] size = DisplayUtils.getScreenSize();
            screenWidth = size[0];
            screenHeight = size[1];
        }
        return screenWidth;
    }
}

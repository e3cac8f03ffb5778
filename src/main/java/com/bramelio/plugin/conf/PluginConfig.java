/*
 * Static settings shared by the whole plug-in. Both stay null until set: context by
 * BramelioPlugin.pay, gatewayUrl by the merchant.
 */
package com.bramelio.plugin.conf;

import android.content.Context;

/**
 * Settings the plug-in runs with: the merchant's application context, set at the start, and the
 * gateway's address, set by the merchant.
 */
public final class PluginConfig {
    public static Context context;
    /** Base URL of the payment gateway; each service is a path under it. */
    public static String gatewayUrl;
}

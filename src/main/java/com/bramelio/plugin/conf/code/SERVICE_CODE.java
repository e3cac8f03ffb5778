/*
 * Maps each service to its path segment. ServiceTask appends it after a slash, so a gatewayUrl of
 * X sends PAY requests to X/pay.
 */
package com.bramelio.plugin.conf.code;

/**
 * The gateway service a task is sent to: a path under PluginConfig.gatewayUrl.
 */
public enum SERVICE_CODE {
    PAY("pay"), QUERY("query");

    private final String path;

    SERVICE_CODE(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }
}

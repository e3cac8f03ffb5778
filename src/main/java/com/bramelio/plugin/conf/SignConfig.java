/*
 * Static holder for the merchant's signing key; it stays null until the merchant sets it.
 */
package com.bramelio.plugin.conf;

/**
 * The merchant's signing key for signed requests, set by the merchant.
 */
public final class SignConfig {
    public static String signKey;
}

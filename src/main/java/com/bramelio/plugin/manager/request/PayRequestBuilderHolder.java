/*
 * Holds the single PayRequestBuilder, built when getInstance first reads it.
 */
package com.bramelio.plugin.manager.request;

final class PayRequestBuilderHolder {
    static PayRequestBuilder instance = new PayRequestBuilder();
    private PayRequestBuilderHolder() {
    }
}

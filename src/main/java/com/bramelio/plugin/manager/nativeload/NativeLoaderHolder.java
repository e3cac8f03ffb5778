/*
 * Holds the single NativeLoader, built when getInstance first reads it.
 */
package com.bramelio.plugin.manager.nativeload;

final class NativeLoaderHolder {
    static NativeLoader instance = new NativeLoader();
    private NativeLoaderHolder() {
    }
}

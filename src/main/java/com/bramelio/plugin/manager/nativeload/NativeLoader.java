/*
 * Loads the plugin_phone native library on demand: loadNativeLibrary is static, catches any
 * Throwable such as UnsatisfiedLinkError, and reports success as a boolean.
 */
package com.bramelio.plugin.manager.nativeload;

public final class NativeLoader {
    NativeLoader() {
    }

    public static NativeLoader getInstance() {
        return NativeLoaderHolder.instance;
    }

    public static boolean loadNativeLibrary() {
        boolean result = false;
        try {
            System.loadLibrary("plugin_phone");
            result = true;
        }  catch (Throwable throwable) {
        }
        return result;
    }

}

package com.a.a.b.g;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API object (billing SDK, not rebuilt): WeChat counts as installed
 * only when a test sets installed, a sent request is recorded, and a result intent carrying
 * errCode becomes a type-5 response. It does not pay.
 */
public class a {
    public static boolean installed;
    public static com.a.a.b.f.a sent;

    /** Is WeChat installed. */
    public boolean e() {
        return installed;
    }

    /** Registers the app id. */
    public boolean c(String appId) {
        return installed;
    }

    /** Sends a pay request. */
    public boolean a(com.a.a.b.f.a request) {
        sent = request;
        return installed;
    }

    /** Hands a result intent's response to the handler. */
    public boolean a(Intent intent, b handler) {
        if (!intent.hasExtra("errCode")) {
            return false;
        }
        com.a.a.b.f.b response = new com.a.a.b.f.b();
        response.L = intent.getIntExtra("errCode", 0);
        handler.a(response);
        return true;
    }
}

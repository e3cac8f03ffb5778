package com.a.a.b.g;

import android.content.Context;

/** Stand-in for the WeChat SDK's API factory. */
public final class c {
    public static a a(Context context) {
        return new a();
    }
}

package com.a.a.b.f;

/** Stand-in for the WeChat SDK's pay response, of type 5. */
public class b extends com.a.a.b.d.b {
    @Override
    public int getType() {
        return 5;
    }
}

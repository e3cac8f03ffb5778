package com.a.a.b.g;

/** Stand-in for the WeChat SDK's response handler type. */
public interface b {
    void a(com.a.a.b.d.b response);
}

package com.a.a.b.d;

/** Stand-in for the WeChat SDK's base response: L is the result code. */
public abstract class b {
    public int L;

    public abstract int getType();
}

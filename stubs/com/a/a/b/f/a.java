package com.a.a.b.f;

/** Stand-in for the WeChat SDK's pay request: partner id, prepay id, nonce, timestamp, package, sign. */
public class a {
    public String appId;
    public String W;
    public String X;
    public String Y;
    public String Z;
    public String aa;
    public String ab;
}

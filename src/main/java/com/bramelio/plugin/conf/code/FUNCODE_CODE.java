/*
 * Maps each request kind to the funcode string sent to the gateway. ServiceTask also stores the
 * enum in each TaskMessage, so replies can be routed by kind.
 */
package com.bramelio.plugin.conf.code;

/**
 * The gateway function each request asks for.
 */
public enum FUNCODE_CODE {
    ORDER_INIT("B001"), VOUCHER_GET("B002"), QUERY_TRADE_RESULT("MQ001");

    private final String funcode;

    FUNCODE_CODE(String funcode) {
        this.funcode = funcode;
    }

    public final String getFuncode() {
        return funcode;
    }
}

/*
 * Error codes whose constant name is the code handed to the merchant, each with a fixed message.
 * For example, PayMethodActivity's failure paths pass PE004 as "PE004".
 */
package com.bramelio.plugin.conf.flags;

/**
 * The plug-in's own error codes, reported to the merchant by name with their message.
 */
public enum BRAMELIO_ERROR_CODE {
    PE002("网络连接超时"),
    PE004("支付失败"),
    PE005("支付凭据无效"),
    PE007("支付客户端未安装"),
    PE010("支付渠道调用失败"),
    PE011("没有可用的支付渠道或凭据");

    private final String errorMsg;

    BRAMELIO_ERROR_CODE(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }
}

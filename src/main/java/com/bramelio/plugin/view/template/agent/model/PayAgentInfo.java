/*
 * Immutable holder of a channel's gateway code, such as "12" for ALIPAY, as given by
 * TRANS_TYPE.getCode.
 */
package com.bramelio.plugin.view.template.agent.model;

/**
 * The channel a PayAgentView stands for.
 */
public class PayAgentInfo {
    private final String payType;

    public PayAgentInfo(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}

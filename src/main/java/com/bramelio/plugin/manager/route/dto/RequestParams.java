/*
 * Plain order data from the merchant. toB001 copies every field into the order request and leaves
 * a null payChannelType out of the form.
 */
package com.bramelio.plugin.manager.route.dto;

/**
 * The merchant's order. payChannelType names a channel to go to straight away; left empty, the
 * pay-method screen lets the user choose.
 */
public class RequestParams {
    public String appId;
    public String mhtOrderNo;
    public String mhtOrderName;
    public String mhtOrderAmt;
    public String payChannelType;
}

/*
 * Builds the form strings for two payment-server requests: fetching a voucher and querying a trade
 * result. One shared HashMap is cleared and refilled on each call, and
 * StringUtils.createFormString turns it into the returned string. The query request also signs its
 * fields before the final string is built. Because the map is reused, each build must finish
 * before the next one starts.
 */
package com.bramelio.plugin.manager.request;

import com.bramelio.plugin.conf.SignConfig;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.utils.NativeUtils;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

public final class PayRequestBuilder {

    private HashMap params;

    PayRequestBuilder() {
        params = new HashMap(13);
    }

    public static PayRequestBuilder getInstance() {
        return PayRequestBuilderHolder.instance;
    }

    /**
     * 构造获取凭据的请求参数
     * @param appId 商户AppId
     * @param nowPayOrderNo 支付订单号
     * @param orderSysReserveSign 订单系统预留签名
     * @param payChannelType 支付方式
     * @return 获取凭据的请求参数,格式为key1=value1&key2=value2
     */
    public final String buildVoucherRequest(String appId, String nowPayOrderNo,
                                            String orderSysReserveSign, String payChannelType) {
        // Clearing first keeps keys from an earlier build, such as mhtSignature, out of this
        // request.
        params.clear();
        params.put("funcode", FUNCODE_CODE.VOUCHER_GET.getFuncode());
        params.put("appId", appId);
        params.put("nowPayOrderNo", nowPayOrderNo);
        params.put("orderSysReserveSign", orderSysReserveSign);
        params.put("payChannelType", payChannelType);
        params.put("deviceType", "01");
        return StringUtils.createFormString(params, false, false);
    }

    /**
     * 构造交易查询请求参数
     *
     * @param appId      商户APPID
     * @param mhtOrderNo 商户订单号
     * @return 交易查询请求参数,格式为key1=value1&key2=value2
     */
    public final String buildQueryRequest(String appId, String mhtOrderNo) {
        params.clear();
        params.put("funcode", FUNCODE_CODE.QUERY_TRADE_RESULT.getFuncode());
        params.put("appId", appId);
        params.put("mhtOrderNo", mhtOrderNo);
        params.put("mhtCharset", "UTF-8");
        // 签名: md5(表单串 + "&" + md5(签名密钥))
        String firstSign = StringUtils.createFormString(params, true, false);
        String secondSignString = NativeUtils.md5(SignConfig.signKey);
        String firstSignString = firstSign + "&" + secondSignString;
        String mhtSignature = NativeUtils.md5(firstSignString);
        params.put("mhtSignature", mhtSignature);
        params.put("mhtSignType", "MD5");
        return StringUtils.createFormString(params, false, false);
    }
}

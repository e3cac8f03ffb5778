/*
 * Builds the pay-method screen's requests and hands each reply straight to its presenter. toB001
 * sends the merchant's order as an unsorted, unencoded form, and toB002 sends the chosen channel,
 * with values the caller takes from MessageCache, through PayRequestBuilder. parseAliPayResult
 * turns Alipay's result text into the respCode, errorCode and respMsg keys that ServiceTask reads
 * from a gateway reply.
 */
package com.bramelio.plugin.model;

import android.app.ProgressDialog;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.manager.request.PayRequestBuilder;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pay-method screen's requests: the order (B001) and the chosen channel's voucher (B002).
 */
public final class PayMethodModel extends BaseModel {
    /**
     * Matches name={value} pieces, where the lazy value ends at the first '}' followed by ';' or
     * the end of the text. In resultStatus={9000};memo={ok} it finds resultStatus=9000 and
     * memo=ok.
     */
    private static final Pattern ALIPAY_FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

    public PayMethodModel(Presenter visitor, ProgressDialog progressDialog) {
        super(visitor, progressDialog);
    }

    @Override
    public void taskCallBack(TaskMessage taskMessage) {
        // With a null presenter the reply is dropped silently.
        if (visitor != null) {
            visitor.modelCallBack(taskMessage);
        }
    }

    public void toB001(RequestParams order) {
        // createFormString is called without sort or encoding, so field order follows the HashMap
        // and values go out as they are; null fields are omitted.
        HashMap params = new HashMap();
        params.put("funcode", FUNCODE_CODE.ORDER_INIT.getFuncode());
        params.put("appId", order.appId);
        params.put("mhtOrderNo", order.mhtOrderNo);
        params.put("mhtOrderName", order.mhtOrderName);
        params.put("mhtOrderAmt", order.mhtOrderAmt);
        params.put("payChannelType", order.payChannelType);
        send(SERVICE_CODE.PAY, FUNCODE_CODE.ORDER_INIT, StringUtils.createFormString(params, false, false));
    }

    public void toB002(String appId, String nowPayOrderNo, String orderSysReserveSign, String payChannelType) {
        send(SERVICE_CODE.PAY, FUNCODE_CODE.VOUCHER_GET, PayRequestBuilder.getInstance()
                .buildVoucherRequest(appId, nowPayOrderNo, orderSysReserveSign, payChannelType));
    }

    /**
     * Reads Alipay's result, resultStatus={..};memo={..};result={..}, into respCode (a
     * CALLMHT_STATUS_CODE), errorCode and respMsg: 9000 is success, 6001 cancel, 8000 and 6004
     * unknown, anything else a failure.
     */
    public static HashMap parseAliPayResult(String result) {
        HashMap fields = new HashMap();
        Matcher matcher = ALIPAY_FIELD.matcher(result);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        String status = (String) fields.get("resultStatus");
        // Failure is the default, so a missing or unmatched resultStatus also reports
        // CALL_MHT_FAIL.
        CALLMHT_STATUS_CODE code = CALLMHT_STATUS_CODE.CALL_MHT_FAIL;
        if ("9000".equals(status)) {
            code = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS;
        } else if ("6001".equals(status)) {
            code = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL;
        } else if ("8000".equals(status) || "6004".equals(status)) {
            code = CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN;
        }
        HashMap parsed = new HashMap();
        parsed.put("respCode", code.getCode());
        // errorCode is PE004 whatever the status: for status 6001 the map holds respCode 02,
        // errorCode PE004 and the memo.
        parsed.put("errorCode", BRAMELIO_ERROR_CODE.PE004.name());
        parsed.put("respMsg", fields.get("memo"));
        return parsed;
    }
}

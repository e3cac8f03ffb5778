/*
 * Handles the response to the request that opens a payment order. On success it stores
 * nowPayOrderNo and orderSysReserveSign in MessageCache and then takes one of two paths. If the
 * activity already has a payChannelType, it sends the toB002 transaction-control call. Otherwise
 * it records channelDispOrder and the order fields, then shows the pay-method list. Failures
 * report to MerchantRouteManager, then finishAllPresenter runs, then the cache is cleared.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.BramelioTaskHandler;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.utils.StringUtils;

final class PayMethodTaskHandler extends BramelioTaskHandler {

	final PayMethodActivity activity;

	PayMethodTaskHandler(PayMethodActivity paymethodactivity) {
		activity = paymethodactivity;
	}

	public final void handleError(TaskMessage taskmessage) {
		// errorCode and respMsg are forwarded as they are, with no PE011 fallback, even when null.
		MerchantRouteManager.getInstance().callMerchantFail(taskmessage.errorCode, taskmessage.respMsg);
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	public final void handleNetTimeOutError(TaskMessage taskmessage) {
		MerchantRouteManager.getInstance()
				.callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(), BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	public final void handlePre(TaskMessage taskmessage) {
		super.handlePre(taskmessage);
		// The loading indicator is dismissed only if the activity is present.
		if (activity != null) {
			activity.loading.dismiss();
		}
	}

	public final void handleSuccess(TaskMessage taskmessage) {
		MessageCache.getInstance()
				// 交易流水
				.setNowPayOrderNo(
						(String) taskmessage.mask.get("nowPayOrderNo"))
				// 签名串
				.setOrderSysReserveSign(
						(String) taskmessage.mask
								.get("orderSysReserveSign"));

		// =================依据当前支付渠道，进行不同操作===========
		// 聚道
		if (activity.payChannelType != null && !("".equals(activity.payChannelType))) {
			String nowPayOrderNo = (String) taskmessage.mask.get("nowPayOrderNo");
			String orderSysReserveSign = (String) taskmessage.mask.get("orderSysReserveSign");
			activity.mhtOrderNo = activity.requestParams.mhtOrderNo;
			// 交易控制请求，以调起支付
			activity.payMethodModel.toB002(activity.requestParams.appId,
					nowPayOrderNo, orderSysReserveSign, activity.requestParams.payChannelType);
		} else {
			// 标准支付，非聚道
			activity.channelDispOrder = (String) taskmessage.mask
					.get("channelDispOrder");
			// 如果没有支付渠道则给出提示并结束支付流程
			if (StringUtils.isBlank(activity.channelDispOrder)) {
				MerchantRouteManager.getInstance().callMerchantFail(
						BRAMELIO_ERROR_CODE.PE011.name(),
						BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
				activity.finishAllPresenter();
				MessageCache.getInstance().clearAll();
				return;
			} else {
				activity.mhtName = (String) taskmessage.mask.get(
						"mhtName");
				activity.mhtOrderNo = activity.requestParams.mhtOrderNo;
				activity.mhtOrderName = activity.requestParams.mhtOrderName;
				activity.mhtOrderAmt = activity.requestParams.mhtOrderAmt;
				// The order fields are filled in from requestParams before showPayMethods is called.
				PayMethodActivity.showPayMethods(activity);
			}
		}
	}
}

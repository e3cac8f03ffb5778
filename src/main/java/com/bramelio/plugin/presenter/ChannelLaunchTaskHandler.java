/*
 * Handles the response to the request that fetches a payment voucher for the chosen channel. On
 * success it reads payVoucher from the message mask, picks a launcher by comparing
 * activity.payChannelType with each TRANS_TYPE code, and sets activity.channelLaunched. Each
 * failure path shown reports to MerchantRouteManager, then calls finishAllPresenter, then clears
 * MessageCache. AlipayPayThread reads this handler's activity to build its PayTask and result
 * handler.
 */
package com.bramelio.plugin.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.paysdk.api.BaiduPay;
import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.BramelioTaskHandler;
import com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.utils.StringUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

final class ChannelLaunchTaskHandler extends BramelioTaskHandler {

	final PayMethodActivity activity;

	ChannelLaunchTaskHandler(PayMethodActivity paymethodactivity) {
		activity = paymethodactivity;
	}

	/**
	 * The response's own errorCode and respMsg are forwarded for respCode "A002" or "A003", or
	 * when both are non-null; otherwise PE011 is sent. For example, an unmatched respCode with a
	 * null errorCode reports PE011.
	 */
	public final void handleError(TaskMessage taskMessage) {

		// according to different respCode, different process:
		if ("A002".equals(taskMessage.respCode)) {
			MerchantRouteManager.getInstance().callMerchantFail(taskMessage.errorCode, taskMessage.respMsg);
		} else if ("A003".equals(taskMessage.respCode)) {
			MerchantRouteManager.getInstance().callMerchantFail(taskMessage.errorCode, taskMessage.respMsg);
		} else if (taskMessage.errorCode != null && taskMessage.respMsg != null) {
			MerchantRouteManager.getInstance().callMerchantFail(taskMessage.errorCode, taskMessage.respMsg);
		} else {
			// Other error status
			MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE011.name(),
					BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
		}
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	/**
	 * A timeout always reports PE002 and ignores the message contents.
	 */
	public final void handleNetTimeOutError(TaskMessage taskmessage) {
		MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(),
				BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	public final void handlePre(TaskMessage taskmessage) {
		super.handlePre(taskmessage);
		activity.loading.dismiss();
	}

	public final void handleSuccess(TaskMessage taskMessage) {
		// The voucher is the only mask value read here. A blank voucher ends the flow with PE011
		// before any channel is tried.
		String payVoucher = ((String) taskMessage.mask.get("payVoucher"));
		// 如果付款数据为空则给出提示并结束支付流程
		if (StringUtils.isBlank(payVoucher)) {
			MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE011.name(),
					BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
			activity.finishAllPresenter();
			MessageCache.getInstance().clearAll();
			return;
		} else {
			// 银联
			if (TRANS_TYPE.UPMP.getCode().equals(activity.payChannelType)) {
				UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, payVoucher, "00");
				activity.channelLaunched = true;
			}
			// 支付宝
			if (TRANS_TYPE.ALIPAY.getCode().equals(activity.payChannelType)) {
				// ========= 官方 =========
				AlipayPayThread alipayThread = new AlipayPayThread(this, payVoucher);
				alipayThread.start();
				// ========= 官方 =========
				activity.channelLaunched = true;
			}
			// 微信插件
			if (TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode().equals(activity.payChannelType)) {
				Intent i = new Intent();
				String packageName = activity.getPackageName();
				// The class is resolved by name inside the host app's package, so package a.b must
				// declare a.b.wxapi.WXPayEntryActivity.
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				i.setComponent(componentName);

				// The same three extras, appId, mhtOrderNo and payVoucher, are passed to each
				// activity-based launcher in this method.
				Bundle bundle = new Bundle();
				bundle.putString("appId", activity.requestParams.appId);
				bundle.putString("mhtOrderNo", activity.mhtOrderNo);
				bundle.putString("payVoucher", payVoucher);

				i.putExtras(bundle);
				activity.startActivity(i);

				activity.channelLaunched = true;
			}
			// 微信H5支付
			if (TRANS_TYPE.WECHAT_WAP_PAY.getCode().equals(activity.payChannelType)) {
				Intent wechatIntent = new Intent(activity, WeChatNotifyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("payVoucher", payVoucher);
				bundle.putString("appId", activity.requestParams.appId);
				bundle.putString("mhtOrderNo", activity.mhtOrderNo);
				wechatIntent.putExtras(bundle);
				activity.startActivity(wechatIntent);
				activity.channelLaunched = true;
			}
			// 百度钱包
			if (TRANS_TYPE.BAIDU_PAY.getCode().equals(activity.payChannelType)) {
				// The environment map is passed to doPay empty.
				HashMap bfEnv = new HashMap();
				try {
					BaiduPay.getInstance().doPay(activity, payVoucher, new PayMethodActivity.BaiduPayCallBack(activity),
							bfEnv);
					activity.channelLaunched = true;
				} catch (Throwable e) {
					Log.e("bramelio", "百度钱包动态库加载失败");
					e.printStackTrace();
					// doPay threw before the true assignment could run, so the flag is forced to
					// false.
					activity.channelLaunched = false;
					MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE010.name(),
							BRAMELIO_ERROR_CODE.PE010.getErrorMsg());
					activity.finishAllPresenter();
					MessageCache.getInstance().clearAll();
				}
			}
			// QQ钱包
			if (TRANS_TYPE.QQ_PAY.getCode().equals(activity.payChannelType)) {
				// QQ钱包Wap页，接收插件层的参数并进入Wap页
				Intent intent = new Intent(activity, QQWapPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("appId", activity.requestParams.appId);
				bundle.putString("mhtOrderNo", activity.mhtOrderNo);
				bundle.putString("payVoucher", payVoucher);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.channelLaunched = true;
			}
		}

	}
}

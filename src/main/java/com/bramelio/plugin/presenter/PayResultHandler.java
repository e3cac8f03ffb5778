/*
 * Turns the string from PayTask into one merchant callback. For what 12, parseAliPayResult yields
 * respCode, errorCode and respMsg, and respCode selects success, fail, cancel or unknown.
 * Presenters are then finished and MessageCache is cleared.
 */
package com.bramelio.plugin.presenter;

import android.os.Handler;
import android.os.Message;

import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.model.PayMethodModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class PayResultHandler extends Handler {

	// 要处理消息的activity引用
	WeakReference activityRef = null;

	@SuppressWarnings({ "unused", "rawtypes" })
	public PayResultHandler(PayMethodActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@SuppressWarnings("unused")
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 12:
			// 官方
			HashMap tempMap = PayMethodModel.parseAliPayResult(msg.obj.toString());
			String respCode = (String) tempMap.get("respCode");
			String errorCode = (String) tempMap.get("errorCode");
			String respMsg = (String) tempMap.get("respMsg");
			if (CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode().equals(respCode)) {
				MerchantRouteManager.getInstance().callMerchantSuccess();
			}
			if (CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode().equals(respCode)) {
				MerchantRouteManager.getInstance().callMerchantFail(errorCode, respMsg);
			}
			if (CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode().equals(respCode)) {
				MerchantRouteManager.getInstance().callMerchantCancel();
			}
			// A respCode matching none of the four codes sends no callback, but the cleanup below
			// still runs.
			if (CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode().equals(respCode)) {
				MerchantRouteManager.getInstance().callMerchantUnknown(respMsg);
			}
			PayMethodActivity activity = (PayMethodActivity) activityRef.get();
			// If the activity is gone, presenters are not finished, but the cache is still
			// cleared.
			if (activity != null) {
				activity.finishAllPresenter();
			}
			MessageCache.getInstance().clearAll();
			break;
		default:
			break;
		}
	}
}

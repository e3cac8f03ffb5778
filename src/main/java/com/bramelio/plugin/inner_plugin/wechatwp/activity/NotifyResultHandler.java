/*
 * Turns the reply to the trade-result query into the merchant callback that ends a WeChat notify
 * payment. Each of the three handlers dismisses the loading dialog, reports to the merchant,
 * finishes all presenters, clears the message cache and resets waitingForWeChat. They differ only
 * in the callback: errors report PE004 and timeouts PE002.
 */
package com.bramelio.plugin.inner_plugin.wechatwp.activity;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.BramelioTaskHandler;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;

final class NotifyResultHandler extends BramelioTaskHandler{
	final WeChatNotifyActivity activity;
	/**
	 * Keeps the activity so the handlers can reach its package-private dismissLoading and
	 * waitingForWeChat.
	 */
	NotifyResultHandler(WeChatNotifyActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public final void handleError(TaskMessage errormsg) {
		activity.dismissLoading();
    	MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(), BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
		activity.waitingForWeChat = false;
	}

	@Override
	public final void handleNetTimeOutError(TaskMessage timeoutmsg) {
		activity.dismissLoading();
    	MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(), BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		activity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
		activity.waitingForWeChat = false;
	}

	@Override
	public final void handleSuccess(TaskMessage succmsg) {
		// Only A001 reports success. A003, A004, any other status and a missing one all report
		// cancel, so the else-if branch and the fall-through end alike.
		String status = (String)succmsg.mask.get("transStatus");
		if("A001".equals(status)){
			activity.dismissLoading();
			MerchantRouteManager.getInstance().callMerchantSuccess();
			activity.finishAllPresenter();
			MessageCache.getInstance().clearAll();
			activity.waitingForWeChat = false;
			return;
		}else if(("A003".equals(status))||("A004".equals(status))){
	        activity.dismissLoading();
	        MerchantRouteManager.getInstance().callMerchantCancel();
	        activity.finishAllPresenter();
	        MessageCache.getInstance().clearAll();
	        activity.waitingForWeChat = false;
	        return;
		}
		activity.dismissLoading();
        MerchantRouteManager.getInstance().callMerchantCancel();
        activity.finishAllPresenter();
        MessageCache.getInstance().clearAll();
        activity.waitingForWeChat = false;
        return;
	}

}

/*
 * Launches a WeChat app payment from a voucher and reports its outcome to the merchant. onCreate
 * prepares the extras and the WeChat API object, initData fills the PayReq fields from the parsed
 * payVoucher extra, and bindView checks that WeChat is installed, registers the app id and sends
 * the request. WeChat's reply arrives through onNewIntent, or through onCreate when the activity
 * starts without a voucher. In both cases handleIntent dispatches it to onResp, which calls the
 * merchant, clears the message cache and finishes all presenters for each pay response.
 * Separately, onResume starts a PayQueryTask thread when the user returns.
 */
package com.bramelio.plugin.inner_plugin.wechatpg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.inner_plugin.wechatpg.voucher.PayVoucherModel;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.presenter.BasePresenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.HashMap;

/**
 * Sends the parsed voucher as a payment request through wxApi. The first pay response ends
 * the flow with a success, failure or cancel callback to the merchant.
 */
public class WXPayActivity extends BasePresenter implements IWXAPIEventHandler{
	private IWXAPI wxApi = null;
	private String appId = null;
	private String partnerId = null;
	private String prepayId = null;
	private String packageValue = null;
	private String nonceStr = null;
	private String timeStamp = null;
	private String sign = null;
	private Bundle extras = null;
	private PayVoucherModel model = null;
	/**
	 * Set only after sendReq, so onResume starts no query before the request has gone out.
	 */
	private Boolean viewBound =false;
	Boolean resultReceived = false;
	private int resumeCount = 0;
	@Override
	public void bindView() {
		// Without WeChat installed the flow stops here with PE007, before any window setup or
		// request.
		if (!this.wxApi.isWXAppInstalled()){
			MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE007.name(),"微信 未安装");
			MessageCache.getInstance().clearAll();
			finishAllPresenter();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Holo_InputMethod);
		// The app id is registered before sendReq, and every PayReq field comes from initData, so
		// a voucher parsed there is expected first.
		this.wxApi.registerApp(WXPayActivity.this.appId);
		PayReq request = new PayReq();
        request.appId = WXPayActivity.this.appId;
        request.partnerId = WXPayActivity.this.partnerId;
        request.prepayId = WXPayActivity.this.prepayId;
        request.packageValue = WXPayActivity.this.packageValue;
        request.nonceStr = WXPayActivity.this.nonceStr;
        request.timeStamp = WXPayActivity.this.timeStamp;
        request.sign = WXPayActivity.this.sign;
        this.wxApi.sendReq(request);
		viewBound = true;
	}

	@Override
	public void releaseViewResource() {
		
	}

	@Override
	protected void bindModel() {
		// This model supplies parseVoucher to initData.
		model = new PayVoucherModel(this, loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming every key, back included, keeps the activity open while the payment is
		// pending.
		return true;
	}

	@Override
	public void modelCallBack(TaskMessage taskmsg) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Both are assigned before super.onCreate because initData reads extras and bindView uses
		// wxApi.
		this.extras = this.getIntent().getExtras();
		this.wxApi = WXAPIFactory.createWXAPI(this, null);
		super.onCreate(savedInstanceState);
		// A launch without payVoucher is taken as WeChat delivering a result, which handleIntent
		// passes to onResp.
		if(this.extras.getString("payVoucher")==null){
			this.wxApi.handleIntent(getIntent(), this);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		resumeCount++;
		// every second resume after the payment request means the user came back from WeChat
		if((viewBound)&&(resumeCount%2==0)){
			Date processStartTime = new Date();
			// For example, the first resume gives 1 and does nothing, the return from WeChat gives
			// 2 and starts the query, and a later pair of resumes gives 4 and queries again.
			new Thread(new PayQueryTask(this,processStartTime)).start();
			return;
		}
	}
	
	@Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        this.setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

	@Override
	public void initData() {
		if(this.extras.containsKey("payVoucher")){
			final PayVoucherModel model = this.model;
			// A voucher that fails to parse yields null and ends the flow with PE005; otherwise
			// the seven fields are copied under the keys parseVoucher writes.
			HashMap voucher = model.parseVoucher(this.extras.getString("payVoucher"));
			if(voucher==null){
				MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE005.name(),BRAMELIO_ERROR_CODE.PE005.getErrorMsg());
				MessageCache.getInstance().clearAll();
		        this.finishAllPresenter();
			}else{
				this.appId = (String)voucher.get("appId");
				this.partnerId = (String)voucher.get("partnerId");
				this.prepayId = (String)voucher.get("prepayid");
				this.packageValue = (String)voucher.get("packageValue");
				this.nonceStr = (String)voucher.get("nonceStr");
				this.timeStamp = (String)voucher.get("timeStamp");
				this.sign = (String)voucher.get("sign");
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of other types are ignored. Each handled code reports once and finishes; for
		// example errCode -5 falls to default and is reported as the PE010 message followed by
		// ":-5".
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
	        this.resultReceived = true;
	        switch (resp.errCode) {
	        case BaseResp.ErrCode.ERR_OK:
	        	MerchantRouteManager.getInstance().callMerchantSuccess();
	        	MessageCache.getInstance().clearAll();
				this.finishAllPresenter();
				return;
			case BaseResp.ErrCode.ERR_COMM:MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(),BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
					MessageCache.getInstance().clearAll();
					this.finishAllPresenter();
					return;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
					MerchantRouteManager.getInstance().callMerchantCancel();
					MessageCache.getInstance().clearAll();
					this.finishAllPresenter();
					return;
	        default:
	    	    MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE010.name(), BRAMELIO_ERROR_CODE.PE010.getErrorMsg()+":"+resp.errCode);
	    	    MessageCache.getInstance().clearAll();
	    	    this.finishAllPresenter();
				return;
	        }
		}
	}
}

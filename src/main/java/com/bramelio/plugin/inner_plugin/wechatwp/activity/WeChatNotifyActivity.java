/*
 * Hands a payment voucher URI to WeChat and, once the user returns, asks the server for the trade
 * result. bindModel stores the extras and creates the model, initData copies the order fields, and
 * bindView either fails at once with a given error or opens the URI. onResume sends the toMQ001
 * query on the return, and modelCallBack routes the reply to NotifyResultHandler, which ends the
 * flow. bindView, onStop, onResume and that handler share stopped, waitingForWeChat and
 * resumeCount.
 */
package com.bramelio.plugin.inner_plugin.wechatwp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.inner_plugin.wechatwp.model.WechatNotifyModel;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.view.DefaultLoadingDialog;
import com.bramelio.plugin.view.BramelioLoading;

public class WeChatNotifyActivity extends BasePresenter{
	private String appId = null;
	private String mhtOrderNo = null;
	private String errorCode = null;
	private String respMsg = null;
	private int resumeCount = 0;
	private boolean stopped = false;
	/**
	 * Package-private so NotifyResultHandler can clear it; while true, onResume counts resumes
	 * even after the activity has stopped.
	 */
	boolean waitingForWeChat = false;
	// the app the voucher URI opens, as the user is told of it
	protected String appName = "微信";
	private BramelioLoading loadingDialog = null;
	private Bundle extras = null;
	private WechatNotifyModel notifyModel = null;
	
	@Override
	public void bindView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_Holo_InputMethod);
        // Either value alone triggers the failure and is passed through unchanged, so the other
        // may be null.
        if((this.errorCode!=null)||(this.respMsg!=null)){
            this.dismissLoading();
            MerchantRouteManager.getInstance().callMerchantFail(this.errorCode,this.respMsg);
            this.finishAllPresenter();
            MessageCache.getInstance().clearAll();
            this.waitingForWeChat = false;
            return;
        }
        this.loadingDialog.show();
        this.loadingDialog.setLoadingMsg("正在加载" + appName + "支付...");
        // If no app handles the URI, ActivityNotFoundException is thrown and reported as PE007
        // naming appName.
        Intent intent =new Intent(Intent.ACTION_VIEW,Uri.parse(extras.getString("payVoucher")));
        try {
			this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
	        this.waitingForWeChat = false;
	        if(!this.isFinishing()){
	        	this.dismissLoading();
	        	MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE007.name(),appName + " 未安装");
	        	this.finishAllPresenter();
	        	MessageCache.getInstance().clearAll();
	        	this.waitingForWeChat = false;
	        	return;
	        }
		}
        this.waitingForWeChat = true;
        return;
	}

	@Override
	public void releaseViewResource() {
		
	}

	@Override
	protected void bindModel() {
		// initData reads these extras, so it relies on bindModel having run first.
		this.extras = this.getIntent().getExtras();
		this.notifyModel = new WechatNotifyModel(this, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		switch(keyCode){
		// Only HOME is consumed; back and other keys keep their default behaviour.
		case KeyEvent.KEYCODE_HOME:
				return true;
		default:
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	@Override
	public void initData() {
		this.stopped = false;
		this.waitingForWeChat = false;
        this.appId = this.extras.getString("appId");
        this.mhtOrderNo = this.extras.getString("mhtOrderNo");
        this.errorCode = this.extras.getString("errorCode");
        this.respMsg = this.extras.getString("respMsg");
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// For example, the first resume counts 1. Once WeChat covers the activity, onStop sets
		// stopped, and the return is admitted by waitingForWeChat and counts 2. The query then
		// goes out and the flag clears, so later resumes are not counted.
		if(!this.stopped||this.waitingForWeChat){
			resumeCount++;
			// every second resume means the user came back from WeChat, so query the trade result
			if(resumeCount%2==0){
				this.loadingDialog.show();
				this.loadingDialog.setLoadingMsg("正在退出" + appName + "支付...");
				this.notifyModel.toMQ001(this.appId, this.mhtOrderNo);
				this.waitingForWeChat = false;
			}
		}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		this.stopped=true;
		// onResume shows the dialog again before the query.
		this.dismissLoading();
	}
	
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

	@Override
	public void modelCallBack(TaskMessage taskmsg) {
		switch(taskmsg.funcode){
		// A new handler is built for each reply; other function codes are ignored.
		case QUERY_TRADE_RESULT:new NotifyResultHandler(this).handleTaskResult(taskmsg);;break;
		default:break;
		}
	}
	
	final void dismissLoading(){
    	// The dialog exists only after initLoading, so earlier calls do nothing.
    	if(this.loadingDialog!=null){
    		this.loadingDialog.dismiss();
    	}
    }

	@Override
	protected void initLoading() {
		this.loadingDialog = new DefaultLoadingDialog(this);
	}
}

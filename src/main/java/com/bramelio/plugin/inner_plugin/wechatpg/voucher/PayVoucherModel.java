/*
 * Serves the WeChat pay activity by passing task results to its presenter and converting the
 * voucher JSON into PayReq fields.
 */
package com.bramelio.plugin.inner_plugin.wechatpg.voucher;

import android.app.ProgressDialog;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.model.BaseModel;
import com.bramelio.plugin.presenter.impl.Presenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayVoucherModel extends BaseModel {
	public PayVoucherModel(Presenter presenter,ProgressDialog loading) {
		super(presenter, loading);
	}

	@Override
	public final void taskCallBack(TaskMessage taskmsg) {
		// With no visitor set, the message is dropped.
		if(visitor!=null){
			visitor.modelCallBack(taskmsg);
			return;
		}
	}
	
	/**
	 * Maps the lowercase JSON keys to the names initData reads, keeping prepayid unchanged; a
	 * missing key or malformed JSON returns null rather than a partial map.
	 */
	public static HashMap parseVoucher(String inStr){
		HashMap result = null;
		try{
			JSONObject voucher = new JSONObject(inStr);
			result = new HashMap(voucher.length());
			result.put("appId", voucher.getString("appid"));
			result.put("partnerId", voucher.getString("partnerid"));
			result.put("prepayid", voucher.getString("prepayid"));
			result.put("packageValue", voucher.getString("package"));
			result.put("nonceStr", voucher.getString("noncestr"));
			result.put("timeStamp", voucher.getString("timestamp"));
			result.put("sign", voucher.getString("sign"));
		}catch(JSONException e){
			result = null;
		}
		return result;
	}
}

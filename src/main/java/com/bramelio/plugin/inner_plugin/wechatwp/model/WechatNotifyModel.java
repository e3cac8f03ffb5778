/*
 * Model for the WeChat WAP notify flow: each finished task's message is handed to the inherited
 * visitor presenter when one is set, and toMQ001 simply delegates to BaseModel.
 */
package com.bramelio.plugin.inner_plugin.wechatwp.model;

import android.app.ProgressDialog;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.model.BaseModel;
import com.bramelio.plugin.presenter.impl.Presenter;

public class WechatNotifyModel extends BaseModel {
    public WechatNotifyModel(Presenter visitor, ProgressDialog progressDialog) {
        super(visitor, progressDialog);
    }
    @Override
    public void taskCallBack(TaskMessage taskMessage) {
        if (null != visitor) {
            visitor.modelCallBack(taskMessage);
        }
    }
    @Override
    public void toMQ001(String appId, String mhtOrderNo) {
        super.toMQ001(appId, mhtOrderNo);
    }
}

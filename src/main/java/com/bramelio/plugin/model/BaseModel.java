/*
 * Base for models: holds the presenter that receives results and the progress dialog, and routes
 * every request through send to the shared TaskManager. Subclasses implement taskCallBack.
 */
package com.bramelio.plugin.model;

import android.app.ProgressDialog;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.manager.request.PayRequestBuilder;
import com.bramelio.plugin.manager.task.TaskManager;
import com.bramelio.plugin.model.impl.Model;
import com.bramelio.plugin.presenter.impl.Presenter;

/**
 * Sends a presenter's requests through TaskManager; the results come back to taskCallBack.
 */
public abstract class BaseModel implements Model {
    protected Presenter visitor;
    protected ProgressDialog progressDialog;

    public BaseModel(Presenter visitor, ProgressDialog progressDialog) {
        this.visitor = visitor;
        this.progressDialog = progressDialog;
    }

    /**
     * Sends the signed trade query (MQ001) for the merchant's order.
     */
    public void toMQ001(String appId, String mhtOrderNo) {
        // Goes to the QUERY service rather than PAY, with the body built by PayRequestBuilder.
        send(SERVICE_CODE.QUERY, FUNCODE_CODE.QUERY_TRADE_RESULT,
                PayRequestBuilder.getInstance().buildQueryRequest(appId, mhtOrderNo));
    }

    protected final void send(SERVICE_CODE serviceCode, FUNCODE_CODE funcodeCode, String request) {
        // setModel has to come before execute; both act on the one shared TaskManager, so it holds
        // whichever model sent last.
        TaskManager.getInstance().setModel(this);
        TaskManager.getInstance().execute(serviceCode, funcodeCode, progressDialog, request);
    }
}

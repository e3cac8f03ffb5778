/*
 * ProgressDialog that meets BramelioLoading: show and dismiss come from Dialog, so only
 * setLoadingMsg needs code.
 */
package com.bramelio.plugin.view;

import android.app.ProgressDialog;
import android.content.Context;

public class DefaultLoadingDialog extends ProgressDialog implements BramelioLoading {

    public DefaultLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void setLoadingMsg(String msg) {
        setMessage(msg);
    }
}

/*
 * Loading indicator contract; DefaultLoadingDialog implements it with a ProgressDialog.
 */
package com.bramelio.plugin.view;

/**
 * A loading indicator with a message.
 */
public interface BramelioLoading {
    void show();

    void dismiss();

    void setLoadingMsg(String msg);
}

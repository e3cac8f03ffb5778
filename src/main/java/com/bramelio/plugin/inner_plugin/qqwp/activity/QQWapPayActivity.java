/*
 * Reuses WeChatNotifyActivity's flow for the QQ wallet and changes only appName, which the
 * constructor sets before any lifecycle method runs.
 */
package com.bramelio.plugin.inner_plugin.qqwp.activity;

import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;

/**
 * QQ wallet H5 pay: opens the wallet page from the voucher URI and, on return, queries and reports
 * the trade result as WeChatNotifyActivity does.
 */
public class QQWapPayActivity extends WeChatNotifyActivity {

    public QQWapPayActivity() {
        appName = "QQ钱包";
    }
}

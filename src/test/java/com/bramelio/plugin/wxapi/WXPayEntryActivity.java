package com.bramelio.plugin.wxapi;

import com.bramelio.plugin.inner_plugin.wechatpg.activity.WXPayActivity;

/**
 * The merchant app's WeChat pay entry, &lt;package&gt;.wxapi.WXPayEntryActivity, as the example and
 * the tests hold it.
 */
public class WXPayEntryActivity extends WXPayActivity {
}

/*
 * Runs the blocking PayTask.pay call on its own thread and passes the raw result string to a
 * PayResultHandler that is bound to this same thread's looper.
 */
package com.bramelio.plugin.presenter;

import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayThread extends Thread {

	private final String payInfo;

	final ChannelLaunchTaskHandler handler;

	AlipayPayThread(ChannelLaunchTaskHandler channelLaunchTaskHandler, String payVoucher) {
		super();
		handler = channelLaunchTaskHandler;
		payInfo = payVoucher;
	}
	
	public final void run() {
		// The looper must exist before PayResultHandler is built, because a Handler made without
		// an explicit looper binds to the current thread's looper.
		Looper.prepare();
		@SuppressWarnings({ "rawtypes", "unused" })
		PayResultHandler mHandler = new PayResultHandler(handler.activity);
		// 构造PayTask 对象
		PayTask alipay = new PayTask(handler.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo, false);

		Message msg = mHandler.obtainMessage();
		// PayResultHandler acts only on what 12; any other value falls to its default branch and
		// is dropped.
		msg.what = 12;
		msg.obj = result;
		mHandler.sendMessage(msg);
		// loop() keeps this thread alive to dispatch the message above, so the result is handled
		// on this worker thread, not the UI thread.
		Looper.loop();
	}
}

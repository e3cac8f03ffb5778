/*
 * Requests a voucher for the tapped pay method, ignoring repeat clicks that come too soon.
 */
package com.bramelio.plugin.presenter;

import android.view.View;

import com.bramelio.plugin.view.PayAgentView;
import com.bramelio.plugin.view.template.agent.model.PayAgentInfo;
import com.bramelio.plugin.view.template.layout.ThrottledClickListener;

final class PayMethodClickListener implements ThrottledClickListener {

	final PayMethodUiPresenter presenter;
	/**
	 * 上一次点击的时间
	 */
	long lastClickTime = 0;

	PayMethodClickListener(PayMethodUiPresenter presenter) {
		this.presenter = presenter;
	}

	public final void onClick(View view) {
		// lastClickTime starts at 0, so the first click always passes. If a click is accepted at
		// 10000 ms, a click at 11500 is ignored and one at 12000 is accepted.
		if (System.currentTimeMillis() - lastClickTime >= 2000) {
			lastClickTime = System.currentTimeMillis();
			view.invalidate();
			// The clicked view must be a PayAgentView, or the cast throws.
			PayAgentInfo payAgent = ((PayAgentView) view).getPayAgent();
			PayMethodActivity.requestVoucher(presenter.activity, payAgent.getPayType());
		}
	}

}

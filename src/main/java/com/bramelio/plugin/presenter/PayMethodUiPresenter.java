/*
 * Ties a PayMethodUI layout to the activity and supplies its listeners. The back listener triggers
 * the activity's back handling. The throttled listener requests a voucher for the tapped method.
 */
package com.bramelio.plugin.presenter;

import android.view.View;

import com.bramelio.plugin.view.template.layout.PayMethodUI;
import com.bramelio.plugin.view.template.layout.PayMethodLayoutBase;
import com.bramelio.plugin.view.template.layout.ThrottledClickListener;

final class PayMethodUiPresenter extends PayMethodLayoutBase {

	final PayMethodActivity activity;

	PayMethodUiPresenter(PayMethodActivity activity, PayMethodUI ui) {
		super(ui);
		this.activity = activity;
	}

	public final View.OnClickListener getBackClickListener() {
		return new BackClickListener(this);
	}

	public final ThrottledClickListener getPayMethodClickListener() {
		// Each call makes a new listener, so the 2000 ms click throttle is kept per returned
		// instance.
		return new PayMethodClickListener(this);
	}

}

/*
 * Turns a back-button click into the activity's own back handling.
 */
package com.bramelio.plugin.presenter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final PayMethodUiPresenter presenter;

	BackClickListener(PayMethodUiPresenter presenter) {
		this.presenter = presenter;
	}

	public final void onClick(View view) {
		presenter.activity.onBackPressed();
		return;
	}
}

/*
 * Click listener that calls finishActivity() on its stored NatUpgradeSendActivity whenever the
 * view it is attached to is clicked.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.view.View.OnClickListener;

final class UpgradeSendRetryListener implements OnClickListener {
	final NatUpgradeSendActivity activity;
	
	UpgradeSendRetryListener(NatUpgradeSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishActivity();
	}
}

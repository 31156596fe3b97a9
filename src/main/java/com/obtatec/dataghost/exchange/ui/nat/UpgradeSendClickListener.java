/*
 * Click listener that calls finishActivity() on the NatUpgradeSendActivity given to its
 * constructor whenever its view is clicked.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.view.View.OnClickListener;

final class UpgradeSendClickListener implements OnClickListener {
	final NatUpgradeSendActivity activity;
	
	UpgradeSendClickListener(NatUpgradeSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishActivity();
	}
}

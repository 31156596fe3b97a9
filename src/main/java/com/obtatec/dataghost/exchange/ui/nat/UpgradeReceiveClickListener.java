/*
 * Click listener that forwards every click on its view to onActionClick() of the
 * NatUpgradeReceiveActivity given to its constructor.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.view.View.OnClickListener;

final class UpgradeReceiveClickListener implements OnClickListener {
	final NatUpgradeReceiveActivity activity;

	UpgradeReceiveClickListener(NatUpgradeReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onActionClick();
	}
}

/*
 * Click listener that closes the NatReceiveDetailsActivity passed to its constructor by calling
 * finish() on it for every click.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {
	final NatReceiveDetailsActivity activity;
	
	FinishClickListener(NatReceiveDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

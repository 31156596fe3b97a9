/*
 * Forwards the action bar back click, set up in initActionBar, to the activity's onBackPressed.
 */
package com.obtatec.dataghost.nat;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final NatBaseActivity activity;

	BackClickListener(NatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}

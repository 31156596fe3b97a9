/*
 * Dialog button handler that starts the activity's share-navigation flow and then finishes the
 * find-phones activity.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class NatExitClickListener implements DialogInterface.OnClickListener{

    final NatFindPhonesActivity activity;

    /*package*/NatExitClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startShareNavi();
        activity.finish();
    }
}

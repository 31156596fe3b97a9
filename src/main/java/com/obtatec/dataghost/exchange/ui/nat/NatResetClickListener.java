/*
 * Dialog button handler that restarts the share-navigation flow. Unlike the exit handler, it does
 * not finish the find-phones activity.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class NatResetClickListener implements DialogInterface.OnClickListener{

    final NatFindPhonesActivity activity;

    /*package*/NatResetClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startShareNavi();
    }
}

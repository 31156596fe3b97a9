/*
 * Dialog button handler that starts automatic connecting. It wraps the connect call in a task and
 * runs it on a new SessionThread instead of making it inside the dialog callback.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.launcher.SessionThread;

final class NatBackgroundStartClickListener implements DialogInterface.OnClickListener{

    final NatFindPhonesActivity activity;

    /*package*/NatBackgroundStartClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
	    final SessionThread thread = new SessionThread(new NatBackgroundStartTask(this));
	    thread.start();
    }
}

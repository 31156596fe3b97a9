/*
 * Dialog click handler that stores the about activity, but its onClick body is empty, so a click
 * triggers nothing here.
 */
package com.obtatec.dataghost.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.ui.nat.NatAboutActivity;

final class CancelClickListener implements DialogInterface.OnClickListener{
	final NatAboutActivity activity;
	
	CancelClickListener(NatAboutActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

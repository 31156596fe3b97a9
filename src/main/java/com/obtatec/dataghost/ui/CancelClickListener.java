package com.obtatec.dataghost.ui;

import android.content.DialogInterface;

/**
 * Cancel button handler that takes no action of its own.
 */
final class CancelClickListener implements DialogInterface.OnClickListener{
	final AboutActivity activity;
	
	CancelClickListener(AboutActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

package com.obtatec.dataghost.eraser.business.core.cleaner.provider;

import android.net.Uri;
import android.provider.CallLog;

import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;

/**
 * Call history module; a null filter counts every call log row.
 */
public class CallLogTask extends ProviderTask {

	@Override
	protected String getQuerySelection() {
		return null;
	}

	@Override
	protected Uri getURI() {
		return CallLog.Calls.CONTENT_URI;
	}

	@Override
	protected ErModuleTpye getType() {
		return ErModuleTpye.CALL;
	}

}

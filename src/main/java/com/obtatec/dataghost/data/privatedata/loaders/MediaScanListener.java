/*
 * Media scanner completion callback that only writes a log line, once per scanned file; it keeps
 * the provider that asked for the scan.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.dataghost.util.Logger;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final PrivateDataBase owner;

	MediaScanListener(PrivateDataBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScanCompleted(String path, Uri uri) {
	    Logger.log("scan file end!");
	}
	
}

/*
 * Scan callback for AbstractMediaLoader.scanMediaFiles; each finished file only produces a debug
 * log line, and nothing is passed back to the loader.
 */
package com.obtatec.dataghost.data.items;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.dataghost.util.Logger;

final class ScanEndLogListener implements MediaScannerConnection.OnScanCompletedListener {
	final AbstractMediaLoader owner;

	ScanEndLogListener(AbstractMediaLoader paramAbstractMediaLoader) {
		this.owner = paramAbstractMediaLoader;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Logger.debug("scan file end!");
	}
}

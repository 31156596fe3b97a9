/*
 * When the media scanner finishes a file, passes the content URI it assigned to the owning
 * SmsRingtoneProvider's applyRingtone.
 */
package com.obtatec.dataghost.data.items;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final SmsRingtoneProvider owner;

	MediaScanListener(SmsRingtoneProvider owner) {
		this.owner = owner;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		this.owner.applyRingtone(uri);
	}
}

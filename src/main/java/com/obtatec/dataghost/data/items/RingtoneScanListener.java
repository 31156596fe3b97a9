/*
 * Sets a default ringtone from each file the media scanner finishes. The first path in scanPaths
 * becomes the phone ringtone only once, guarded by the owner's defaultSet flag shared across
 * callbacks; every other completion is set under type 16.
 */
package com.obtatec.dataghost.data.items;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;

import com.obtatec.dataghost.env.DataGhostApp;

import java.util.List;

final class RingtoneScanListener implements MediaScannerConnection.OnScanCompletedListener {
	RingtoneScanListener(CallsRingtoneProvider provider, List paths) {
		this.owner = provider;
		this.scanPaths = paths;
	}

	final CallsRingtoneProvider owner;
	final List scanPaths;

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (path.equals(scanPaths.get(0)) && !owner.defaultSet) {
			owner.defaultSet = true;
			RingtoneManager.setActualDefaultRingtoneUri(DataGhostApp.getInstance(), RingtoneManager.TYPE_RINGTONE, uri);
		} else {
			RingtoneManager.setActualDefaultRingtoneUri(DataGhostApp.getInstance(), 16, uri);
		}
	}
}

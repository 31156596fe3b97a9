/*
 * MediaScannerConnection callback that only writes a debug log when a scan finishes.
 */
package com.obtatec.dataghost.data.app;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.dataghost.util.Logger;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final AppDataHandler executor;

    ScanCompletedListener(AppDataHandler handler) {
        executor = handler;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.debug("scan file end!");
    }
}

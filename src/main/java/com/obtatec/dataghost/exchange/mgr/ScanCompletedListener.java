/*
 * Media scanner completion callback that logs one debug line whenever a scan ends, whatever the
 * path or uri. It holds the RecoverManager it was built with.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.dataghost.util.Logger;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    final RecoverManager recoverManager;

    ScanCompletedListener(RecoverManager manager) {
        recoverManager = manager;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.debug("scan file end!");
    }
}

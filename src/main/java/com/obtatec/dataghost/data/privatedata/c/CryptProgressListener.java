package com.obtatec.dataghost.data.privatedata.c;

import android.app.filecrypt.zyt.callback.ProgressListener;

import com.obtatec.dataghost.util.Logger;

/**
 * Completion and error both clear the pending path, so the copier's wait also ends on failure.
 * Only completions add the destination to resultPaths.
 */
final class CryptProgressListener implements ProgressListener {
    final PrivateFileCopier copier;

    CryptProgressListener(PrivateFileCopier copier) {
        this.copier = copier;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(String srcPath, String dstPath, boolean isEncrypt, long total, long current,
            Object extra) {
    }

    @Override
    public void onError(String srcPath, String dstPath, boolean isEncrypt, int errType, String errMessage, Object extra) {
        Logger.info("on error srcPath = "+srcPath +", encrypt ?"+isEncrypt + ", error msg = "+errMessage);
        // Uses the same monitor as onCompleted, so pendingPaths and resultPaths change together.
        synchronized (copier.pendingPaths) {
            copier.pendingPaths.remove(srcPath);
        }
    }

    @Override
    public void onStart(String srcPath, String dstPath, boolean isEncrypt, Object extra) {
        Logger.info("crypt start srcPath = "+srcPath +", dstPath ?"+dstPath);
    }

    @Override
    public void onCompleted(String srcPath, String dstPath, boolean isEncrypt, Object extra) {
        Logger.info("crypt Completed srcPath = "+srcPath +", dstPath ?"+dstPath);

        synchronized (copier.pendingPaths) {
            copier.pendingPaths.remove(srcPath);
            copier.resultPaths.add(dstPath);
        }
    }

}

/*
 * Android Handler owned by UpgradeNotifier that turns upgrade messages into status-bar
 * notifications: progress as a percent, completion, and one shared failure text for download
 * errors. Each message passes through every step in turn, and each step reacts only to its own
 * message types.
 */
package com.obtatec.dataghost.upgrade;

import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

@SuppressWarnings("deprecation")
final class UpgradeMessageHandler extends Handler {
    final UpgradeNotifier notifier;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread, so
     * UpgradeNotifier must be created on a thread that has one.
     */
    UpgradeMessageHandler(UpgradeNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        // obj is the two-element {UpgradeMsg, extra} array built by
        // AppUpgradeManager.dispatchMessage; any other obj would fail the cast.
        Object[] objs = (Object[]) (msg.obj);
        UpgradeMsg upgradeMsg = (UpgradeMsg) (objs[0]);

        handleNoOp(objs, upgradeMsg);
        handleDownloading(objs, upgradeMsg);
        handleDownloadEnd(objs, upgradeMsg);
    }

    private void handleNoOp(Object[] objs, UpgradeMsg upgradeMsg) {
    }

    private void handleDownloading(Object[] objs, UpgradeMsg upgradeMsg) {
        switch (upgradeMsg) {
        case DOWNLOADING:
            // In the shown code only DownloadCallBackImpl sends DOWNLOADING, always with a
            // DownloadingInfo extra.
            DownloadingInfo downloadingInfo = (DownloadingInfo) objs[1];
            notifier.showNotification(
                    DataGhostApp.getContext().getString(R.string.upgrade_notification_downloading) + notifier.getProgressPercent(downloadingInfo) + "%");
            break;
        default:
            break;
        }
    }

    private void handleDownloadEnd(Object[] objs, UpgradeMsg upgradeMsg) {
        switch (upgradeMsg) {
        case DOWNLOAD_COMPLETE:
            notifier.showNotification(DataGhostApp.getContext().getString(R.string.upgrade_notification_download_complete));
            break;
        case DOWNLOAD_INTERRUPT:
        // Pause, unknown, install and check-time errors fall to default and show nothing.
        case ERROR_LOCAL_FILE_NOT_FOUND:
        case ERROR_LOCAL_FILE_VERIFY_ERROR:
        case ERROR_LOW_MEMORY:
        case ERROR_NET_CONNECT:
        case ERROR_NOSPACE:
        case ERROR_NO_SDCARD:
        case ERROR_PATCH_FILE_ERROR:
        case ERROR_REMOTE_FILE_NOTFOUND:
        case ERROR_UPGRADING:
        case ERROR_VERIFY_FILE_ERROR:
            notifier.showNotification(DataGhostApp.getContext().getString(R.string.upgrade_notification_download_failed));
            break;
        default:
            break;
        }

    }

}

/*
 * Drives the entrance screen's upgrade flow from status messages. A new version opens dialog 3,
 * and download progress updates a bar and its text. A finished download closes dialog 2 and starts
 * installing, and an install failure starts a new download. Each message carries an Object array
 * with the UpgradeMsg first and any payload second. handleMessage maps the status through its own
 * static code table to four handlers with separate code sets. Any exception is printed and drops
 * the rest of that message.
 */
package com.obtatec.dataghost.ui.nat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;
import com.obtatec.dataghost.upgrade.DownloadingInfo;
import com.obtatec.dataghost.upgrade.NewAppInfo;
import com.obtatec.dataghost.upgrade.UpgradeMsg;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

 final class EntranceUpgradeHandler extends Handler {
    final NatEntranceActivity activity;
    int[] msgCodes;
    /**
     * Built on first use by getMsgCodeMap and shared by every instance.
     */
    private static int[] msgCodeCache = null;
    EntranceUpgradeHandler(NatEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The catch covers bad payload casts and the ArithmeticException from a zero total in
        // getProgressPercent. A throw in one handler skips the handlers after it for that message.
        try {
            Object[] packet = (Object[])(msg.obj);
            Logger.info("Message msg = " + UpgradeMsg.values());
            UpgradeMsg upgradeMsg = (UpgradeMsg) packet[0];
            handleUpgradeResult(packet, upgradeMsg);
            handleDownloadDispatch(packet, upgradeMsg);
            handleDownloadStatus(packet, upgradeMsg);
            handleInstallRetry(packet, upgradeMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Codes 4 and 5 are the two install-failure statuses. The download is restarted through the
     * shared manager without changing any activity field.
     */
    private void handleInstallRetry(Object[] packet, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 4:
            case 5:
                ToastEnumUtil.builder.displayShort(R.string.error_install_failed_invalid_apk);
                AppUpgradeManager.getInstance().downLoadApk();
                break;
            default:
                break;
        }
    }

    /**
     * Code 16, UPGRADE_NET_ERROR, shows the network toast. Code 18 expects a NewAppInfo in
     * packet[1] and opens dialog 3 with it in a Bundle under newVersion. Code 17, no new version,
     * has no branch, so it has no effect.
     */
    private void handleUpgradeResult(Object[] packet, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 16:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_error_net_connect);
                break;
            case 18:
                NewAppInfo newAppInfo = (NewAppInfo) packet[1];
                Bundle newVersionBundle = new Bundle();
                newVersionBundle.putSerializable("newVersion", newAppInfo);
                activity.showDialog(3, newVersionBundle);
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Only code 1, DOWNLOADING, is handled here, and each such message goes to updateProgress.
     */
    private void handleDownloadDispatch(Object[] packet, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 1:
                updateProgress(packet);
                break;

            default:
                break;
        }
    }
    
    /**
     * packet[1] must be a DownloadingInfo. Each view is updated only if its field is set, so a
     * message that arrives while one is null updates just the other.
     */
    private void updateProgress(Object[] packet) {
        DownloadingInfo info = (DownloadingInfo) packet[1];
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(getProgressPercent(info));
        }
        if (activity.progressText != null) {
            activity.progressText.setText(getProgressText(info));
        }
    }
    
    /**
     * Integer percent, for example 30 of 120 gives 25. This throws ArithmeticException when the
     * total is 0; the multiplication is done in long so large sizes do not overflow.
     */
    public int getProgressPercent(DownloadingInfo info) {
        return (int) ((long) info.getCurrentDownloadSize() * 100 / info.getTotalDownloadSize());
    }
    
    /**
     * The text is the upgrade_downloading string, then the percent, then a percent sign. With 30
     * of 120 it ends in 25%.
     */
    public String getProgressText(DownloadingInfo info) {
        return (activity.getResources().getString(R.string.upgrade_downloading)
                + getProgressPercent(info) + "%");
    }
    
    /**
     * Handles codes 2, 3 and 6 to 15. Code 2 closes dialog 2, then asks the manager to install
     * with this activity as context. Code 3 only closes dialog 2. Codes 9 and 10 show toasts, and
     * the rest only log.
     */
    private void handleDownloadStatus(Object[] packet, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 2:
                Logger.info("已下载完成");
                activity.removeDialog(2);
                AppUpgradeManager.getInstance().installApk(activity);
                break;
            case 3:
                Logger.error("下载中断");
                activity.removeDialog(2);
                break;
            case 6:
                Logger.error("升级文件找不到");
                break;
            case 7:
                Logger.error("本地文件验证失败");
                break;
            case 8:
                Logger.error("内存过低");
                break;
            case 9:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_error_net_connect);
                break;
            case 10:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_error_no_space);
                break;
            case 11:
                Logger.error("没有sd 卡");
                break;
            case 12:
                Logger.error("服务器异常，重新检查");
                break;
            case 13:
                Logger.error("服务器异常，重新检查");
                break;
            case 14:
                Logger.error("升级进行中");
                break;
            case 15:
                Logger.error("下载过程中出现异常");
                break;
            default:
                break;
        }        
    }
    
    // Maps each UpgradeMsg ordinal to the case number used by the switches above.
    private static int[] getMsgCodeMap() {
        // Once built, the same array is returned on every later call.
        if (msgCodeCache != null) {
            return msgCodeCache;
        }
        // The array is sized to the enum, so any ordinal is a valid index. Entries not set below
        // stay 0 and fall to default in every switch.
        msgCodeCache = new int[UpgradeMsg.values().length];
        // Each assignment has its own try, so a constant missing at run time leaves only its own
        // entry at 0.
        try {
            // The numbering differs from AboutUpgradeHandler's table: DOWNLOADING is 1 here and 17
            // there. Codes are not interchangeable between the two classes, and 19 to 22 match no
            // case here.
            msgCodeCache[UpgradeMsg.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.DOWNLOAD_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.DOWNLOAD_INTERRUPT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.DOWNLOAD_PAUSED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_DOWNLOADING.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_INSTALL_FAILED_FILE_NOT_EXIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_INSTALL_FAILED_INVALID_APK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_LOCAL_FILE_NOT_FOUND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_LOCAL_FILE_VERIFY_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_LOW_MEMORY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NET.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NET_CONNECT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NOSPACE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NO_SDCARD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_PATCH_FILE_ERROR.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_REMOTE_FILE_NOTFOUND.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_UNKNOWN.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_UPGRADING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_VERIFY_FILE_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.UPGRADE_NET_ERROR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.UPGRADE_NO_NEW_VERSION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            // Example: UPGRADE_WITH_NEW_VERSION gets 18. It reaches case 18 in handleUpgradeResult
            // and the default branch in the other three switches.
            msgCodeCache[UpgradeMsg.UPGRADE_WITH_NEW_VERSION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
            
        }
        return msgCodeCache;
    }
}

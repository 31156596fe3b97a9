/*
 * Turns upgrade status messages into changes on the about screen: toasts, swapping dialogs, and a
 * new download after a failed install. Each Message carries an Object array. Slot 0 holds an
 * UpgradeMsg, and for some statuses slot 1 holds extra data. handleMessage maps the status to a
 * code through a static table and passes it to each handler in turn. The handlers switch on
 * separate code sets, so at most one branch runs, and the activity is refreshed after every
 * message.
 */
package com.obtatec.dataghost.ui.nat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;
import com.obtatec.dataghost.upgrade.NewAppInfo;
import com.obtatec.dataghost.upgrade.UpgradeMsg;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

final class AboutUpgradeHandler extends Handler {
    final NatAboutActivity activity;
    int[] msgCodes;
    /**
     * Built on first use by getMsgCodeMap and shared by every instance of this handler.
     */
    private static int[] msgCodeCache = null;

    AboutUpgradeHandler(NatAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be an Object array, or this cast throws. Nothing in this class catches
        // that.
        Object[] packet = (Object[])(msg.obj);
        UpgradeMsg upgradeMsg = (UpgradeMsg) packet[0];
        // The order of the four calls does not change the result, because no code appears in two
        // switches. Only reFresh runs for every status, including codes 17 to 22 and entries left
        // at 0.
        handleUpgradeCheck(packet, upgradeMsg);
        handleEmptyCase(packet, upgradeMsg);
        handleDownloadMessage(packet, upgradeMsg);
        handleInstallError(packet, upgradeMsg);
        activity.reFresh();
    }

    /**
     * Codes 2 and 3 are the two install-failure statuses. apkDownloaded is cleared before the
     * shared manager downloads the package again.
     */
    private void handleInstallError(Object[] packet, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 2:
            case 3:
                ToastEnumUtil.builder.displayShort(R.string.error_install_failed_invalid_apk);
                activity.apkDownloaded = false;
                AppUpgradeManager.getInstance().downLoadApk();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * Handles the version-check results, codes 14 to 16, and each branch removes dialog 1. For
     * code 16, packet[1] must hold a NewAppInfo. It is stored in a Bundle under newVersion, and
     * showDialog passes that Bundle on when dialog 3 is created.
     */
    private void handleUpgradeCheck(Object[] packet, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 14:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_error_net_connect);
                activity.removeDialog(1);
                break;
            case 15:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_check_no_new_version);
                activity.removeDialog(1);
                break;
            case 16:
                NewAppInfo newAppInfo = (NewAppInfo) packet[1];
                Bundle newVersionBundle = new Bundle();
                newVersionBundle.putSerializable("newVersion", newAppInfo);
                // Dialog 1 is removed before dialog 3 is shown, so the two are never up together.
                activity.removeDialog(1);
                activity.showDialog(3, newVersionBundle);
                break;
            default:
                break;
        }
        
    }
    
    private void handleEmptyCase(Object[] msg, UpgradeMsg upgradeMsg) {
        
    }
    
    /**
     * Handles codes 1 and 4 to 13. Code 1 closes dialog 1 and opens dialog 2. Codes 4 and 5 close
     * dialog 2. Code 7 shows the network toast and closes dialog 1, and code 8 shows the no-space
     * toast. The rest only log.
     */
    private void handleDownloadMessage(Object[] msg, UpgradeMsg upgradeMsg) {
        switch (getMsgCodeMap()[upgradeMsg.ordinal()]) {
            case 1:
                Logger.info("已下载完成");
                activity.removeDialog(1);
                activity.showDialog(2);
                break;
            case 4:
                Logger.error("升级文件找不到");
                activity.removeDialog(2);
                break;
            case 5:
                Logger.error("本地文件验证失败");
                activity.removeDialog(2);
                break;
            case 6:
                Logger.error("内存过低");
                break;
            case 7:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_error_net_connect);
                activity.removeDialog(1);
                break;
            case 8:
                ToastEnumUtil.builder.displayShort(R.string.upgrade_error_no_space);
                break;
            case 9:
                Logger.error("没有sd卡");
                break;
            case 10:
                Logger.error("服务器异常，重新检查");
                break;
            case 11:
                Logger.error("服务器异常，重新检查");
                break;
            case 12:
                Logger.error("升级进行中");
                break;
            case 13:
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
        // stay 0, which matches no case and falls to default.
        msgCodeCache = new int[UpgradeMsg.values().length];
        // Each assignment has its own try. If a constant is missing from UpgradeMsg at run time,
        // the NoSuchFieldError leaves only that entry at 0.
        try {
            // Codes 17 to 22 appear in no switch. These are DOWNLOADING, DOWNLOAD_INTERRUPT,
            // DOWNLOAD_PAUSED, ERROR_DOWNLOADING, ERROR_NET and ERROR_UNKNOWN, and they lead only
            // to reFresh.
            msgCodeCache[UpgradeMsg.DOWNLOADING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.DOWNLOAD_COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.DOWNLOAD_INTERRUPT.ordinal()] = 18;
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
            msgCodeCache[UpgradeMsg.ERROR_INSTALL_FAILED_FILE_NOT_EXIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_INSTALL_FAILED_INVALID_APK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_LOCAL_FILE_NOT_FOUND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_LOCAL_FILE_VERIFY_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_LOW_MEMORY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NET.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NET_CONNECT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NOSPACE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_NO_SDCARD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_PATCH_FILE_ERROR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_REMOTE_FILE_NOTFOUND.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_UNKNOWN.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_UPGRADING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.ERROR_VERIFY_FILE_ERROR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.UPGRADE_NET_ERROR.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            msgCodeCache[UpgradeMsg.UPGRADE_NO_NEW_VERSION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
            
        }
        try {
            // Example: UPGRADE_WITH_NEW_VERSION gets 16. It reaches case 16 in handleUpgradeCheck
            // and the default branch in the other switches.
            msgCodeCache[UpgradeMsg.UPGRADE_WITH_NEW_VERSION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
            
        }
        return msgCodeCache;
    }
}

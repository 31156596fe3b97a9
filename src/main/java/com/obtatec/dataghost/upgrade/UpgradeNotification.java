/*
 * Shows upgrade progress and outcome as one status-bar notification. getUpgradeHandler exposes a
 * Handler whose handleMessage unpacks the Object array of UpgradeMsg and payload that
 * UpgradeManager sends. It passes each message through check, progress and result handlers, and
 * each acts only on the messages it recognises. Every notice reuses one notification id, so newer
 * text replaces older text, and tapping it opens NatAboutActivity. One instance is shared through
 * getInstance.
 */
package com.obtatec.dataghost.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.ui.nat.NatAboutActivity;

public class UpgradeNotification {

    private static UpgradeNotification instance = null;
    private NotificationManager notificationManager;

    private UpgradeNotification() {
        notificationManager = ( NotificationManager ) DataGhostApp.getConext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static UpgradeNotification getInstance() {
        if ( instance == null ) {
            instance = new UpgradeNotification();
        }
        return instance;
    }

    /**
     * 显示状态栏通知
     *
     * @param detailMessge
     *            通知详细信息
     */
    private void publishNotication( String detailMessge ) {
        Intent intent = new Intent( DataGhostApp.getConext(), NatAboutActivity.class );
        // 多实例问题, 如果界面已经存在，则跳到原有实例
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP); 

        // Request code and flags 0 make every call reuse one PendingIntent for NatAboutActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity( DataGhostApp.getConext(), 0, intent, 0 );
        // With null ticker text, no text scrolls into the status bar when the notification is
        // posted or updated.
        Notification notification = new Notification( R.drawable.ic_launcher, null, 0 );
        notification.contentIntent = pendingIntent;
        String contentTitle = DataGhostApp.getConext().getString( R.string.upgrade_notification_title);
        notification.setLatestEventInfo(DataGhostApp.getConext(), contentTitle, detailMessge , pendingIntent );
        // 设置不能清除，点击后自动取消
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL;
        // Posting under the same id every time updates the existing notification instead of adding
        // another.
        notificationManager.notify(R.id.upgrade_notification_id, notification );
    }

    /**
     * 处理升级消息
     */
    private Handler upgradeHandler = new Handler() {

        @Override
        public void handleMessage( Message msg ) {
            // 被包装过的msg
            Object[] objects = ( Object[] ) msg.obj;
            // objects[0] is always the UpgradeMsg, and objects[1] is the payload or null.
            UpgradeMsg upgradeMsg = ( UpgradeMsg ) objects[ 0 ];
            // All three handlers run for every message. A message none of them matches, such as
            // UPGRADE_NO_NEW_VERSION or DOWNLOAD_PAUSED, posts nothing.
            handleCheck( objects, upgradeMsg );
            handleDownLoading( objects, upgradeMsg );
            handleDownLoadResult( objects, upgradeMsg );
        }

        private void handleCheck( Object[] objects, UpgradeMsg upgradeMsg ) {

        }

        /**
         * 处理下载进程
         */
        private void handleDownLoading( Object[] objects, UpgradeMsg upgradeMsg ) {
            switch ( upgradeMsg ) {
            case DOWNLOADING:
                // Only DOWNLOADING carries a DownloadingInfo payload, so the cast holds for this
                // case.
                DownloadingInfo downloadingInfo = ( DownloadingInfo ) objects[ 1 ];
                publishNotication(DataGhostApp.getConext().getString(
                        R.string.upgrade_notification_downloading)
                        + getDownloadProgress( downloadingInfo ) + "%" );
                break;
            default:
                break;
            }
        }

        /**
         * 处理下载结果
         */
        private void handleDownLoadResult( Object[] objects, UpgradeMsg upgradeMsg ) {
            switch ( upgradeMsg ) {
            case DOWNLOAD_COMPLETE:
                publishNotication(DataGhostApp.getConext().getString(
                        R.string.upgrade_notification_download_complete) );
                break;
            case DOWNLOAD_INTERRUPT:
            case ERROR_NET_CONNECT:
            case ERROR_NOSPACE:
            case ERROR_LOCAL_FILE_NOT_FOUND:
            case ERROR_LOCAL_FILE_VERIFY_ERROR:
            case ERROR_LOW_MEMORY:
            case ERROR_PATCH_FILE_ERROR:
            case ERROR_UPGRADING:
            case ERROR_VERIFY_FILE_ERROR:
            case ERROR_NO_SDCARD:
            case ERROR_REMOTE_FILE_NOTFOUND:
                // Every listed failure shows the same failed text. ERROR_UNKNOWN, both
                // install-failure messages and UPGRADE_NET_ERROR are not listed and post nothing.
                publishNotication(DataGhostApp.getConext().getString(
                        R.string.upgrade_notification_download_failed) );
            default:
                break;
            }

        }
    };

    public Handler getUpgradeHandler() {
        return upgradeHandler;
    }

    public int getDownloadProgress( DownloadingInfo downloadingInfo ) {
        // Multiplying by 100L does the arithmetic in long, so large byte counts cannot overflow
        // int before the division. For example, 3,000,000 of 12,000,000 gives 300,000,000 /
        // 12,000,000 = 25. Integer division truncates, so 99.9% shows as 99.
        return ( int ) ( downloadingInfo.getCurrentDownloadSize() * 100L / ( downloadingInfo.getTotalDownloadSize() ) );
    }
}

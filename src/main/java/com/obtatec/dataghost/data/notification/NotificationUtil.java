/*
 * Wraps Android's NotificationManager to post normal, custom-view and progress notifications under
 * one ID. A single instance is shared. Each send rebuilds the NotificationCompat builder from the
 * given intent, icon, title and text, then notifies with that ID, so every post replaces the
 * previous one. Progress posts read progressMax, which callers must set beforehand through
 * setProgressMax.
 */
package com.obtatec.dataghost.data.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

public class NotificationUtil {
    public static final int TYPE_PROGRESS = 2;
    public static final int TYPE_NORMAL = 1;
    private static NotificationUtil mInstance = null;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private Context mContext = DataGhostApp.getConext();
    private int progressMax;
    /**
     * Fixed by the first getInstance call and used for every notify and cancel.
     */
    private int NOTIFICATION_ID;

    /**
     * Stored for the next sendProgressNotification and kept until it is overwritten.
     */
    public void setProgressMax(int max) {
        this.progressMax = max;
    }

    private NotificationUtil(int mID) {
        this.NOTIFICATION_ID = mID;
        this.mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The argument matters only on the first call; later calls return the existing instance with
     * its original ID.
     */
    public static NotificationUtil getInstance(int mID) {
        if (mInstance == null) {
            mInstance = new NotificationUtil(mID);
        }
        return mInstance;
    }

    private void setBuilder(Intent intent, int iconID, String title, String content) {
        // A fresh builder is made on each call, so the ongoing state, progress and content info
        // from an earlier progress post do not carry over into a normal one.
        this.mBuilder = new NotificationCompat.Builder(mContext);
        this.mBuilder.setSmallIcon(iconID);
        this.mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), iconID));

        this.mBuilder.setContentTitle(title);
        this.mBuilder.setContentText(content);

        // SINGLE_TOP reuses the target activity when it is already on top instead of stacking a
        // new copy.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of a matching existing
        // PendingIntent instead of keeping the old ones.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        this.mBuilder.setContentIntent(pIntent);
        // The notification is removed when the user taps it.
        this.mBuilder.setAutoCancel(true);
        this.mBuilder.setWhen(System.currentTimeMillis());
        // DEFAULT_ALL asks for the default sound, vibration and lights; progress updates alert
        // only once.
        this.mBuilder.setDefaults(Notification.DEFAULT_ALL);
    }

    /**
     * @function: 发送普通通知
     * @param: intent：目标Activity的Intent
     * @param: iconID：icon图标
     * @param: title：标题
     * @param: content：内容
     * @return: void
     */
    public void sendNormalNotification(Intent intent, int iconID, String title, String content) {
        setBuilder(intent, iconID, title, content);
        this.mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * @function: 发送自定义视图通知
     * @param remoteView:自定义视图
     * @param intent:目标Activity的Intent
     * @param smallIconID:icon图标
     * @param title:标题
     * @param content:内容
     * @return: void
     */
    public void sendSpecialNotification(RemoteViews remoteView, Intent intent, int smallIconID,
            String title, String content) {
        setBuilder(intent, smallIconID, title, content);
        Notification notification = mBuilder.build();
        // Assigned after build, so the custom view replaces the standard layout made from the
        // title and content.
        notification.contentView = remoteView;
        this.mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * @function: 进度通知
     * @param intent:目标Activity的Intent
     * @param iconID:icon图标
     * @param title:标题
     * @param content:内容
     * @param contentTime:附加信息
     * @param progress:当前值
     * @return: void
     */
    public void sendProgressNotification(Intent intent, int iconID, String title, String content,
            String contentTime, int progress) {
        setBuilder(intent, iconID, title, content);
        // Ongoing stops the user from swiping the progress notice away.
        this.mBuilder.setOngoing(true);
        this.mBuilder.setOnlyAlertOnce(true);
        LogUtil.d("通知进度：" + progress);
        // false gives a determinate bar of progress out of progressMax, for example 15 of 50.
        this.mBuilder.setProgress(progressMax, progress, false);
        this.mBuilder.setContentInfo(contentTime);
        this.mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * @function: 取消当前通知
     * @return: void
     */
    public void cancelNofication() {
        try {
            // Cancels only this ID; any exception is logged and not rethrown.
            this.mNotificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public void cancelAllNofication() {
        try {
            // Removes every notification posted by the app; any exception is logged and not
            // rethrown.
            this.mNotificationManager.cancelAll();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}

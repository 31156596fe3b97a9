/*
 * Posts, updates and cancels the app's notification through the system NotificationManager, using
 * the id held by one shared instance. Each show method rebuilds a NotificationCompat.Builder from
 * scratch through buildNotification, so a new post replaces the last one with the same id. A
 * progress post also needs setMaxProgress called first, since the bar reads the stored
 * mMaxProgress.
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

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

public class NotificationPoster {
	
    private Context mContext = DataGhostApp.getInstance();
    private int mNotificationId;
    private NotificationManager mNotificationManager;
    private static NotificationPoster instance;
    private NotificationCompat.Builder mBuilder;
    /**
     * Upper bound of the progress bar, kept between posts; it stays 0 until setMaxProgress is
     * called.
     */
    private int mMaxProgress;

    public static final int SEND_NOTIFICATION_ID = 1;
    public static final int RECEIVE_NOTIFICATION_ID = 2;

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    private NotificationPoster(int notificationId) {
        mNotificationId = notificationId;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the id passed on the first call is kept; later calls return the same instance whatever
     * id they pass.
     */
    public static NotificationPoster getInstance(int notificationId) {
        if (instance == null) {
            instance = new NotificationPoster(notificationId);
        }
        return instance;
    }

    private void buildNotification(Intent intent, int icon, String title, String mainText) {
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setSmallIcon(icon);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_launcher));
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(mainText);
        // SINGLE_TOP reuses the target activity when it is already on top instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every post update one shared
        // PendingIntent, so its extras come from the latest intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);
        // Tapping the notice dismisses it.
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
    }

    public void showNotification(Intent intent, int icon, String title, String mainText) {
        buildNotification(intent, icon, title, mainText);
        mNotificationManager.notify(mNotificationId, mBuilder.build());
    }

    public void showCustomNotification(RemoteViews remoteView, Intent intent, int icon, String title, String mainText) {
        buildNotification(intent, icon, title, mainText);
        Notification notification = mBuilder.build();
        // The custom layout is set on the built notification, replacing the standard content view
        // that the title and text would fill.
        notification.contentView = remoteView;
        mNotificationManager.notify(mNotificationId, notification);
    }

    public void showProgressNotification(Intent intent, int icon, String title, String mainText, String
            subText, int progress) {
        buildNotification(intent, icon, title, mainText);
        // Ongoing stops the user from swiping the progress notice away until a later plain post
        // replaces it.
        mBuilder.setOngoing(true);
        Logger.info("通知进度：" + progress);
        mBuilder.setProgress(mMaxProgress, progress, false);
        // Below Android N the size string goes in the content-info slot; from N on it is shown as
        // sub text.
        if (CommonUtil.isBelowAndroidN()) {
            mBuilder.setContentInfo(subText);
        } else {
            mBuilder.setSubText(subText);
        }
        mNotificationManager.notify(mNotificationId, mBuilder.build());
    }

    public void cancelNotification() {
        try {
            mNotificationManager.cancel(mNotificationId);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void cancelAllNotifications() {
        try {
            // cancelAll removes every notification this app has posted, whatever its id; a failure
            // is only logged.
            mNotificationManager.cancelAll();
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}

/*
 * Lazily created singleton that owns the upgrade notification. Its handler is added to
 * AppUpgradeManager's listeners and calls back into showNotification, which posts or replaces one
 * status-bar notification under a fixed id. cancelNotification removes that notification.
 */
package com.obtatec.dataghost.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.ui.nat.NatAboutActivity;

public class UpgradeNotifier {
	private static UpgradeNotifier instance = null;
	private NotificationManager notificationManager = null;

	@SuppressWarnings("deprecation")
	private Handler handler = new UpgradeMessageHandler(this);

	@SuppressWarnings("deprecation")
	private UpgradeNotifier() {
		notificationManager = (NotificationManager) DataGhostApp.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static UpgradeNotifier getInstance() {
		if (instance == null) {
			instance = new UpgradeNotifier();
		}
		return instance;
	}

	/**
	 * Each call replaces the previous notification because the same id is always used; tapping it
	 * opens NatAboutActivity.
	 */
	final void showNotification(String text) {
		Intent intent = new Intent(DataGhostApp.getContext(), NatAboutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				DataGhostApp.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// Null ticker text, so nothing scrolls in the status bar, and a when of 0.
		Notification notification = new Notification(R.drawable.ic_launcher,
				null, 0);
		notification.contentIntent = contentIntent;
		String tip = DataGhostApp.getContext().getString(
				R.string.upgrade_notification_title);
		notification.setLatestEventInfo(DataGhostApp.getContext(), tip, text,
				contentIntent);
		// Replaces any flags set earlier: clear-all cannot remove the notification, but a tap
		// dismisses it.
		notification.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(R.id.upgrade_notification_id, notification);
	}

	/**
	 * Integer percent, e.g. 512 of 2048 gives 51200 / 2048 = 25; a zero total throws
	 * ArithmeticException, and the product is computed in long so large sizes stay correct.
	 */
	public int getProgressPercent(DownloadingInfo downloadingInfo) {
		return (int) ((long) downloadingInfo.getCurrentDownloadSize() * 100
				/ downloadingInfo.getTotalDownloadSize());
	}

	public Handler getHandler() {
		return handler;
	}
	/**
	 * Same id as showNotification, so this removes whatever notification was last posted.
	 */
	public void cancelNotification(){
		notificationManager.cancel( R.id.upgrade_notification_id);
	}

}

package com.obtatec.dataghost.data.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.model.SendTransferModel;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.ui.nat.NatSendDataActivity;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExchangeNotifierTest {

    private static final long MB = 1024L * 1024L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void dropPostersOfEarlierApps() throws Exception {
        // Both singletons keep the application of the test that created them.
        for (Class<?> c : new Class<?>[] {ExchangeNotifier.class, NotificationPoster.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void clearTransfer() {
        DataGhostStatusManager.getInstance().clear();
        ModelRegistry.clearAll();
    }

    private Notification shown() {
        assertEquals(1, shadowOf(notifications).size());
        return shadowOf(notifications).getNotification(NotificationPoster.SEND_NOTIFICATION_ID);
    }

    @Test
    public void runningSendIsShownWhileTheAppIsInTheBackground() {
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatus.Sending);
        SendTransferModel send = ModelRegistry.getConnectModel();
        send.setSendStatus(SendStatus.SENDING_DATA);
        FileTransportItem item = new FileTransportItem("/sdcard/DCIM/a.jpg", DataType.IMAGE, 50 * MB);
        send.addFileSize(item);
        send.addTransferredItem(item, 12 * MB);

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();

        Notification notification = shown();
        assertEquals(app.getString(R.string.entrance_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("12M/50M", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(50, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(R.drawable.ami_notification, notification.getSmallIcon().getResId());
        // a tap reopens the send screen
        assertEquals(NatSendDataActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // progress of the transfer reaches the notification while the app stays in the background
        send.addTransferredItem(item, 30 * MB);
        MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
        assertEquals(30, shown().extras.getInt(Notification.EXTRA_PROGRESS));

        // back in the foreground the screen shows the progress itself
        screen.restart();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}

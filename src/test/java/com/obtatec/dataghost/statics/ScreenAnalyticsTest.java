package com.obtatec.dataghost.statics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;
import com.zaltavia.statistics.Networks;
import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.storage.SqliteStorage;
import com.zaltavia.statistics.store.EventStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The entrance, once the user has let the app in, starts the analytics and reports "mainPage";
 * its resume and pause make the session. All of it ends as rows in the Zaltavia store.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAnalyticsTest {

    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // A new process: no SDK and no facade built yet.
        SdkReset.reset();
        ReflectionHelpers.setStaticField(StaticCreator.class, "staticImpl", null);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static void awaitStored(Context context, int type, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (EventStore.getInstance(context).getInt(type) < rows && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(rows, EventStore.getInstance(context).getInt(type));
    }

    @Test
    public void entranceEventAndSessionAreStored() throws Exception {
        Context context = DataGhostApp.getContext();
        Networks.use(context, ConnectivityManager.TYPE_WIFI);
        DataGhostApp.getPreferences().edit().putBoolean("allow_comein_ami", true).commit();

        ActivityController<NatEntranceActivity> entrance = Robolectric.buildActivity(NatEntranceActivity.class).setup();
        entrance.pause();

        awaitStored(context, 2, 1);
        awaitStored(context, 0, 1);
        List<StatisticsRecord> events = new SqliteStorage(context).getRecords(2);
        assertEquals("mainPage", events.get(0).toJson().getString("ei"));
        // The resume opened the session row; the pause writes when the app left.
        SessionRecord session = (SessionRecord) new SqliteStorage(context).getRecords(0).get(0);
        assertTrue(session.getSessionId().length() > 0);
        long end = System.currentTimeMillis() + 10000;
        while (session.getLastQuitTime() < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            session = (SessionRecord) new SqliteStorage(context).getRecords(0).get(0);
        }
        assertTrue(session.getLastQuitTime() > 0);
    }
}

package com.zaltavia.statistics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.events.ResumeEvent;
import com.zaltavia.statistics.events.SessionEvent;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.storage.SqliteStorage;
import com.zaltavia.statistics.store.EventStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionInfoTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        SdkReset.reset();
        context = RuntimeEnvironment.getApplication();
    }

    private static long seconds(long s) {
        return s * 1000000000L;
    }

    /** A return within the 30 s window continues the session; a later one starts a new one. */
    @Test
    public void returnWithinTheWindowContinuesTheSession() throws Exception {
        SessionInfo info = new SessionInfo(context);
        info.onSessionEvent(new SessionEvent(100000L, seconds(0), false));
        String first = info.getId();
        info.onResumeEvent(new ResumeEvent(105000L, seconds(5), false));
        info.onSessionEvent(new SessionEvent(120000L, seconds(20), false));
        assertEquals(first, info.getId());
        info.onResumeEvent(new ResumeEvent(125000L, seconds(25), false));
        info.onSessionEvent(new SessionEvent(160000L, seconds(60), false));
        assertNotEquals(first, info.getId());

        // Waits for the write thread, then reads the rows it wrote.
        assertEquals(2, EventStore.getInstance(context).getInt(0));
        List<StatisticsRecord> sessions = new SqliteStorage(context).getRecords(0);
        JSONObject continued = sessions.get(0).toJson();
        assertEquals(first, continued.getString("si"));
        assertEquals(10, continued.getInt("du"));
        assertEquals(1, continued.getInt("fl"));
        JSONObject next = sessions.get(1).toJson();
        assertEquals(0, next.getInt("fl"));
        assertEquals(35000L, next.getLong("in"));
    }
}

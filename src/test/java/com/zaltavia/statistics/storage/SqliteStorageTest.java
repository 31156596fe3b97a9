package com.zaltavia.statistics.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.records.ErrorRecord;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.records.PageRecord;
import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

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
public class SqliteStorageTest {

    private Context context;
    private SqliteStorage storage;

    @Before
    public void setUp() throws Exception {
        SdkReset.reset();
        context = RuntimeEnvironment.getApplication();
        storage = new SqliteStorage(context);
    }

    private static SessionRecord session(String id, int duration) {
        SessionRecord record = new SessionRecord();
        record.setSessionId(id);
        record.setEventTime(1000L);
        record.setDuration(duration);
        return record;
    }

    @Test
    public void sessionPageAndEventRecordsAreReadBack() throws Exception {
        storage.addRecord(session("s1", 12));
        EventRecord event = new EventRecord();
        event.setEventId("mainPage");
        event.setSessionId("s1");
        event.setParaMap("{\"from\":\"old\"}");
        event.setEventTime(2000L);
        storage.addRecord(event);
        PageRecord page = new PageRecord("main", 3000L);
        page.setSessionId("s1");
        page.setDuration(4);
        storage.addRecord(page.toEvent(context));

        List<StatisticsRecord> sessions = storage.getRecords(0);
        assertEquals(1, sessions.size());
        JSONObject sessionJson = sessions.get(0).toJson();
        assertEquals("s1", sessionJson.getString("si"));
        assertEquals(12, sessionJson.getInt("du"));

        List<StatisticsRecord> events = storage.getRecords(2);
        assertEquals(2, events.size());
        JSONObject first = events.get(0).toJson();
        assertEquals("mainPage", first.getString("ei"));
        assertEquals("old", first.getJSONObject("em").getString("from"));
        JSONObject second = events.get(1).toJson();
        assertEquals("newPage", second.getString("ei"));
        assertEquals("main", second.getJSONObject("em").getString("name"));
        assertEquals(4, second.getJSONObject("em").getInt("duration"));
    }

    @Test
    public void uploadedSessionsGoButTheNewestStaysFlagged() {
        storage.addRecord(session("s1", 5));
        storage.addRecord(session("s2", 0));
        List<StatisticsRecord> before = storage.getRecords(0);
        long newest = before.get(1).getRowId();

        storage.isIdGotten(0, newest);

        List<StatisticsRecord> after = storage.getRecords(0);
        assertEquals(1, after.size());
        assertEquals(newest, after.get(0).getRowId());
        assertEquals(1, ((SessionRecord) after.get(0)).getHasUploaded());
    }

    @Test
    public void aRepeatedErrorIsCountedNotStoredTwice() throws Exception {
        for (int i = 0; i < 2; i++) {
            ErrorRecord error = new ErrorRecord();
            error.setMessage("trace");
            error.setShortHashCode("abc");
            storage.addRecord(error);
        }
        List<StatisticsRecord> errors = storage.getRecords(3);
        assertEquals(1, errors.size());
        assertEquals(2, errors.get(0).toJson().getInt("en"));
    }

    @Test
    public void aNewErrorInAFullTableReplacesTheOldest() throws Exception {
        // The default limit is 5 rows; the sixth error makes room for itself.
        for (int i = 1; i <= 6; i++) {
            ErrorRecord error = new ErrorRecord();
            error.setMessage("trace" + i);
            error.setShortHashCode("h" + i);
            storage.addRecord(error);
        }
        List<StatisticsRecord> errors = storage.getRecords(3);
        assertEquals(5, errors.size());
        assertEquals("h2", errors.get(0).toJson().getString("hc"));
        assertEquals("h6", errors.get(4).toJson().getString("hc"));
    }
}

package com.zaltavia.statistics.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.util.ByteUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventStoreTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        SdkReset.reset();
        StatisticsManager.setAppId("app1");
        context = RuntimeEnvironment.getApplication();
    }

    private static int readShort(byte[] data, int offset) {
        return ByteUtils.bytesToInt(Arrays.copyOfRange(data, offset, offset + 2));
    }

    /** Header (type 20, app id with its length, sig type 2, config version), 2-byte count, records. */
    @Test
    public void payloadHoldsHeaderCountAndRecordsInSendOrder() throws Exception {
        EventStore store = EventStore.getInstance(context);
        EventRecord event = new EventRecord();
        event.setEventId("mainPage");
        store.addRecord(event);
        SessionRecord session = new SessionRecord();
        session.setSessionId("s1");
        store.addRecord(session);

        byte[] data = store.getBytes(false, 100000);

        assertEquals(20, data[0]);
        assertEquals(4, data[1]);
        assertEquals("app1", new String(data, 2, 4, "UTF-8"));
        assertEquals(2, data[6]);
        assertEquals(1, data[7]);
        assertEquals(2, readShort(data, 8));
        int offset = 10;
        // Sessions go before app events in the default order, whatever order they were stored in.
        int[] expectedTypes = {7, 9};
        String[] expectedKeys = {"si", "ei"};
        for (int i = 0; i < 2; i++) {
            assertEquals(expectedTypes[i], data[offset]);
            int length = readShort(data, offset + 1);
            JSONObject json = new JSONObject(new String(data, offset + 3, length, "UTF-8"));
            assertEquals("app1", json.getString("ai"));
            assertEquals(i == 0 ? "s1" : "mainPage", json.getString(expectedKeys[i]));
            offset += 3 + length;
        }
        assertEquals(data.length, offset);
    }

    @Test
    public void nothingStoredGivesAnEmptyPayload() {
        assertEquals(0, EventStore.getInstance(context).getBytes(false, 100000).length);
    }
}

package com.obtatec.dataghost.data.db.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.db.record.entity.RecordEventEntry;
import com.obtatec.dataghost.data.db.record.entity.RecordFileDetailEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    private final RecordDao store = DataFactory.getRecordStore();

    @After
    public void clear() {
        store.clearAll();
    }

    private Long startEvent(String imei) {
        RecordEventEntry event = new RecordEventEntry();
        event.setImei(imei);
        event.setCreateTime(42L);
        event.setStatus(RecordStatus.STR_PRE);
        return store.insertEvent(event);
    }

    private static RecordFileDetailEntry item(Long eventId, DataType type, String id) {
        RecordFileDetailEntry entry = new RecordFileDetailEntry();
        entry.setEventId(eventId);
        entry.setDataType(type);
        entry.setItemId(id);
        entry.setSize(0L);
        entry.setStatus(RecordStatus.STR_PRE);
        return entry;
    }

    @Test
    public void unfinishedItemsAreFoundByEventTypeAndStatus() {
        Long eventId = startEvent("861234567890123");
        RecordFileDetailEntry a = item(eventId, DataType.IMAGE, "/sdcard/DCIM/a.jpg");
        RecordFileDetailEntry b = item(eventId, DataType.IMAGE, "/sdcard/DCIM/b.jpg");
        RecordFileDetailEntry c = item(eventId, DataType.MUSIC, "/sdcard/Music/c.mp3");
        store.insertItems(Arrays.asList(a, b, c));

        b.setStatus(RecordStatus.STR_FIN);
        b.setSize(2048L);
        store.updateItems(Arrays.asList(b));

        assertEquals(Long.valueOf(1), store.countItemsByStatus(eventId, RecordStatus.STR_PRE).get(DataType.IMAGE));
        assertEquals(Long.valueOf(1), store.countItemsByStatus(eventId, RecordStatus.STR_FIN).get(DataType.IMAGE));
        List<RecordFileDetailEntry> pending = store.getItemsByStatus(eventId, DataType.IMAGE, RecordStatus.STR_PRE);
        assertEquals(1, pending.size());
        assertEquals("/sdcard/DCIM/a.jpg", pending.get(0).getItemId());
        assertNull(store.countItemsByStatus(eventId, RecordStatus.STR_FIN).get(DataType.MUSIC));
    }

    @Test
    public void eventsBelongToTheirPhoneAndDeletingClearsItsItems() {
        Long mine = startEvent("861234567890123");
        Long other = startEvent("869999999999999");
        store.insertItems(Arrays.asList(item(mine, DataType.DOC, "/a.pdf"), item(other, DataType.DOC, "/b.pdf")));

        List<RecordEventEntry> events = store.getEventsByImei("861234567890123");
        assertEquals(1, events.size());
        assertEquals(mine, events.get(0).getId());
        assertEquals(42L, events.get(0).getCreateTime());
        assertEquals(RecordStatus.STR_PRE, events.get(0).getStatus());

        store.deleteByImei("861234567890123");
        assertTrue(store.getItemsByStatus(mine, DataType.DOC, RecordStatus.STR_PRE).isEmpty());
        assertEquals(1, store.getItemsByStatus(other, DataType.DOC, RecordStatus.STR_PRE).size());
    }
}

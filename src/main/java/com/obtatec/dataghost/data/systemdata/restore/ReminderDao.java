/*
 * Reads reminder rows of the platform calendar provider for CalendarProvider. CalendarProvider
 * queries it through the singleton with an event_id IN filter and attaches the results to their
 * events. Each row becomes a ReminderEntity holding its event id, minutes and method. It has no
 * backup file, data type or parser of its own; those methods return null here.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.RemindersColumns;
import com.obtatec.dataghost.data.systemdata.entity.ReminderEntity;

import java.util.List;

public class ReminderDao extends AbstractSystemDao {
    
    /**
     * Lazily created single instance returned by getInstance. CalendarProvider casts it back to
     * ReminderDao.
     */
    private static AbstractSystemDao instance = null;

    private ReminderDao() {

    }

    public static AbstractSystemDao getInstance() {
        if (null == instance)
            instance = new ReminderDao();
        return instance;
    }

    @Override
    protected Md5Hashable createEntity(Cursor cursor) {
        ReminderEntity entity = new ReminderEntity();
        // Only these three columns are read, so the cursor must contain them.
        entity.setEventId(cursor.getLong(cursor.getColumnIndex(RemindersColumns.EVENT_ID)));
        entity.setMinutes(cursor.getInt(cursor.getColumnIndex(RemindersColumns.MINUTES)));
        entity.setMethod(cursor.getInt(cursor.getColumnIndex(RemindersColumns.METHOD)));
        return entity;
    }

    @Override
    protected Uri getContentUri() {
        return RemindersColumns.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return RemindersColumns.CONTENT_URI;
    }

    @Override
    public String getBackupTitle() {
        return null;
    }

    @Override
    public DataType getDataType() {
        return null;
    }

    @Override
    public Object getID() {
        return "calendar";
    }

    @Override
    public List<Md5Hashable> parseEntities(String contents) throws Exception {
        return null;
    }

}

package com.obtatec.dataghost.data.systemdata.restore;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Attendees;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.systemdata.SystemUris;
import com.obtatec.dataghost.data.systemdata.entity.AttendeeEntity;

import java.util.List;

public class AttendeeDataSource extends AbstractSystemDao {
    private static SystemDataSource instance = null;

    private AttendeeDataSource() {
    }

    public static SystemDataSource getInstance() {
        if (instance == null) {
            instance = new AttendeeDataSource();
        }
        return instance;
    }

    @Override
    protected Md5Hashable createEntity(final Cursor cursor) {
        AttendeeEntity attendee = new AttendeeEntity();
        attendee.setEventId(cursor.getInt(cursor.getColumnIndex(Attendees.EVENT_ID)));
        attendee.setAttendeeName(cursor.getString(cursor.getColumnIndex(Attendees.ATTENDEE_NAME)));
        attendee.setAttendeeEmail(cursor.getString(cursor.getColumnIndex(Attendees.ATTENDEE_EMAIL)));
        attendee.setAttendeeRelationship(cursor.getInt(cursor.getColumnIndex(Attendees.ATTENDEE_RELATIONSHIP)));
        attendee.setAttendeeType(cursor.getInt(cursor.getColumnIndex(Attendees.ATTENDEE_TYPE)));
        attendee.setAttendeeStatus(cursor.getInt(cursor.getColumnIndex(Attendees.ATTENDEE_STATUS)));
        return attendee;
    }

    @Override
    public String getBackupTitle() {
        return null;
    }

    @Override
    protected Uri getContentUri() {
        return SystemUris.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return SystemUris.CONTENT_URI;
    }

    @Override
    public DataType getDataType() {
        return null;
    }

    @Override
    public List<Md5Hashable> parseEntities(final String jsonString) throws Exception {
        return null;
    }

    @Override
    public Object getID() {
        return "contact";
    }

}

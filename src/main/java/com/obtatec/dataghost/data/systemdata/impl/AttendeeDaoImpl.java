/*
 * Turns rows of the calendar attendees table into attendee entities holding the event_id, name,
 * email and the relationship, type and status codes, and reads and writes through that same
 * content URI. One shared instance comes from getInstance; CalendarDaoImpl uses it to fetch the
 * attendees of a set of events by event_id and then files each attendee under its event.
 */
package com.obtatec.dataghost.data.systemdata.impl;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.CalendarAdapter;
import com.obtatec.dataghost.data.systemdata.DataBaseDao;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;
import com.obtatec.dataghost.data.systemdata.entity.AttendeeEntity;

import java.util.List;

/****
 * 
 * 参考人信息 也即日历所关联的通讯录人 用于日历备份和恢复的情况下
 * 
 * 
 */
public class AttendeeDaoImpl extends DataBaseDao {

	/**
	 * Created on the first getInstance call and reused afterwards; the private constructor leaves
	 * getInstance as the only way to get an instance.
	 */
	private static SystemDataDao instance = null;

	private AttendeeDaoImpl() {

	}

	public static SystemDataDao getInstance() {
		if (instance == null) {
			instance = new AttendeeDaoImpl();
		}
		return instance;
	}

	/**
	 * Reads each column by name from the current row; event_id is the key CalendarDaoImpl later
	 * compares with each event's _id.
	 */
	@Override
	protected IEntity buildEntity(Cursor cursor) {
		AttendeeEntity AttendeeEntity = new AttendeeEntity();
		AttendeeEntity.setEventId(cursor.getInt(cursor
				.getColumnIndex("event_id")));
		AttendeeEntity.setAttendeeName(cursor.getString(cursor
				.getColumnIndex("attendeeName")));
		AttendeeEntity.setAttendeeEmail(cursor.getString(cursor
				.getColumnIndex("attendeeEmail")));
		AttendeeEntity.setAttendeeRelationship(cursor.getInt(cursor
				.getColumnIndex("attendeeRelationship")));
		AttendeeEntity.setAttendeeType(cursor.getInt(cursor
				.getColumnIndex("attendeeType")));
		AttendeeEntity.setAttendeeStatus(cursor.getInt(cursor
				.getColumnIndex("attendeeStatus")));
		return AttendeeEntity;
	}

	@Override
	protected Uri getReadContentUri() {
		return CalendarAdapter.Attendees.CONTENT_URI;
	}

	@Override
	protected Uri getWriteContentUri() {
		return CalendarAdapter.Attendees.CONTENT_URI;
	}

	@Override
	public String getFilePath() {
		return null;
	}

	@Override
	public DataType getDataType() {
		return null;
	}

	@Override
	public Object getID() {
		return "contact";
	}

	@Override
	public List<IEntity> getEntityList(String entityListStr) throws Exception {
		return null;
	}
}

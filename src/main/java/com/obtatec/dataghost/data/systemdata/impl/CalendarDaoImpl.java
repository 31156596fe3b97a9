/*
 * Reads calendar events through the events content URI, adds the account name and type of each
 * event's calendar, and attaches the reminders and attendees whose event_id matches the event's
 * _id, so each entity carries what is needed to recreate it. Unless a caller gives a condition,
 * only rows with deleted = 0 are read or counted. For restore, addContentProviderOperation turns
 * an event into one event insert followed by inserts for its reminders and attendees, which take
 * their event_id from the event insert's result, after the calendar id is looked up again on the
 * current device by account. getEntityList rebuilds entities from a JSON list, and getFilePath
 * gives the temp file location.
 */
package com.obtatec.dataghost.data.systemdata.impl;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.systemdata.CalendarAdapter;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.DataBaseDao;
import com.obtatec.dataghost.data.systemdata.IEntity;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;
import com.obtatec.dataghost.data.systemdata.entity.AttendeeEntity;
import com.obtatec.dataghost.data.systemdata.entity.CalendarEntity;
import com.obtatec.dataghost.data.systemdata.entity.ReminderEntity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历事件数据操作接口实现
 * 
 * 
 */
public class CalendarDaoImpl extends DataBaseDao {

	/**
	 * Lazily created on the first getInstance call; the private constructor makes getInstance the
	 * only way to obtain it.
	 */
	private static SystemDataDao instance = null;

	private CalendarDaoImpl() {

	}

	public static SystemDataDao getInstance() {
		if (instance == null) {
			instance = new CalendarDaoImpl();
		}
		return instance;
	}

	/**
	 * Copies the event columns from the current row, then runs a second query for the account of
	 * its calendar_id, so each event row built costs one extra provider query.
	 */
	@Override
	protected IEntity buildEntity(Cursor cursor) {
		CalendarEntity calendarEntity = new CalendarEntity();
		calendarEntity.setId(cursor.getLong(cursor
				.getColumnIndex("_id")));
		calendarEntity.setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		calendarEntity.setEventLocation(cursor.getString(cursor
				.getColumnIndex("eventLocation")));
		calendarEntity.setDescription(cursor.getString(cursor
				.getColumnIndex("description")));
		calendarEntity.setDtstart(cursor.getLong(cursor
				.getColumnIndex("dtstart")));
		calendarEntity.setDtend(cursor.getLong(cursor
				.getColumnIndex("dtend")));
		calendarEntity.setEventTimezone(cursor.getString(cursor
				.getColumnIndex("eventTimezone")));
		calendarEntity.setDuration(cursor.getString(cursor
				.getColumnIndex("duration")));
		calendarEntity.setAllDay(cursor.getInt(cursor
				.getColumnIndex("allDay")));
		calendarEntity.setRrule(cursor.getString(cursor
				.getColumnIndex("rrule")));
		calendarEntity.setRdate(cursor.getString(cursor
				.getColumnIndex("rdate")));
		calendarEntity.setExrule(cursor.getString(cursor
				.getColumnIndex("exrule")));
		calendarEntity.setExdate(cursor.getString(cursor
				.getColumnIndex("exdate")));
		calendarEntity.setAccessLevel(cursor.getInt(cursor
				.getColumnIndex("accessLevel")));
		calendarEntity.setOrganizer(cursor.getString(cursor
				.getColumnIndex("organizer")));
		calendarEntity.setHasAlarm(cursor.getInt(cursor
				.getColumnIndex("hasAlarm")));
		calendarEntity.setLastDate(cursor.getString(cursor
				.getColumnIndex("lastDate")));
		calendarEntity.setSelfAttendeeStatus(cursor.getInt(cursor
				.getColumnIndex("selfAttendeeStatus")));
		calendarEntity.setAvailability(cursor.getInt(cursor
				.getColumnIndex("availability")));

		long calendar_id = cursor.getLong(cursor
				.getColumnIndex("calendar_id"));
		calendarEntity.setCalendarId(calendar_id);
		// Account name and type are kept so that restore can find the matching calendar on another
		// device, where calendar_id may differ.
		setAccountInfo(calendarEntity, calendar_id);

		return calendarEntity;
	}

	/**
	 * Looks up the Calendars row whose _id equals calendar_id; if several rows came back the last
	 * would win, and if none come back or the query throws, the account fields stay unset and the
	 * error is only logged.
	 */
	private void setAccountInfo(CalendarEntity calendarEntity, long calendar_id) {
		Cursor cursor = null;
		try {
			cursor = DataGhostApp
					.getConext()
					.getContentResolver()
					.query(CalendarAdapter.Calendars.CONTENT_URI,
							new String[] { "account_type",
									"account_name" },
							"_id=" + calendar_id, null, null);

			while (cursor.moveToNext()) {
				calendarEntity.setAccountType(cursor.getString(cursor
						.getColumnIndex("account_type")));
				calendarEntity.setAccountName(cursor.getString(cursor
						.getColumnIndex("account_name")));
			}

		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			// The cursor is closed even when the query or reading failed; a failure to close is
			// logged, not thrown.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	@Override
	protected Uri getReadContentUri() {
		return CalendarAdapter.Events.CONTENT_URI;
	}

	@Override
	protected Uri getWriteContentUri() {
		return CalendarAdapter.Events.CONTENT_URI;
	}

	/**
	 * 日历需要先搜索主表，再根据主表的_id，搜索reminder table和attendee table，所以需要重写父类方法
	 */
	@Override
	public List<IEntity> queryByCondition(IQueryCondition condition) {
		if (condition == null) {
			condition = getCalendarDefaultCondition();
		}
		List<IEntity> eventEntityList = super.queryByCondition(condition);
		// A null or empty result is replaced by a new empty list, so this method does not hand
		// back null.
		if (CommonUtil.isEmpty(eventEntityList)) {
			eventEntityList = new ArrayList<IEntity>();
			return eventEntityList;
		}

		List<Long> events_id = new ArrayList<Long>();
		for (IEntity entity : eventEntityList) {
			CalendarEntity event = (CalendarEntity) entity;
			events_id.add(event.getId());
		}
		if (events_id.isEmpty()) {
			LogUtil.i("日历主表（event）数据为空，所以不必再从子表取值");
			return eventEntityList;
		}

		// Attendees and reminders are each loaded in one query with an IN list over all event ids,
		// rather than one query per event.
		List<IEntity> attendeesList = getAttendees(events_id);
		List<IEntity> remindersList = getReminders(events_id);

		// Every child row is compared with every event; for example, with events 7 and 9 and
		// attendee rows for 7, 7 and 9, event 7 gets two attendees and event 9 one. Child rows
		// whose event_id matches no event are dropped.
		for (IEntity entity : eventEntityList) {
			CalendarEntity eventEntity = (CalendarEntity) entity;
			for (IEntity attendeeEntiy : attendeesList) {
				if (((AttendeeEntity) attendeeEntiy).getEventId() == eventEntity
						.getId()) {
					eventEntity.getAttendees().add(
							(AttendeeEntity) attendeeEntiy);
				}
			}

			for (IEntity reminderEntity : remindersList) {
				if (((ReminderEntity) reminderEntity).getEventId() == eventEntity
						.getId()) {
					eventEntity.getReminders().add(
							(ReminderEntity) reminderEntity);
				}
			}
		}
		return eventEntityList;
	}

	@Override
	public int getCountByCondition(IQueryCondition condition) {
		if (condition == null) {
			condition = getCalendarDefaultCondition();
		}
		return super.getCountByCondition(condition);
	}

	/**
	 * Default selection used when the caller passes no condition: only rows whose deleted column
	 * is 0.
	 */
	private IQueryCondition getCalendarDefaultCondition() {
		DataBaseCondition condition = new DataBaseCondition();
		condition.setSelection("deleted = 0");
		return condition;
	}

	/**
	 * Uses the shared ReminderDaoImpl with a selection built by CommonUtil.buildInSql on event_id
	 * over the given ids.
	 */
	private List<IEntity> getReminders(List<Long> events_id) {
		ReminderDaoImpl reminderDao = (ReminderDaoImpl) ReminderDaoImpl
				.getInstance();
		DataBaseCondition reminderCondition = new DataBaseCondition();
		reminderCondition.setSelection(CommonUtil.buildInSql(
				"event_id", events_id));
		List<IEntity> reminders = reminderDao
				.queryByCondition(reminderCondition);
		return reminders;
	}

	private List<IEntity> getAttendees(List<Long> events_id) {
		AttendeeDaoImpl attendeeDao = (AttendeeDaoImpl) AttendeeDaoImpl
				.getInstance();
		DataBaseCondition attendeeCondition = new DataBaseCondition();
		attendeeCondition.setSelection(CommonUtil.buildInSql(
				"event_id", events_id));
		List<IEntity> attendees = attendeeDao
				.queryByCondition(attendeeCondition);
		return attendees;
	}

	@Override
	protected void addContentProviderOperation(IEntity calendarEntity,
			DataBaseOprate opt, List<ContentProviderOperation> cpoList) {
		// Size of the batch before anything is added, which is the position the event insert will
		// take; reminder and attendee inserts back-reference it to get the new event _id. For
		// example, with 3 operations already queued the event insert sits at index 3 and each
		// child insert reads event_id from result 3.
		int index = cpoList.size();
		switch (opt) {
		case INSERT:

			CalendarEntity calendar = (CalendarEntity) calendarEntity;
			// 根据account信息，获取当前设备上的calendar_id，因为新设备的日历account可能跟原设备的日历account的_id不对应
			// 因此需要根据account信息，在新设备重新获取当前的calendar_id

			long calendarId = getCalendarIdByAccount(calendar);
			// The looked-up id overwrites the stored calendar id before the content values are
			// built, so the inserted event points at the local calendar.
			calendar.setCalendarId(calendarId);

			// event
			cpoList.add(ContentProviderOperation
					.newInsert(getWriteContentUri())
					.withValues(calendar.buildContentValues()).build());

			// reminders
			List<ReminderEntity> reminders = calendar.getReminders();
			// Reminder and attendee inserts are queued right after the event insert so the back
			// reference points at that event.
			for (ReminderEntity reminder : reminders) {
				cpoList.add(ContentProviderOperation
						.newInsert(CalendarAdapter.Reminders.CONTENT_URI)
						.withValues(reminder.buildContentValues())
						.withValueBackReference("event_id", index)
						.build());
			}

			// attendees
			List<AttendeeEntity> attendees = calendar.getAttendees();
			for (AttendeeEntity attendee : attendees) {
				cpoList.add(ContentProviderOperation
						.newInsert(CalendarAdapter.Attendees.CONTENT_URI)
						.withValues(attendee.buildContentValues())
						.withValueBackReference("event_id", index)
						.build());
			}
			break;
		// Operations other than INSERT add nothing to the batch and are only logged.
		default:
			LogUtil.e("暂不支持除insert之外的其他类型操作");
			break;

		}

	}

	/**
	 * 根据account_name，account_type信息，获取当前设备上的calendar_id，由于账户在新设备上的id可能跟原设备不一样，
	 * 因此新设备需要根据account信息，去重新获取
	 * 
	 * @param calendarEntity
	 * @return 当前设备上的calendar_id，查询不到时为1
	 */
	private long getCalendarIdByAccount(CalendarEntity calendarEntity) {
		Cursor cursor = null;
		// Starts at 1, so 1 is returned both when no calendar matches the account and when the
		// query throws.
		long calendarId = 1;
		ContentResolver cr = DataGhostApp.getConext().getContentResolver();

		try {
			// Account name and type go in as selection arguments through String.valueOf, so a null
			// value is sent as the text null.
			cursor = cr.query(CalendarAdapter.Calendars.CONTENT_URI,
					new String[] { "_id" },
					"account_name= ? AND account_type= ?",
					new String[] {
							String.valueOf(calendarEntity.getAccountName()),
							String.valueOf(calendarEntity.getAccountType()) },
					null);

			// Only the first matching calendar is used when an account has several.
			if (cursor.moveToFirst()) {
				calendarId = cursor.getLong(cursor
						.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}

		return calendarId;
	}

	@Override
	public String getFilePath() {
		// Path is the root storage directory plus the fixed temp subpath ending in calendar.txt.
		String rootDir = AmiDataStorage.getRootStorage();
		StringBuffer sb = new StringBuffer();
		sb.append(rootDir).append("/amihuanji")
				.append("/temp").append("/calendar")
				.append(".").append("txt");
		return sb.toString();
	}

	@Override
	public DataType getDataType() {
		return DataType.CALENDAR;
	}

	@Override
	public Object getID() {
		return "calendar";
	}

	@Override
	public List<IEntity> getEntityList(String entityListStr) throws Exception {
		// Parses the JSON text as a list of CalendarEntity and returns it as IEntity items through
		// the raw List; a null or empty parse result becomes a new empty list.
		ObjectMapper objectMapper = CommonUtil.getObjectMapper();
		List list = objectMapper.readValue(entityListStr,
				new TypeReference<List<CalendarEntity>>() {
				});
		if (CommonUtil.isEmpty(list)) {
			return new ArrayList<IEntity>();
		}
		return list;
	}
}

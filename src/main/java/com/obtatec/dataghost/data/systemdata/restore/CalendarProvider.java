/*
 * Backs up and restores calendar events of the platform calendar provider. Reading goes through
 * the base DAO's query, which calls createEntity for each event row; each entity also gets its
 * account from the calendars table. queryEntities then loads the reminders and attendees for all
 * found event ids in two batched queries and attaches them by event id. Restoring goes through
 * addOperation, which maps the entity to an existing calendar and queues one event insert followed
 * by reminder and attendee inserts that point back at it. A null filter means every event whose
 * deleted column is 0.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.AbstractSystemDao;
import com.obtatec.dataghost.data.systemdata.CalendarsStore;
import com.obtatec.dataghost.data.systemdata.DataBaseCondition;
import com.obtatec.dataghost.data.systemdata.EventsColumns;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.RemindersColumns;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.data.systemdata.SystemUris;
import com.obtatec.dataghost.data.systemdata.entity.AttendeeEntity;
import com.obtatec.dataghost.data.systemdata.entity.CalendarEntity;
import com.obtatec.dataghost.data.systemdata.entity.ReminderEntity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历操作类
 */
public class CalendarProvider extends AbstractSystemDao {

    /**
     * Lazily created single instance, shared by every caller of getInstance.
     */
    private static SystemDataSource instance = null;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private CalendarProvider() {

    }

    public static SystemDataSource getInstance() {
        if (instance == null)
            instance = new CalendarProvider();
        return instance;
    }
    
    /**
     * Maps the current cursor row to a CalendarEntity. The cursor must contain _id, calendar_id
     * and every column read below, or getColumnIndex yields -1. Each row also runs one calendars
     * query through loadAccount, so reading N events costs N extra queries.
     */
    @Override
    protected Md5Hashable createEntity(Cursor cursor) {
        CalendarEntity temp = new CalendarEntity();
        temp.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        temp.setTitle(cursor.getString(cursor.getColumnIndex(EventsColumns.TITLE)));
        temp.setEventLocation(cursor.getString(cursor
                .getColumnIndex(EventsColumns.EVENT_LOCATION)));
        temp.setDescription(cursor.getString(cursor.getColumnIndex(EventsColumns.DESCRIPTION)));
        temp.setDtstart(cursor.getLong(cursor.getColumnIndex(EventsColumns.DTSTART)));
        temp.setDtend(cursor.getLong(cursor.getColumnIndex(EventsColumns.DTEND)));
        temp.setEventTimezone(cursor.getString(cursor.getColumnIndex(EventsColumns.EVENT_TIMEZONE)));
        temp.setDuration(cursor.getString(cursor.getColumnIndex(EventsColumns.DURATION)));
        temp.setAllDay(cursor.getInt(cursor.getColumnIndex(EventsColumns.ALL_DAY)));
        temp.setRrule(cursor.getString(cursor.getColumnIndex(EventsColumns.RRULE)));
        temp.setRdate(cursor.getString(cursor.getColumnIndex(EventsColumns.RDATE)));
        temp.setExrule(cursor.getString(cursor.getColumnIndex(EventsColumns.EXRULE)));
        temp.setExdate(cursor.getString(cursor.getColumnIndex(EventsColumns.EXDATE)));
        temp.setAccessLevel(cursor.getInt(cursor.getColumnIndex(EventsColumns.ACCESS_LEVEL)));
        temp.setOrganizer(cursor.getString(cursor.getColumnIndex(EventsColumns.ORGANIZER)));
        temp.setHasAlarm(cursor.getInt(cursor.getColumnIndex(EventsColumns.HAS_ALARM)));
        temp.setLastDate(cursor.getString(cursor.getColumnIndex(EventsColumns.LAST_DATE)));
        temp.setSelfAttendeeStatus(cursor.getInt(cursor
                .getColumnIndex(EventsColumns.SELF_ATTENDEE_STATUS)));
        temp.setAvailability(cursor.getInt(cursor.getColumnIndex(EventsColumns.AVAILABILITY)));
        // Kept in a local because it is both stored on the entity and used as the key for the
        // account lookup.
        long calId = cursor.getLong(cursor.getColumnIndex(EventsColumns.CALENDAR_ID));
        temp.setCalendarId(calId);
        loadAccount(temp, calId);
        return temp;
    }
    
    /**
     * Copies account_type and account_name of the calendar with this id onto the entity. Errors
     * are logged and swallowed, which leaves both fields unset. If several rows matched, the last
     * one read wins.
     */
    private void loadAccount(CalendarEntity temp, long calId) {
        Cursor cursor = null;
        try{
            ContentResolver cr = DataGhostApp.getInstance().getContentResolver();
            // The id is a long concatenated into the clause; for example, 3 gives _id=3.
            String whereClause = "_id" + "=" + calId;
            cursor = cr.query(CalendarsStore.CONTENT_URI,
                    new String[] { "account_type", "account_name" }, whereClause, null, null);
            while(cursor.moveToNext()){
                temp.setAccountType(cursor.getString(cursor.getColumnIndex("account_type")));
                temp.setAccountName(cursor.getString(cursor.getColumnIndex("account_name")));
            }
        }catch(Exception e){
            Logger.e(e);
        }finally{
            // Closing in finally releases the cursor on both the normal and the failing path. An
            // error from close is only logged.
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    Logger.e(e);
                }
            }
        }
    }

    @Override
    protected Uri getContentUri() {
        return EventsColumns.CONTENT_URI;
    }

    @Override
    protected Uri getAuthorityUri() {
        return EventsColumns.CONTENT_URI;
    }
    
    /**
     * Uses the default filter for null, then collects the ids of the returned events. For example,
     * events 5 and 7 give ids [5, 7], which lead to one reminder query and one attendee query with
     * an IN clause over those ids. Each child is added to the event whose id equals its event id.
     * Matching is a nested loop, so the cost grows with events times children.
     */
    @Override
    public List<Md5Hashable> queryEntities(DataMarker dataMarker) {
        List<Md5Hashable> enties = super.queryEntities(dataMarker == null ? buildDefaultFilter() : dataMarker);
        // When CommonUtil.isEmpty reports no events, a new empty list is returned and no child
        // table is read.
        if(CommonUtil.isEmpty(enties)){
            return new ArrayList<Md5Hashable>();
        }
        List<Long> ids = new ArrayList<Long>();
        for(Md5Hashable entity : enties){
            ids.add(((CalendarEntity)entity).getId());
        }
        if(ids.isEmpty()){
            Logger.info("\u65e5\u5386\u4e3b\u8868\uff08event\uff09\u6570\u636e\u4e3a\u7a7a\uff0c\u6240\u4ee5\u4e0d\u5fc5\u518d\u4ece\u5b50\u8868\u53d6\u503c");
        }else{
            // Both lists hold children of all the found events at once; the loop below assigns
            // them to their events.
            List<Md5Hashable> attendees = loadAttendees(ids);
            List<Md5Hashable> reminders = loadReminders(ids);
            
            for(Md5Hashable entity : enties){
                CalendarEntity calendarEntity = (CalendarEntity)entity;
                //处理与会者
                for(Md5Hashable attendee : attendees){
                    AttendeeEntity attendeeEntity = (AttendeeEntity)attendee;
                    if(attendeeEntity.getEventId() == calendarEntity.getId()){
                        calendarEntity.getAttendees().add(attendeeEntity);
                    }
                }
                
                //处理提醒
                for(Md5Hashable reminder : reminders){
                    ReminderEntity reminderEntity = (ReminderEntity)reminder;
                    if(reminderEntity.getEventId() == calendarEntity.getId()){
                        calendarEntity.getReminders().add(reminderEntity);
                    }
                }
            }
        }
        return enties;
    }
    
    /**
     * Uses the same default as queryEntities, so the count and the query cover the same rows.
     */
    @Override
    public int countRecords(DataMarker dataMarker) {
        return super.countRecords(dataMarker == null ? buildDefaultFilter() : dataMarker);
    }
    
    /**
     * Builds the clause deleted = 0, which drops events the provider has marked as deleted.
     */
    private DataMarker buildDefaultFilter(){
        DataBaseCondition condition = new DataBaseCondition();
        condition.setSelection(EventsColumns.DELETED + " = " + "0");
        return condition;
    }
    
    /**
     * 根据日历事件ID集合，批量加载提醒列表
     */
    private List<Md5Hashable> loadReminders(List<Long> ids) {
        // Reuses the reminder DAO's query, so its createEntity turns rows into ReminderEntity
        // objects. The IN clause over event_id limits the result to the given events.
        ReminderDao dao = (ReminderDao) ReminderDao.getInstance();
        DataBaseCondition condition = new DataBaseCondition();
        condition.setSelection(CommonUtil.buildInClause(RemindersColumns.EVENT_ID, ids));
        return dao.queryEntities(condition);
    }
    
    /**
     * 根据日历事件ID集合，批量加载与会者
     */
    private List<Md5Hashable> loadAttendees(List<Long> ids) {
        // Same as loadReminders, but for attendees, matched on the attendees table's event_id
        // column.
        AttendeeDataSource dao = (AttendeeDataSource)AttendeeDataSource.getInstance();
        DataBaseCondition condition = new DataBaseCondition();
        condition.setSelection(CommonUtil.buildInClause(SystemUris.EVENT_ID, ids));
        return dao.queryEntities(condition);
    }

    /**
     * Appends the operations for one restored entity to a batch list shared across entities. Only
     * INSERT is handled; any other kind logs a warning and adds nothing.
     */
    @Override
    protected void addOperation(Md5Hashable entity, DataBaseOprate oprate,
            List<ContentProviderOperation> opList) {
        // This is the index the event insert will take in opList. Each reminder and attendee uses
        // it as a back reference, so its event_id becomes the id produced by that insert when the
        // batch is applied. For example, with 4 operations already queued, the event sits at index
        // 4 and every child takes result 4. The event must therefore be added before its children.
        int backRef = opList.size();

        switch (oprate) {
            case INSERT:
                CalendarEntity calendarEntity = (CalendarEntity) entity;
                // Points the event at a calendar on this device that matches the backed-up
                // account. It is set before buildContentValues so the insert carries it.
                long calendarId = findOrCreateCalendarId(calendarEntity);
                calendarEntity.setCalendarId(calendarId);
                //封装日历数据操作对象
                opList.add(ContentProviderOperation.newInsert(
                        getAuthorityUri())
                        .withValues(calendarEntity.buildContentValues()).build());
                
                //封装提醒数据操作对象
                List<ReminderEntity> reminders = calendarEntity.getReminders();
                for(ReminderEntity reminderEntity : reminders){
                    opList.add(ContentProviderOperation.newInsert(
                            RemindersColumns.CONTENT_URI)
                            .withValues(reminderEntity.buildContentValues())
                            .withValueBackReference(RemindersColumns.EVENT_ID, backRef) //第一个返回值就使用它
                            .build());
                }
                
                //封装与会者数据操作对象
                List<AttendeeEntity> attendees = calendarEntity.getAttendees();
                for(AttendeeEntity attendeeEntity : attendees){
                    opList.add(ContentProviderOperation.newInsert(
                            SystemUris.CONTENT_URI)
                            .withValues(attendeeEntity.buildContentValues())
                            .withValueBackReference(SystemUris.EVENT_ID, backRef) //第一个返回值就使用它
                            .build());
                }
                break;
            default:
                Logger.warn("\u6682\u4e0d\u652f\u6301\u9664insert\u4e4b\u5916\u7684\u5176\u4ed6\u7c7b\u578b\u64cd\u4f5c");
                break;
        }
    }
    
    /**
     * 根据日历的类型、日历的账号查询日历的ID，如果没有找到，就返回1L
     */
    private long findOrCreateCalendarId(CalendarEntity calendarEntity) {
        // Looks up a calendar whose account_name and account_type equal the entity's, passing them
        // as ? arguments. Nothing is created here. Both "no match" and any exception yield 1.
        // String.valueOf turns a null account field into the text null.
        Cursor cursor = null;
        ContentResolver cr = DataGhostApp.getInstance().getContentResolver();
        try{
            StringBuilder sb = new StringBuilder();
            sb.append("account_name" + "= ?").append(" AND ");
            sb.append("account_type" + "= ?");
            String[] selectionArgs = new String[] {
                    String.valueOf(calendarEntity.getAccountName()),
                    String.valueOf(calendarEntity.getAccountType()) };
            cursor = cr.query(CalendarsStore.CONTENT_URI, new String[] { "_id" }, sb.toString(), selectionArgs, null);
            // When several calendars share the account, only the first row is used.
            if(cursor.moveToFirst()){
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }else{
                return 1L;
            }
        }catch(Exception e){
            Logger.e(e);
        }finally{
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e){
                    Logger.e(e);
                }
            }
        }
        return 1L;
    }

    /**
     * Path of the temporary text file for calendar data: a fixed temp folder under the storage
     * root, ending in calendar.txt.
     */
    @Override
    public String getBackupTitle() {
        String rootDir = StoragePaths.getRootStoragePath();
        StringBuffer sb = new StringBuffer()
        .append(rootDir)
        .append("/amihuanji")
        .append("/temp")
        .append("/calendar")
        .append(".")
        .append("txt");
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

    /**
     * Reads the backup text with the shared object mapper and CalendarTypeReference, which is
     * bound to this DAO. The raw List cast is unchecked. An empty result becomes a new empty list.
     */
    @Override
    public List<Md5Hashable> parseEntities(String contents) throws Exception {
        List<Md5Hashable> empty = (List) CommonUtil.getObjectMapper().readValue(contents, new CalendarTypeReference(this));
        if(CommonUtil.isEmpty(empty)){
            return new ArrayList<Md5Hashable>();
        }
        return empty;
    }

}

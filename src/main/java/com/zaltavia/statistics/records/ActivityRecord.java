/*
 * Maps an activity record between the activity table, ContentValues and the upload JSON.
 * fromCursor fills the shared columns through fillFromCursor and then the activity columns.
 * toContentValues and toJson extend the base output with the name, duration, session id, refer and
 * realtime, and the record's event time is stored in the start_time column.
 */
package com.zaltavia.statistics.records;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** 活动记录 */
public class ActivityRecord extends StatisticsRecord {

  /**
   * 名称
   */
  private String name = "";

  /**
   * Stored exactly as passed to setRealtime and written to both the realtime column and the rt
   * JSON key.
   */
  private long realtime = 0;

  /** 停留时长 */
  private int duration = 0;

  /** 会话id */
  private String sessionId = "";

  /** 来源 */
  private String refer = "";

  public static ActivityRecord fromCursor(Cursor cursor) {
    final ActivityRecord ar = new ActivityRecord();
    try {
      fillFromCursor(cursor, ar);
      ar.setEventTime(CursorUtils.getLong(cursor, "start_time"));
      ar.setDuration(CursorUtils.getInt(cursor, "duration"));
      ar.setName(CursorUtils.getString(cursor, "name"));
      ar.setRealtime(CursorUtils.getLong(cursor, "realtime"));
      ar.setRefer(CursorUtils.getString(cursor, "refer"));
      ar.setSessionId(CursorUtils.getString(cursor, "session_id"));
    } catch (Exception e) {
      e.printStackTrace();
      return new ActivityRecord();
    }
    return ar;
  }

  public static String createTableSql() {
    // The capacity is only a size hint; appendColumns must run last because it adds the shared
    // columns and the closing parenthesis after this list's trailing comma.
    final StringBuilder sb = new StringBuilder(304);
    sb.append("CREATE TABLE IF NOT EXISTS ").append("activity")
            .append(" (").append("_id")
            .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
            .append("name").append(" TEXT NOT NULL,")
            .append("duration").append(" INTERGER,")
            .append("session_id").append(" TEXT NOT NULL,")
            .append("refer").append(" TEXT NOT NULL,")
            .append("realtime").append(" LONG,")
            .append("start_time").append(" LONG,");
    appendColumns(sb);

    return sb.toString();
  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  protected void writeBody(ByteArrayOutputStream baos) throws IOException {

    // This single byte starts the layout built by toBytes, ahead of the two length bytes and the
    // JSON.
    byte versionCode = 8;
    baos.write(new byte[]{versionCode});
  }

  @SuppressWarnings("unused")
  public int getDuration() {
    return duration;
  }

  @Override
  public ContentValues toContentValues() {
    final ContentValues cv = super.toContentValues();
    cv.put("name", name);
    cv.put("start_time", getEventTime());
    cv.put("duration", duration);
    cv.put("session_id", sessionId);
    cv.put("refer", refer);
    cv.put("realtime", realtime);
    return cv;
  }

  @Override
  public JSONObject toJson() {
    final JSONObject json = super.toJson();
    try {
      json.put("an", name);
      json.put("rt", realtime);
      json.put("du", duration);
      json.put("si", sessionId);
      json.put("re", refer);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  public void setName(String name) {
    if (name != null) {
      this.name = name;
    }
  }

  public void setSessionId(String sessionId) {
    if (sessionId != null) {
      this.sessionId = sessionId;
    } else {
      // A null session id keeps the previous value, empty by default, and is only logged.
      LogUtils.debug("", LogUtils.getCallerTag("setSessionId") + "current session is null");
    }
  }

  public void setDuration(int duration) {
    // Values below 1 are ignored, so a zero or negative duration read from a row leaves the
    // default 0.
    if (duration >= 1) {
      this.duration = duration;
    }
  }

  public void setRealtime(long duration) {

    this.realtime = duration;
  }

  public void setRefer(String refer) {
    if (refer != null) {
      this.refer = refer;
    }
  }
}

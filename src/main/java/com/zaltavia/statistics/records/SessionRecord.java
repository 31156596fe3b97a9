/*
 * Maps a session record between the session table, ContentValues and the upload JSON. Besides the
 * session id and duration, it tracks whether the session is a launch, the interval since the last
 * quit, the last quit time and an upload marker. toJson also adds an md5 digest over the app key,
 * IMEI, formatted start time and session id.
 */
package com.zaltavia.statistics.records;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.DateUtils;
import com.zaltavia.statistics.util.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** 会话记录 */
public class SessionRecord extends StatisticsRecord {

  /**
   * 会话id
   */
  private String sessionId = "";

  /**
   * 会话时长
   */
  private int duration = 0;

  /** 是否为启动 */
  private int isLaunch = 1;

  private int isConnected = 0;
  /** 距离上次退出的间隔 */
  private long interval = 0;

  /** 记录上一次退出的时间 */
  private long lastQuitTime = -1;

  /**
   * Has a getter and setter and is stored in has_uploaded, but it is not part of the JSON.
   */
  private int hasUploaded = 0;

  public static SessionRecord fromCursor(Cursor cursor) {
    final SessionRecord sr = new SessionRecord();
    try {
      fillFromCursor(cursor, sr);
      // start_time becomes the event time, which toJson and toContentValues both use.
      sr.setEventTime(CursorUtils.getLong(cursor, "start_time"));
      sr.setSessionId(CursorUtils.getString(cursor, "session_id"));
      sr.setDuration(CursorUtils.getInt(cursor, "duration"));
      sr.setLaunch(CursorUtils.getInt(cursor, "is_launch"));
      sr.setInterval(CursorUtils.getInt(cursor, "interval"));
      sr.setLastQuitTime(CursorUtils.getLong(cursor, "last_quit_time"));
      sr.setHasUploaded(CursorUtils.getInt(cursor, "has_uploaded"));
    } catch (Exception e) {
      e.printStackTrace();
      return new SessionRecord();
    }
    return sr;
  }

  public static String createTableSql() {
    final StringBuilder sb = new StringBuilder(303);
    sb.append("CREATE TABLE IF NOT EXISTS ").append("session")
            .append(" (").append("_id")
            .append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
            .append("session_id")
            .append(" TEXT NOT NULL,").append("duration")
            .append(" INTERGER,").append("is_launch")
            .append(" INTERGER,").append("interval")
            .append(" LONG,").append("is_connected")
            .append(" INTERGER,").append("start_time")
            .append(" LONG,").append("last_quit_time")
            .append(" LONG,").append("has_uploaded")
            .append(" INTERGER,");
    // Appended last because it adds the shared columns and the closing parenthesis.
    appendColumns(sb);

    return sb.toString();
  }

  @Override
  public int getType() {
    return 0;
  }

  @Override
  protected void writeBody(ByteArrayOutputStream baos) throws IOException {
    // Written as the first byte of toBytes, before the two-byte length and the JSON.
    byte versionCode = 7;
    baos.write(new byte[]{versionCode});
  }

  @Override
  public JSONObject toJson() {
	final JSONObject json = super.toJson();
    final StringBuilder v = new StringBuilder();
    // The digest input is plain concatenation: app key k, imei i, formatted time T and session s
    // give kiTs; StringBuilder appends a null app key or imei as the text null.
    v.append(appKey).append(imei)//
            .append(DateUtils.formatTime(eventTime))//
            .append(sessionId);//
    try {
      json.put("fl", isLaunch);
      json.put("ic", isConnected);
      json.put("du", duration);
      json.put("si", sessionId);
      json.put("in", interval);
      // value = appKey + imei + 时间 + sessionId
      json.put("md5", HashUtils.md5(v.toString()));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  @SuppressWarnings("unused")
  public String getSessionId() {
    return sessionId;
  }

  @Override
  public ContentValues toContentValues() {
    final ContentValues cv = super.toContentValues();
    cv.put("start_time", eventTime);
    cv.put("session_id", sessionId);
    cv.put("duration", duration);
    cv.put("is_launch", isLaunch);
    cv.put("interval", interval);
    cv.put("is_connected", isConnected);
    cv.put("last_quit_time", lastQuitTime);
    cv.put("has_uploaded", hasUploaded);
    return cv;
  }

  public void setHasUploaded(int hasUploaded) {
    this.hasUploaded = hasUploaded;
  }

  public void setSessionId(String sessionId) {
    // Null keeps the previous id, empty by default.
    if (sessionId != null) {
      this.sessionId = sessionId;
    }
  }

  public void setDuration(int duration) {
    // Accepts any value, unlike ActivityRecord, which ignores durations below 1.
    this.duration = duration;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }
  public void setLaunch(int launch) {
    this.isLaunch = launch;
  }

  public void setLastQuitTime(long lastQuitTime) {
    this.lastQuitTime = lastQuitTime;
  }

  public long getLastQuitTime() {
    return lastQuitTime;
  }

  public int getHasUploaded() {
    return hasUploaded;
  }
}

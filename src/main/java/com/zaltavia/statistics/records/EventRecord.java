/*
 * Represents one app event row, mapping between the app_event table and this object and
 * serialising the event to JSON for upload. fromCursor reads the shared columns through
 * fillFromCursor and then the event columns, and toContentValues writes them back under the same
 * names. toJson adds the id, label and session, an MD5 over the record's identifying fields, and
 * the parsed parameters. Setters ignore null; the id and label setters also ignore empty strings
 * and pass values through AgentUtils.truncate with a limit of 32.
 */
package com.zaltavia.statistics.records;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.DateUtils;
import com.zaltavia.statistics.util.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends StatisticsRecord {

	private String eventId = "";

	private String eventLabel = "";

	private String sessionId = "";

	private String paramMap = "";

	public static EventRecord fromCursor(Cursor cursor) {
		// Any failure while reading returns a blank EventRecord rather than a partly filled one,
		// so callers never receive null.
		EventRecord record = new EventRecord();
		try {
			fillFromCursor(cursor, record);
			record.setEventTime(CursorUtils.getLong(cursor, "occur_time"));
			record.setEventId(CursorUtils.getString(cursor, "event_id"));
			record.setEventLabel(CursorUtils.getString(cursor, "event_label"));
			record.setSessionId(CursorUtils.getString(cursor, "session_id"));
			record.setParaMap(CursorUtils.getString(cursor, "para_map"));

			return record;
		} catch (Exception ex) {
			ex.printStackTrace();

			return new EventRecord();
		}
	}

	/**
	 * Adds "em" only when parameters exist. For "ZaltaViaAppList" the stored text is parsed as a JSON
	 * array without the separator replacement; every other event is parsed as an object. Bad JSON
	 * throws JSONException to the caller.
	 */
	private void putParams(JSONObject rootObj) throws JSONException {
		if (!TextUtils.isEmpty(this.paramMap)) {
			// Stored parameters use "#*##" in place of commas
			String newParams = paramMap.replaceAll("\\#\\*##", ",");
			if (!"ZaltaViaAppList".equals(this.eventId)) {
				rootObj.put("em", new JSONObject(newParams));
			} else {
				rootObj.put("em", new JSONArray(paramMap));
			}
		}
	}

	public static String createTable() {
		StringBuilder sb = new StringBuilder(321);
		sb.append("CREATE TABLE IF NOT EXISTS ");
		sb.append("app_event");
		sb.append(" (");
		sb.append("_id");
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append("event_id");
		sb.append(" TEXT NOT NULL,");
		sb.append("event_label");
		sb.append(" TEXT NOT NULL,");
		sb.append("session_id");
		sb.append(" TEXT NOT NULL,");
		sb.append("para_map");
		sb.append(" TEXT NOT NULL,");
		sb.append("occur_time");
		sb.append(" LONG,");
		// appendColumns, from StatisticsRecord, continues the column list after the trailing comma
		// of occur_time.
		appendColumns(sb);
		return sb.toString();
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	protected void writeBody(ByteArrayOutputStream baos) throws IOException {
		// The body written for an event is the single byte 9.
		baos.write(new byte[] { 9 });
	}

	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		cv.put("occur_time", Long.valueOf(this.eventTime));
		cv.put("event_id", this.eventId);
		cv.put("event_label", this.eventLabel);
		cv.put("session_id", this.sessionId);
		cv.put("para_map", this.paramMap);
		return cv;
	}

	@Override
	public JSONObject toJson() {
		JSONObject rootObj = super.toJson();
		// The hash input joins app key, imei, app version, formatted time, id, label and session,
		// then the parameters. Ordinary events add their parameters re-serialised through
		// JSONObject without the separator replacement; ZaltaViaAppList adds the raw text. If
		// parsing fails, the exception is printed and the parameters are left out of the hash.
		StringBuilder sb = new StringBuilder();
		sb.append(this.appKey);
		sb.append(this.imei);
		sb.append(this.appVersion);
		sb.append(DateUtils.formatTime(this.eventTime));
		sb.append(this.eventId);
		sb.append(this.eventLabel);
		sb.append(this.sessionId);
		if (!TextUtils.isEmpty(this.paramMap)) {
			try {
				if (!"ZaltaViaAppList".equals(this.eventId)) {
					JSONObject json = new JSONObject(paramMap);
					sb.append(json.toString());
				} else {
					sb.append(paramMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		try {
			// A JSONException from putParams is printed, leaving ei, el, si and md5 already in the
			// object.
			rootObj.put("ei", this.eventId);
			rootObj.put("el", this.eventLabel);
			rootObj.put("si", this.sessionId);
			rootObj.put("md5", HashUtils.md5(sb.toString()));
			putParams(rootObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootObj;
	}

	public String getEventId() {
		return this.eventId;
	}

	public void setSessionId(String sessionId) {
		// Null is ignored, but an empty string is accepted, unlike the id and label setters.
		if (sessionId == null) {
			return;
		}
		this.sessionId = sessionId;
	}

	public void setEventId(String eventId) {
		if (TextUtils.isEmpty(eventId)) {
			return;
		}
		this.eventId = AgentUtils.truncate(eventId, 32);
	}

	public void setEventLabel(String eventLabel) {
		if (TextUtils.isEmpty(eventLabel)) {
			return;
		}
		this.eventLabel = AgentUtils.truncate(eventLabel, 32);
	}

	public void setParaMap(String paraMap) {
		// Null keeps the current value; empty text is stored, and toJson then skips the
		// parameters.
		if (paraMap == null) {
			return;
		}
		this.paramMap = paraMap;
	}
}

/*
 * Maps a crash record between the error_report table, ContentValues and the upload JSON. It adds a
 * message, a short hash code and a repeat count to the shared columns of StatisticsRecord, and
 * stores the event time as error_time.
 */
package com.zaltavia.statistics.records;

import android.content.ContentValues;
import android.database.Cursor;

import com.zaltavia.statistics.util.CursorUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃异常记录
 */
public class ErrorRecord extends StatisticsRecord {

    private String message = "";
    private String shortHashCode = "";
    /**
     * Defaults to 1 for a newly built record; fromCursor overwrites it with the stored count.
     */
    private int repeat = 1;

    public static ErrorRecord fromCursor(Cursor cursor) {
        final ErrorRecord er = new ErrorRecord();
        try {
            fillFromCursor(cursor, er);
            er.setEventTime(CursorUtils.getLong(cursor, "error_time"));
            er.setMessage(CursorUtils.getString(cursor, "message"));
            er.setRepeat(CursorUtils.getInt(cursor, "repeat"));
            er.setShortHashCode(CursorUtils.getString(cursor, "short_hash_code"));
        } catch (Exception e) {
            e.printStackTrace();
            return new ErrorRecord();
        }
        return er;
    }

    /**
     * @return Create error report table SQL statement
     */

    public static String createTableSql() {
        final StringBuilder sb = new StringBuilder(374);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("error_report").append(" (")
                .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("message").append(" TEXT NOT NULL,")
                .append("repeat").append(" INTERGER,")
                .append("short_hash_code").append(" TEXT NOT NULL,")
                .append("error_time").append(" LONG,");

        // Adds the shared columns and closes the statement, so it must follow the error columns,
        // each of which ends with a comma.
        appendColumns(sb);

        return sb.toString();
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    protected void writeBody(ByteArrayOutputStream baos) throws IOException {
        // Leading byte of the toBytes output, before the two length bytes and the JSON bytes.
        byte versionCode = 10;
        baos.write(new byte[]{versionCode});
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = super.toJson();

        try {
            json.put("en", repeat);
            json.put("ec", message);
            json.put("hc", shortHashCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = super.toContentValues();
        cv.put("message", message);
        cv.put("short_hash_code", shortHashCode);
        cv.put("error_time", eventTime);
        cv.put("repeat", repeat);
        return cv;
    }

    public void setMessage(String message) {
        // A null message or hash code is ignored, leaving the empty-string default.
        if (message != null) {
            this.message = message;
        }
    }

    public void setShortHashCode(String shortHashCode) {
        if (shortHashCode != null) {
            this.shortHashCode = shortHashCode;
        }
    }

    /**
     * Unlike the string setters, this accepts any value, including zero or negative counts.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

}

/*
 * Base of the stored and uploaded records. Each instance captures the app key, IMEI, SDK version,
 * app version and device channel from shared sources when it is built. Subclasses add their own
 * columns and JSON keys on top of toContentValues and toJson, and supply the leading byte and a
 * type number. toBytes packs a record for upload as that byte, two length bytes and the JSON text,
 * and save hands the record to EventStore.
 */
package com.zaltavia.statistics.records;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.DateUtils;
import com.zaltavia.statistics.util.DeviceProperties;
import com.zaltavia.statistics.util.AgentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录基类
 */
public abstract class StatisticsRecord {


    protected long eventTime;

    protected String appKey = StatisticsManager.getAppId();
    protected String appVersion = "";
    protected String imei = AgentUtils.getImei();
    private String keyValue = StatisticsManager.getSdkVersion();
    private long rowId = -1;
    /**
     * Type suffix for nullable text columns; it is typed Object, so StringBuilder appends its
     * string form.
     */
    private static final Object textColumnDef = " TEXT,";
    /**
     * A placeholder that stays unless a non-empty network type is set; userId works the same way.
     */
    private String networkType = "**";
    private String userId = "**";

    private String wifiMac = "";
    private String baseStationInfo = "";
    private String channel = DeviceProperties.encodedDeviceInfo;
    private String gpsInfo = "";
    private String address = "";

    protected StatisticsRecord() {
        final String versionName = StatisticsManager.getAppVersionName();
        // Replaces the empty initializer value with the version name known at construction time.
        this.appVersion = versionName;
    }

    protected static void fillFromCursor(Cursor cursor, StatisticsRecord statisticsRecord) {
        // The setters ignore empty values, so null or empty columns keep the construction-time
        // defaults; for example, networkType stays **.
        statisticsRecord.setNetworkType(CursorUtils.getString(cursor, "network_type"));
        statisticsRecord.setAppVersion(CursorUtils.getString(cursor, "app_version"));
        statisticsRecord.setBaseStationInfo(CursorUtils.getString(cursor, "base_station_info"));
        statisticsRecord.setWifiMac(CursorUtils.getString(cursor, "wifi_hot_spot_mac"));
        statisticsRecord.setAddress(CursorUtils.getString(cursor, "address"));
        statisticsRecord.setGpsInfo(CursorUtils.getString(cursor, "gps_info"));
        statisticsRecord.setRowId(CursorUtils.getLong(cursor, "_id"));
    }

    /**
     * Writes the six shared columns plus the closing parenthesis. Callers must append their own
     * columns first, each ending with a comma, so that base_station_info, which has no comma, ends
     * the list.
     */
    public static final void appendColumns(StringBuilder sb) {
        sb.append("gps_info");
        sb.append(textColumnDef);
        sb.append("address").append(textColumnDef);
        sb.append("app_version").append(" TEXT NOT NULL,");
        sb.append("network_type").append(" TEXT NOT NULL,");
        sb.append("wifi_hot_spot_mac").append(textColumnDef);
        sb.append("base_station_info").append(" TEXT ");
        sb.append(");");
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void save(Context cx) {
        EventStore eventStore = EventStore.getInstance(cx);
        // Persistence is delegated to the EventStore instance for this context.
        eventStore.addRecord(this);
    }

    protected abstract void writeBody(ByteArrayOutputStream baos) throws IOException;

    private void writeJson(ByteArrayOutputStream baos) throws IOException {
        JSONObject json = toJson();
        baos.write(json.toString().getBytes());
    }

    private void writeLength(ByteArrayOutputStream baos) throws IOException {

        // Serializes toJson again to get the byte count, which matches what writeJson writes only
        // while no field changes between the two calls.
        JSONObject json = toJson();
        byte[] bytes = json.toString().getBytes();
        // The count is packed into two bytes by ByteUtils.intToBytes.
        byte[] lenBytes = ByteUtils.intToBytes(bytes.length, 2);
        baos.write(lenBytes);
    }

    /**
     * 返回字节格式:<br>
     * 记录类型字节 + 2字节长度 + json字节数组(json.toString().getBytes())
     */

    public byte[] toBytes() {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // The call order sets the layout: a 300-byte JSON string gives 1 + 2 + 300 = 303
            // bytes.
            writeBody(baos);
            writeLength(baos);
            writeJson(baos);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AgentUtils.closeQuietly(baos);
        }
        return new byte[]{};
    }

    public long getEventTime() {
        return eventTime;
    }

    @Override
    public String toString() {
        // The debug text is the ContentValues form, so it shows the stored columns only, not the
        // JSON fields.
        return toContentValues().toString();
    }

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("ai", appKey);
            json.put("im", imei);
            json.put("av", appVersion);
            json.put("on", networkType);
            json.put("un", userId);
            json.put("cm", channel);
            json.put("wm", wifiMac);
            json.put("bi", baseStationInfo);
            // The event time is sent formatted by DateUtils, not as raw milliseconds.
            json.put("et", DateUtils.formatTime(eventTime));
            json.put("kv", keyValue);

            json.put("gps", gpsInfo);
            json.put("ar", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @SuppressWarnings("unused")
    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    @SuppressWarnings("unused")
    public long getRowId() {
        return rowId;
    }

    public abstract int getType();

    @SuppressWarnings("unused")
    public void setNetworkType(String networkType) {
        if (!TextUtils.isEmpty(networkType)) {
            this.networkType = networkType;
        }
    }

    @SuppressWarnings("unused")
    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    public void setAppVersion(String appVersion) {
        if (!TextUtils.isEmpty(appVersion)) {
            this.appVersion = appVersion;
        }
    }

    public void setWifiMac(String wifiMac) {
        if (!TextUtils.isEmpty(wifiMac)) {
            this.wifiMac = wifiMac;
        }
    }

    public void setBaseStationInfo(String baseStationInfo) {
        if (!TextUtils.isEmpty(baseStationInfo)) {
            this.baseStationInfo = baseStationInfo;
        }
    }

    public void setGpsInfo(String gpsInfo) {
        if (!TextUtils.isEmpty(gpsInfo)) {
            this.gpsInfo = gpsInfo;
        }
    }

    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            this.address = address;
        }
    }

    /**
     * Only the shared device columns are written; appKey, imei, userId, channel and keyValue are
     * not stored, so they come from their initializers again when a row is read back.
     */
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("network_type", networkType);
        cv.put("app_version", appVersion);
        cv.put("wifi_hot_spot_mac", wifiMac);
        cv.put("base_station_info", baseStationInfo);
        cv.put("gps_info", gpsInfo);
        cv.put("address", address);
        return cv;
    }
}

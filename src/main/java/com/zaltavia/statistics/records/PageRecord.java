/*
 * Collects one page visit: name, start time, duration, owning activity and session id. It turns
 * the visit into either an EventRecord with event id newPage, enriched with network and location
 * details from the given context, or a compact JSON string. Unlike the other records it does not
 * extend StatisticsRecord.
 */
package com.zaltavia.statistics.records;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavia.statistics.sync.task.LocationWorker;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.DateUtils;
import com.zaltavia.statistics.util.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//  页面记录
public class PageRecord {

    private String pageName = "";
    private long startTime;
    private long duration = 0;
    private String activity = "";
    private String sessionId = "";

    public PageRecord() {
        // Start time defaults to the current wall-clock time in milliseconds.
        startTime = System.currentTimeMillis();
    }


    public PageRecord(String pageName, long startTime) {
        // TextUtils.isEmpty covers both null and the empty string, so either one keeps the empty
        // default name.
        if (!TextUtils.isEmpty(pageName)) {
            this.pageName = pageName;
        }
        this.startTime = startTime;
    }

    public void setActivity(String activity) {
        if (!TextUtils.isEmpty(activity)) {
            this.activity = activity;
        }
    }

    public void setDuration(long duration) {
        // Zero or negative durations are ignored and keep the previous value, which starts at 0.
        if (duration > 0) {
            this.duration = duration;
        }
    }


    public EventRecord toEvent(Context cx) {
        EventRecord el = new EventRecord();
        el.setEventId("newPage");
        el.setEventTime(startTime);

        el.setSessionId(sessionId);

        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("activity", activity);
        paraMap.put("name", pageName);
        // The event parameters hold the start time formatted by DateUtils, while toJson writes the
        // raw milliseconds.
        paraMap.put("start_time", DateUtils.formatTime(startTime));
        paraMap.put("duration", duration);
        el.setParaMap(AgentUtils.toJsonString(paraMap));

        el.setNetworkType(NetworkUtils2.getNetworkTypeName(cx));
        // Base station info and wifiMac are taken from LocationWorker's tag and sim operator at
        // conversion time.
        el.setBaseStationInfo(LocationWorker.getInstance(cx).getTag());
        el.setWifiMac(LocationWorker.getSimOperator(cx));

        return el;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // "name" 字段用于获取页面名称
            json.put("name", pageName);
            json.put("start_time", startTime);
            json.put("activity", activity);
            json.put("session_id", sessionId);
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }


    public void setSessionId(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            this.sessionId = sessionId;
        }
    }

}

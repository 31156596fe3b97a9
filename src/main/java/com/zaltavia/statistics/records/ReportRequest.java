/*
 * Holds a custom event's name, label, timestamp and parameters and converts them to an
 * EventRecord; the session id is read from StatisticsManager at conversion time and is not stored
 * here.
 */
package com.zaltavia.statistics.records;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.util.AgentUtils;

import java.util.Map;

/** 自定义事件 */
public class ReportRequest {

	private String eventName = "";
	private String eventLabel = "";
	/**
	 * Stays 0 unless setTimestamp is called before toEvent.
	 */
	private long timestamp;
	private Map<String, Object> params = null;


	public EventRecord toEvent(Context cx) {
		EventRecord er = new EventRecord();

		er.setEventId(eventName);
		er.setEventLabel(eventLabel);
		er.setEventTime(timestamp);
		
		er.setParaMap(AgentUtils.toJsonString(params));
		er.setSessionId(StatisticsManager.getInstance(cx).getSessionId());

		return er;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setEventName(String eventName) {
		// Null names and labels are ignored, keeping the empty defaults.
		if(eventName != null){
			this.eventName = eventName;
		}
	}

	public void setEventLabel(String eventLabel) {
		if(eventLabel != null){
			this.eventLabel = eventLabel;
		}
	}

	
}

package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.records.ReportRequest;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.error.StatsException;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.LogUtils;

public class EventUploadTask extends BaseTask {
	private Context context;
	private EventRecord event;
	private ReportRequest recordFactory;

	public EventUploadTask(Context context, ReportRequest recordFactory, long i) {
		this.context = context;
		this.recordFactory = recordFactory;
	}

	private boolean isReservedEventId() {
		if ("ZaltaViaAppList".equals(this.event.getEventId()) || "newPage".equals(this.event.getEventId())) {
			LogUtils.info("ZaltaViaAgent", "can nou use event id like ZaltaViaAppList or newPage");
			return true;
		}
		return false;
	}

	private String getSessionToken() {
		String token = "";
		try {
			token = StatisticsManager.getInstanceOrThrow().getSessionId();
		} catch (StatsException e) {
			e.printStackTrace();
		}
		return token;
	}

	private void prepareEvent() {
		this.event = this.recordFactory.toEvent(this.context);
		AgentUtils.fillCommonInfo(this.event, this.context);
	}

	private void enqueue() {
		EventStore.getInstance(this.context).addRecord(this.event);
	}

	@Override
	protected void execute() {
		prepareEvent();
		if (!isReservedEventId()) {
			String token = getSessionToken();
			this.event.setSessionId(token);
			enqueue();
		}
	}

	@Override
	protected void onCleanup() {
		this.recordFactory = null;
		this.event = null;
		this.context = null;
	}
}

package com.zaltavia.statistics.task;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.error.StatsException;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.AppInfo;
import com.zaltavia.statistics.util.AppInfoReader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListTask extends BaseTask {
	private Context context;

	public AppListTask(Context context) {
		this.context = context;
	}

	private JSONObject buildAppInfo(List<AppInfo> appList, int i) {
		JSONObject jsonObj = new JSONObject();
		AppInfo appInfo = appList.get(i);
		try {
			jsonObj.put("apn", appInfo.getAppName());
			jsonObj.put("pn", appInfo.getPackageName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	private void sendBatch(EventRecord record, JSONArray array) {
		String str = array.toString();
		String params = AgentUtils.encodeParams(str, str.length());
		record.setParaMap(params);
		EventStore.getInstance(context).addRecord(record);
	}

	private boolean hasSentBatch(int i) {
		return i != 0;
	}

	private boolean isBatchBoundary(int i) {
		return (i % 30) == 0;
	}

	private EventRecord createAppListRecord() {
		EventRecord record = new EventRecord();
		record.setEventId("ZaltaViaAppList");
		AgentUtils.fillCommonInfo(record, this.context);
		record.setEventTime(System.currentTimeMillis());
		String sessionId = null;
		try {
			sessionId = StatisticsManager.getInstanceOrThrow().getSessionId();
		} catch (StatsException e) {
		}
		record.setSessionId(sessionId);
		return record;
	}

	// Sends the installed app list in batches of 30 entries, labelled "total-index".
	@Override
	protected void execute() {
		int batchCount = 0;
		List<AppInfo> appList = AppInfoReader.getInstalledApps(this.context);
		int size = appList.size();
		if (size == 0) {
			return;
		}
		EventRecord record = createAppListRecord();
		JSONArray array = new JSONArray();
		int totalBatches = ((size - 1) / 30) + 1;
		for (int i = 0; i < size; i++) {
			if (isBatchBoundary(i)) {
				if (hasSentBatch(batchCount)) {
					sendBatch(record, array);
					array = new JSONArray();
				}
				batchCount++;
				record.setEventLabel(totalBatches + "-" + batchCount);
			}
			array.put(buildAppInfo(appList, i));
			if (i == size - 1) {
				sendBatch(record, array);
			}
		}
	}

	@Override
	protected void onCleanup() {
	}
}

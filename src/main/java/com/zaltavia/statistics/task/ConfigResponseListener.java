package com.zaltavia.statistics.task;

import com.zaltavia.statistics.callback.HttpResponseListener;
import com.zaltavia.statistics.config.ConfigParser;
import com.zaltavia.statistics.util.HttpUtils2;
import com.zaltavia.statistics.util.LogUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;

class ConfigResponseListener extends HttpResponseListener {
	final ConfigFetchTask task;

	ConfigResponseListener(ConfigFetchTask task) {
		this.task = task;
	}

	private boolean isErrorStatus(int i) {
		return i != 200;
	}

	private void handleResponse(HttpResponse response) {
		int status = parseStatusCode(response);
		if (isErrorStatus(status)) {
			LogUtils.debug(ConfigFetchTask.TAG, LogUtils.getCallerTag("handleHttpResponse") + " result code = " + status);
			this.task.notifyResult();
		} else {
			parseConfig(response);
		}
	}

	private int parseStatusCode(HttpResponse response) {
		String statusLine = HttpUtils2.getStatusHeader(response);
		try {
			return Integer.parseInt(statusLine);
		} catch (NumberFormatException e) {
			return 200;
		}
	}

	private void parseConfig(HttpResponse response) {
		try {
			InputStream input = HttpUtils2.getContentStream(response);
			this.task.config = ConfigParser.parse(input);
			LogUtils.debug(ConfigFetchTask.TAG, LogUtils.getCallerTag("parseCfgData") + " new cfg is " + this.task.config.toString());
			this.task.configUpdated = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.task.notifyResult();
		}
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		this.task.notifyResult();
	}

	@Override
	public void onResponse(HttpResponse response) {
		handleResponse(response);
	}
}

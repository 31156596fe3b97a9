package com.zaltavia.statistics.task;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.callback.ConfigCallback;
import com.zaltavia.statistics.callback.HttpResponseListener;
import com.zaltavia.statistics.config.Config;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.HttpUtils2;

import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;

public class ConfigFetchTask extends BaseTask {
	static final String TAG = ConfigFetchTask.class.getSimpleName();

	/** Java system property: the config URL without its query, default the code's server. */
	public static final String PROP_CONFIG_URL = "zaltavia.statistics.config.url";
	private ConfigCallback callback;
	Config config;
	boolean configUpdated = false;
	private HttpResponseListener responseListener = new ConfigResponseListener(this);
	private int version;

	public ConfigFetchTask(ConfigCallback callback, int version) {
		this.callback = callback;
		this.version = version;
	}

	private InputStream request(String str) {
		HttpUtils2.execute(new HttpPost(str), this.responseListener);
		return null;
	}

	final void notifyResult() {
		if (this.callback != null) {
			if (!this.configUpdated) {
				this.callback.onIdle();
				return;
			} else {
				this.callback.onConfigReceived(this.config);
				return;
			}
		}
	}

	private String buildUrl() {
		return new StringBuffer().append(getServerUrl()).append("?v=" + this.version).append("&vno=5").append("&appkey=" + ZaltaViaAgent.getAppID()).append("&imei=" + AgentUtils.getImei()).toString();
	}

	private String getServerUrl() {
		if (!AgentUtils.isTestMode()) {
			return System.getProperty(PROP_CONFIG_URL, "http://stats.analytics.example/stats/sysncfg");
		}
		return System.getProperty(PROP_CONFIG_URL, "http://test1.analytics.example/stats/sysncfg");
	}

	@Override
	protected void execute() {
		fetchConfig();
	}

	public void fetchConfig() {
		request(buildUrl());
	}

	@Override
	protected void onCleanup() {
		this.callback = null;
		this.config = null;
		this.responseListener = null;
	}
}

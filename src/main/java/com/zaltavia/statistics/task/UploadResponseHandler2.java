package com.zaltavia.statistics.task;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.callback.UploadCallback;
import com.zaltavia.statistics.error.StatsException;
import com.zaltavia.statistics.util.NetworkUtils2;

class UploadResponseHandler2 extends UploadCallback {
	final StartupTask state;

	UploadResponseHandler2(StartupTask state) {
		this.state = state;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onData(byte[] data, int payloadLength, String publicInfoMd5) {
		boolean hasPublicInfoMd5;
		if (publicInfoMd5 != null) {
			hasPublicInfoMd5 = true;
		} else {
			hasPublicInfoMd5 = false;
		}
		if (NetworkUtils2.isMobileNetwork(this.state.context)) {
			this.state.reportPending = true;
		}
		this.state.payloadLength = payloadLength;
		this.state.publicInfoMd5 = publicInfoMd5;
		try {
			if (StatisticsManager.getInstanceOrThrow().isNetworkUploadAllowed()) {
				new UploadWorker(data, hasPublicInfoMd5, this.state.eventListener).run();
			}
		} catch (StatsException e) {
			e.printStackTrace();
		}
	}
}

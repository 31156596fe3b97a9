package com.zaltavia.statistics.task;

import android.text.TextUtils;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.callback.UploadListener;
import com.zaltavia.statistics.config.ConfigManager;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.LogUtils;

class UploadResultHandler extends UploadListener {
	final StartupTask state;

	UploadResultHandler(StartupTask state) {
		this.state = state;
	}

	private void finishUpload(boolean entitiesUploaded) {
		StatisticsManager.getInstance(this.state.context).disableFirstRun();
		if (this.state.reportPending) {
			this.state.store.addUploadedBytesToday(this.state.payloadLength);
		}
		this.state.store.setPreviousUploadTime(System.currentTimeMillis());
		savePublicInfoMd5();
		if (entitiesUploaded) {
			EventStore.getInstance(this.state.context).updatePositions();
		}
	}

	private void savePublicInfoMd5() {
		if (!TextUtils.isEmpty(this.state.publicInfoMd5)) {
			this.state.store.setPublicInfoMd5(this.state.publicInfoMd5);
		}
	}

	@Override
	public void onSuccess() {
		LogUtils.info("ZaltaViaAgent", "send data successful");
		finishUpload(true);
	}

	@Override
	public void onFailure(int code) {
		if (code == 4001) {
			LogUtils.info("ZaltaViaAgent", "your app key is not authorized");
		}
		LogUtils.info("ZaltaViaAgent", "send data failed");
		LogUtils.debug("MainHandlerJob", "send data failed, error code is " + code);
		finishUpload(false);
	}

	@Override
	public void onSuccessFlushed() {
		LogUtils.info("ZaltaViaAgent", "send data successful");
		finishUpload(true);
		ConfigManager.getInstance(this.state.context).checkUpload();
	}

	@Override
	public void onUploadFailed() {
		LogUtils.info("ZaltaViaAgent", "send data failed");
	}
}

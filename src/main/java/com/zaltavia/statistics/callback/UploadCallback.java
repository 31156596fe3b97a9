package com.zaltavia.statistics.callback;

/**
 * Receives chunks of upload data along with their query string.
 */
public abstract class UploadCallback {
	public abstract void onStart();

	public abstract void onData(byte[] buffer, int length, String query);
}

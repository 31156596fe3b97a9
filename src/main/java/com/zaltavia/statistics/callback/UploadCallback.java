package com.zaltavia.statistics.callback;

/**
 * Receives chunks of upload data along with the MD5 of the public info they include.
 */
public abstract class UploadCallback {
	public abstract void onStart();

	public abstract void onData(byte[] buffer, int length, String publicInfoMd5);
}

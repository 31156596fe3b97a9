package com.zaltavia.statistics.callback;

/**
 * Outcome of one upload. UploadWorker reports what happened to the request (error, the server's
 * "status" 900 or 901, or another code); the listener acts on success or failure.
 */
public abstract class UploadListener {

	/** Status 200: the data is stored by the server and the config may be checked. */
	public static final int STATUS_OK = 200;

	/** Data accepted, nothing more to do. */
	public abstract void onSuccess();

	/** The server refused the data with this code. */
	public abstract void onFailure(int code);

	/** Data accepted; the server config is checked afterwards. */
	public abstract void onSuccessFlushed();

	/** The request did not complete; the data stays for a later try. */
	public abstract void onUploadFailed();

	/** No answer: the request threw or the status line was not 200. */
	public void onUploadError() {
		onUploadFailed();
	}

	/** Status 900: the server is busy, the data stays for a later try. */
	public void onRetryLater() {
		onUploadFailed();
	}

	/** Status 901: the server refused the data. */
	public void onFailure() {
		onFailure(901);
	}

	/** Any other status: 200 is success, the rest are failures. */
	public void onResult(int code) {
		if (code == STATUS_OK) {
			onSuccessFlushed();
		} else {
			onFailure(code);
		}
	}
}

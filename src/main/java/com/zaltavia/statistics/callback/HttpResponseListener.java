package com.zaltavia.statistics.callback;

import org.apache.http.HttpResponse;

/**
 * Result of one HTTP request made by HttpUtils2: onSuccess for a 200 answer, onFailure for any
 * other status or an exception. Listeners take the answer in onResponse and the error in onError
 * or onException.
 */
public abstract class HttpResponseListener {

	public abstract void onResponse(HttpResponse response);

	public void onSuccess(HttpResponse response) {
		onResponse(response);
	}

	public void onFailure(Exception e) {
		onError(e);
	}

	public void onError(Exception e) {
		onException(e);
	}

	public void onException(Exception e) {
		e.printStackTrace();
	}
}

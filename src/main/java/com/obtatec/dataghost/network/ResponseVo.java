/*
 * Status code and optional UTF-8 body text of a reply from HttpHelper.post.
 */
package com.obtatec.dataghost.network;

public class ResponseVo {

	public int statusCode;
	/**
	 * Null when built with the status-only constructor, as for every non-200 reply.
	 */
	public String data;

	public ResponseVo(int statusCode, String data) {
		this.statusCode = statusCode;
		this.data = data;
	}

	public ResponseVo(int statusCode) {
		this(statusCode, null);
	}

	@Override
	public String toString() {
		return "ResponseVo [statusCode=" + statusCode + ", data=" + data + "]";
	}

}

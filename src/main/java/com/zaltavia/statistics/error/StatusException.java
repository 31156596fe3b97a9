package com.zaltavia.statistics.error;

/**
 * An HTTP answer whose status code is not 200; handed to the listener's failure callback.
 */
public class StatusException extends Exception {

	public StatusException(String message) {
		super(message);
	}
}

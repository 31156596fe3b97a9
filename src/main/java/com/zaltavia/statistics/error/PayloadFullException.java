package com.zaltavia.statistics.error;

/**
 * The upload payload has no room left for the next header or record.
 */
public class PayloadFullException extends Exception {

	public PayloadFullException(String message) {
		super(message);
	}
}

package com.zaltavia.statistics.error;

/**
 * Thrown when the statistics manager is used before it exists, or an SDK step cannot go on.
 */
public class StatsException extends Exception {

	public StatsException(String message) {
		super(message);
	}
}

package com.zaltavia.statistics.exception;

/**
 * No app id was given to init and none is declared in the manifest.
 */
public class MissingAppIdException extends Exception {

	public MissingAppIdException(String message) {
		super(message);
	}
}

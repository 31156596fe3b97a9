/*
 * Message codes offset from a shared base, giving 101 and 102.
 */
package com.obtatec.feedback.utils;

public class Msg {
	private static final int BASE_MSG = 100;
	
	public static final int MSG_ON_RESULT = BASE_MSG + 1;
	public static final int MSG_ON_ERROR = BASE_MSG + 2;
	
}

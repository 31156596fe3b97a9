/*
 * Holds one int constant, 2131689472, which is 0x7f0f0000 in hexadecimal.
 */
package com.obtatec.dataghost;

/**
 * 存放string资源id的类
 */
public final class StringIds {

	public static final int string_7f0f0000 = 2131689472;
}

/*
 * Holds four int constants, 2131427328 to 2131427331, and each name ends in its value written in
 * hexadecimal (0x7f0b0000 to 0x7f0b0003).
 */
package com.obtatec.dataghost;

/**
 * 存放dimen资源id的类
 */
public final class DimenIds {

	public static final int dimen_7f0b0000 = 2131427328;
	public static final int dimen_7f0b0002 = 2131427330;
	public static final int dimen_7f0b0003 = 2131427331;
	public static final int dimen_7f0b0001 = 2131427329;
}

/*
 * Holds five int constants, 2131755008 to 2131755012, and each name ends in its value written in
 * hexadecimal (0x7f100000 to 0x7f100004).
 */
package com.obtatec.dataghost;

/**
 * 存放color资源id的类
 */
public final class ColorIds {

	public static final int color_7f100003 = 2131755011;
	public static final int color_7f100002 = 2131755010;
	public static final int color_7f100000 = 2131755008;
	public static final int color_7f100001 = 2131755009;
	public static final int color_7f100004 = 2131755012;
}

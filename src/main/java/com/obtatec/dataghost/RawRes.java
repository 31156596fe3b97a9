/*
 * Holds six int constants and no behaviour, with the consecutive values 2131558400 to 2131558405,
 * each one above the field before it.
 */
package com.obtatec.dataghost;

public final class RawRes {
	public static final int zzzzz_gn_themecombine = 2131558400;
	public static final int oversea_system_app = 2131558401;
	public static final int domestic_system_app = 2131558402;
	public static final int raw_7f0d0003 = 2131558403;
	public static final int raw_7f0d0004 = 2131558404;
	public static final int raw_7f0d0005 = 2131558405;
}

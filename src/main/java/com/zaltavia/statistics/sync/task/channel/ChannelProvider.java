package com.zaltavia.statistics.sync.task.channel;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM operator (MCC+MNC) the phone is registered with, "" when there is none.
 */
public class ChannelProvider {

	public static String getChannel(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm == null ? null : tm.getSimOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}
}

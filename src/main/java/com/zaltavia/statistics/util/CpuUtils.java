package com.zaltavia.statistics.util;

import com.zaltavia.statistics.core.DevicePreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * CPU core count (cached in the device preferences) and maximum frequency.
 */
public class CpuUtils {

	/**
	 * Counts /sys/devices/system/cpu/cpuN entries; falls back to the processors the VM sees.
	 */
	public static int getCpuCount(DevicePreferences prefs) {
		int count = prefs.getCpuCoreCount(-1);
		if (count != -1) {
			return count;
		}
		try {
			File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter());
			count = files == null ? 0 : files.length;
		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		}
		if (count <= 0) {
			count = Runtime.getRuntime().availableProcessors();
		}
		prefs.setCpuCoreCount(count);
		return count;
	}

	/**
	 * Maximum frequency of cpu0 in MHz, 0 when unreadable.
	 */
	public static int getCpuFrequency(DevicePreferences prefs) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String line = reader.readLine();
			if (line != null) {
				return Integer.parseInt(line.trim()) / 1000;
			}
		} catch (Exception e) {
			LogUtils.debug("CpuUtils", e.toString());
		} finally {
			AgentUtils.closeQuietly(reader);
		}
		return 0;
	}
}

package com.zaltavia.statistics.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Storage sizes and their display form.
 */
public class SizeUtils {

	private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

	/**
	 * 1024-based, one decimal: 1536 gives "1.5KB".
	 */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
	}

	public static boolean isStorageUnavailable() {
		return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The external storage root, ending with a separator.
	 */
	public static String getStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator;
	}

	/**
	 * Total size of the file system holding the path.
	 */
	public static String getDirectorySize(String path) {
		StatFs stat = new StatFs(path);
		return formatSize(stat.getBlockCountLong() * stat.getBlockSizeLong());
	}

	/**
	 * Total size of each external storage volume of the app, in bytes.
	 */
	public static List<Long> getSdCardSizes(Context context) {
		List<Long> sizes = new ArrayList<Long>(2);
		try {
			File[] dirs = context.getExternalFilesDirs(null);
			if (dirs != null) {
				for (File dir : dirs) {
					if (dir != null && dir.exists()) {
						StatFs stat = new StatFs(dir.getPath());
						sizes.add(stat.getBlockCountLong() * stat.getBlockSizeLong());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sizes;
	}
}

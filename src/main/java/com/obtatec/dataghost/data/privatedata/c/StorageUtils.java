package com.obtatec.dataghost.data.privatedata.c;

import android.os.StatFs;

import com.obtatec.dataghost.data.utils.RootShell;

public class StorageUtils {
	public static final String SECRET_DIR_PATH = "/data/misc/gionee/secret";

	/**
	 * Always returns false.
	 */
	public static boolean isPrivateSpaceSupported() {
		return false;
	}

	public static long getFreeSpace(String path) {
		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		// Holds back 20 MiB. For example, 100 MiB available gives 80 MiB, and under 20 MiB
		// available gives a negative result.
		long availableSpace = statFs.getAvailableBlocks() * blockSize - 20 * 1024 * 1024;
		return availableSpace;
	}

	public static boolean hasSpaceFor(String path, long estimateSpace) {
		StatFs statFs = new StatFs(path);
		long blockSize = statFs.getBlockSize();
		long availableSpace = statFs.getAvailableBlocks() * blockSize;
		// Needs more than twice the estimate plus 1 MiB. For example, a 10 MiB estimate needs over
		// 21 MiB available.
		return availableSpace > estimateSpace * 2 + 1024 * 1024;
	}

	private static boolean canAccessPath(String path) {
		return RootShell.runCommandsInShell(new String[] { path }, true, true, RootShell.findRootCommand()).getResult() == 0;
	}
}

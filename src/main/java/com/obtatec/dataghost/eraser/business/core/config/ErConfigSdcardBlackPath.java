/*
 * Classifies a path as black when it contains either "/data/" or "/emulated/", and as white
 * otherwise.
 */
package com.obtatec.dataghost.eraser.business.core.config;

import java.util.ArrayList;

/**
 * Description : 外部存储路径黑名单
 */
public class ErConfigSdcardBlackPath {
	private static final String _DATA_ = "/data/";
	private static final String _EMULATED_ = "/emulated/";

	private static ArrayList<String> SdcardBlackPathConfigList = new ArrayList<String>();
	static {
		SdcardBlackPathConfigList.add(_DATA_);
		SdcardBlackPathConfigList.add(_EMULATED_);
	}

	public static boolean isSdcardPathBlack(String path) {
		for (String blackPath : SdcardBlackPathConfigList) {
			// This is a substring test, so "/storage/emulated/0/DCIM" is black. A null path throws
			// NullPointerException.
			if (path.contains(blackPath)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isSdcardPathWhite(String path) {
		if (!isSdcardPathBlack(path)) {
			return true;
		}
		return false;
	}
}

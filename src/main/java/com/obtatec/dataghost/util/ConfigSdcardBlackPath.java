/*
 * Classifies a path as black when it contains any listed fragment ("/data/" or "/emulated/"),
 * which the static block loads once when the class is loaded; isSdcardPathWhite is its negation.
 */
package com.obtatec.dataghost.util;

import java.util.ArrayList;

/**
* 1、规定了哪些sdcard路径属于黑名单
* 2、这些路径包括虚拟sdcard的路径，或者data目录下的路径
* 3、如果需要添加新的黑名单目录，可以直接在这个类中添加
*/
public class ConfigSdcardBlackPath {
	
	private final static String _DATA_ = "/data/";
	private final static String _EMULATED_ = "/emulated/";
	
	private static ArrayList<String> SdcardBlackPathConfigList = new ArrayList<String>();
	
	static{
		SdcardBlackPathConfigList.add(_DATA_);
		SdcardBlackPathConfigList.add(_EMULATED_);
	}
	
	public static boolean isSdcardPathBlack(final String path){
		for (String partPath: SdcardBlackPathConfigList) {
			// Matches a substring anywhere in the path, so "/storage/emulated/0/a" is black. A
			// null path throws NullPointerException.
			if (path.contains(partPath)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isSdcardPathWhite(final String path){
		return !isSdcardPathBlack(path);
	}
}

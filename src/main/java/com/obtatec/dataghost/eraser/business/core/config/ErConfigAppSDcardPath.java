/*
 * Keeps a static list of name fragments, mostly short folder-like names plus one full package
 * name. The list is filled once at class load and handed out by getAppSDcardPathList.
 */
package com.obtatec.dataghost.eraser.business.core.config;

import java.util.ArrayList;

public class ErConfigAppSDcardPath {

	
	private static final String QQ = "tencent";
	private static final String QIHO360 = "360";
	private static final String IMMOMO = "immomo";
	private static final String ALIPAY = "alipay";
	private static final String BAIDU = "baidu";
	private static final String SOGOU = "sogou";
	private static final String ALIPAYG_PHONE = "com.eg.android.AlipayGphone";
	private static final String JING_DONG = "jingdong";

	public static ArrayList<String> getAppSDcardPathList() {
		// Returns the stored list itself, not a copy, so a caller that edits it changes what every
		// later caller sees.
		return mAppSDcardPathList;
	}

	private static ArrayList<String> mAppSDcardPathList = new ArrayList<String>();
	static {
		mAppSDcardPathList.add(QQ);
		mAppSDcardPathList.add(QIHO360);
		mAppSDcardPathList.add(IMMOMO);
		mAppSDcardPathList.add(ALIPAY);
		mAppSDcardPathList.add(BAIDU);
		mAppSDcardPathList.add(SOGOU);
		mAppSDcardPathList.add(ALIPAYG_PHONE);
		mAppSDcardPathList.add(JING_DONG);
	}
}

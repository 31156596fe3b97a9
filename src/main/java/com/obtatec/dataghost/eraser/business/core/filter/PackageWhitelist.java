/*
 * Keeps a fixed list of package names and answers membership checks for AppDataEraser's package
 * selection. shouldErase returns false for a listed name, and the selection test treats that as a
 * reason to clear the package even when it is a system app. One name is special-cased to return
 * true. The static initializer builds the list once, and it is only read after that.
 */
package com.obtatec.dataghost.eraser.business.core.filter;

import java.util.ArrayList;

public class PackageWhitelist {
	private static final String GIONEE_ACCOUNT = "com.obtatec.account";
	private static final String GIONEE_GSP = "com.obtatec.gsp";
	private static final String CAMERA = "com.android.camera";
	private static final String BROWSER = "com.android.brower";
	private static final String CONTACTS = "com.android.proviers.contacts";
	private static final String TELEPHONY = "com.android.proviers.telephony";
	private static final String GALLERY = "com.android.gallery3d";
	private static final String NOTEPAD = "com.example.android.notepad";
	
	private static final String QQ = "com.tencent.qq";
	private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
	private static final String JINGDONG = "com.jingdong.app.mall";
	private static final String DUOWAN = "com.duowan.mobile";
	private static final String TAOBAO = "com.taobao.taobao";
	private static final String TMALL = "com.tmall.wireless";
	private static final String WECHAT = "com.tencent.mm";
	private static final String MOMO = "com.immomo.momo";
	private static final String QIHOO_BROWSER = "com.qihoo.browser";
	private static final String BAIDU_MOBILE = "bdmobile.android.app";
	private static final String UC_BROWSER = "com.uc.browser";
	private static final String BAIDU_BROWSER= "com.baidu.browser.apps";
	
	/**
	 * A plain list searched in order with contains; adding the same name twice changes no result.
	 */
	private static ArrayList<String> systemPackages = new ArrayList<String>();
	
	static {
		systemPackages.add(GIONEE_ACCOUNT);
		systemPackages.add(GIONEE_GSP);
		systemPackages.add(CAMERA);
		systemPackages.add(BROWSER);
		systemPackages.add(CONTACTS);
		systemPackages.add(TELEPHONY);
		systemPackages.add(GALLERY);
		systemPackages.add(NOTEPAD);

		systemPackages.add(QQ);
		systemPackages.add(ALIPAY_PACKAGE);
		systemPackages.add(JINGDONG);
		systemPackages.add(DUOWAN);
		systemPackages.add(TAOBAO);
		systemPackages.add(TMALL);
		systemPackages.add(WECHAT);
		systemPackages.add(MOMO);
		systemPackages.add(QIHOO_BROWSER);
		systemPackages.add(BAIDU_MOBILE);
		systemPackages.add(UC_BROWSER);
		systemPackages.add(UC_BROWSER);
		systemPackages.add(BAIDU_BROWSER);
		
	}

	/**
	 * Exact, case-sensitive string match; null gives false because no null entry is added.
	 */
	public static boolean isWhitelisted(String packageName) {
		if (systemPackages.contains(packageName)) {
			return true;
		}
		
		return false;
	}

	/**
	 * Returns false only for listed names other than the special case; any name not on the list,
	 * including null, returns true.
	 */
	public static boolean shouldErase(String packageName) {
		if (isWhitelisted(packageName)) {
			if ("com.qihoo.permmgr".equals(packageName)) {
				return true;
			}
			
			return false;
		} else {
			return true;
		}
	}
}

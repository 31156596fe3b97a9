/*
 * Holds a fixed, static list of app package names and answers whether a given name is on it. The
 * list is filled once by the static initializer when the class loads. Neither check changes the
 * list, and isPackageNameWhite is built on top of isPackageNameBlack.
 */
package com.obtatec.dataghost.eraser.business.core.config;

import java.util.ArrayList;

/**
 * Description : 应用包名黑名单
 */
public class ErConfigAppBlack {

	private static final String AMIGO_ACCOUNT = "com.obtatec.account";
	private static final String AMIGO_GSP = "com.obtatec.gsp";

	private static final String ANDROID_CAMERA = "com.android.camera";
	private static final String ANDROID_BROWER = "com.android.brower";
	private static final String ANDROID_CONTACTS = "com.android.proviers.contacts";
	private static final String ANDROID_TELEPHONY = "com.android.proviers.telephony";

	private static final String ANDROID_GALLERY3D = "com.android.gallery3d";
	private static final String ANDROID_NOTEPAD = "com.example.android.notepad";
	private static final String QQ = "com.tencent.qq";
	private static final String ALIPAYG_PHONE = "com.eg.android.AlipayGphone";
	private static final String JINGDONG_MALL = "com.jingdong.app.mall";
	private static final String DUOWAN_MOBILE = "com.duowan.mobile";
	private static final String TAOBAO = "com.taobao.taobao";
	private static final String TMALL_WIRELESS = "com.tmall.wireless";
	private static final String TENCENT_MM = "com.tencent.mm";
	private static final String IMMOMO_MOMO = "com.immomo.momo";
	private static final String QIHOO_BROWSER = "com.qihoo.browser";
	private static final String BDMOBILE = "bdmobile.android.app";
	private static final String UC_BROWSER = "com.uc.browser";
	private static final String BAIDU_BROWSER_APPS = "com.baidu.browser.apps";

	/**
	 * Only the static block below adds to this list and nothing here removes from it, so its
	 * content is fixed once the class has loaded.
	 */
	private static ArrayList<String> AppBlackConfigList = new ArrayList<String>();
	static {
		AppBlackConfigList.add(AMIGO_ACCOUNT);
		AppBlackConfigList.add(AMIGO_GSP);
		AppBlackConfigList.add(ANDROID_CAMERA);
		AppBlackConfigList.add(ANDROID_BROWER);
		AppBlackConfigList.add(ANDROID_CONTACTS);
		AppBlackConfigList.add(ANDROID_TELEPHONY);
		AppBlackConfigList.add(ANDROID_GALLERY3D);
		AppBlackConfigList.add(ANDROID_NOTEPAD);
		AppBlackConfigList.add(QQ);
		AppBlackConfigList.add(ALIPAYG_PHONE);
		AppBlackConfigList.add(JINGDONG_MALL);
		AppBlackConfigList.add(DUOWAN_MOBILE);
		AppBlackConfigList.add(TAOBAO);
		AppBlackConfigList.add(TMALL_WIRELESS);
		AppBlackConfigList.add(TENCENT_MM);
		AppBlackConfigList.add(IMMOMO_MOMO);
		AppBlackConfigList.add(QIHOO_BROWSER);
		AppBlackConfigList.add(BDMOBILE);
		AppBlackConfigList.add(UC_BROWSER);
		AppBlackConfigList.add(UC_BROWSER);
		AppBlackConfigList.add(BAIDU_BROWSER_APPS);
	}

	// 在黑名单
	public static boolean isPackageNameBlack(String packageName) {
		// Matching uses ArrayList.contains, so it is exact and case-sensitive. For example,
		// "com.tencent.mm" is black but "com.tencent.mm.plugin" is not. A null name matches no
		// entry and returns false.
		return AppBlackConfigList.contains(packageName) ? true : false;
	}

	// 不在黑名单，或者是360权限管理
	public static boolean isPackageNameWhite(String packageName) {
		// True when the name is not on the list, or when it is exactly "com.qihoo.permmgr". A null
		// name therefore counts as white.
		if (!isPackageNameBlack(packageName) || ("com.qihoo.permmgr").equals(packageName)) {
			return true;
		}
		return false;
	}

}

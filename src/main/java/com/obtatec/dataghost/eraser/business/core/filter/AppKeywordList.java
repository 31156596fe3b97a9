/*
 * Holds a fixed list of folder names that AppDataEraser joins to each storage path when it looks
 * for writable files. The static block fills the list once, and getNames returns that same list
 * object.
 */
package com.obtatec.dataghost.eraser.business.core.filter;

import java.util.ArrayList;

public class AppKeywordList {
    private static final String KEYWORD_ALIPAY = "alipay";
    private static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";
    private static final String KEYWORD_BAIDU = "baidu";
    private static final String KEYWORD_MOMO = "immomo";
    private static final String KEYWORD_JINGDONG = "jingdong";
    private static final String KEYWORD_360 = "360";
    private static final String KEYWORD_TENCENT = "tencent";
    private static final String KEYWORD_SOGOU = "sogou";

    private static ArrayList<String> names = new ArrayList<String>();

    static {
        names.add(KEYWORD_TENCENT);
        names.add(KEYWORD_360);
        names.add(KEYWORD_MOMO);

        names.add(KEYWORD_ALIPAY);
        names.add(KEYWORD_BAIDU);
        names.add(KEYWORD_SOGOU);
        // A full package name sits among the short keywords and is used as a folder name in the
        // same way.
        names.add(PACKAGE_ALIPAY);
        names.add(KEYWORD_JINGDONG);
    }

    public static ArrayList<String> getNames() {
        return names;
    }
}

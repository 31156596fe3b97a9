package com.obtatec.dataghost.util;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 当前系统语言为英语
     */
    public static boolean isEnglishLocale() {
        return "en".equals(Locale.getDefault().getLanguage());
    }
}

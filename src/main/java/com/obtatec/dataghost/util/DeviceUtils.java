package com.obtatec.dataghost.util;

import com.obtatec.dataghost.env.DataGhostApp;

public class DeviceUtils {

    /**
     * 用户反馈由厂商客服处理，只在本品牌手机上提供
     */
    public static boolean isFeedbackUnsupported() {
        return !DataGhostApp.isOwnBrandPhone();
    }
}

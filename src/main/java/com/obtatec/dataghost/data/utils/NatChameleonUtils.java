/*
 * Sets an activity's status bar colour from the ChameleonColorManager theme when it asks for
 * recolouring, otherwise from the default action bar colour resource.
 */
package com.obtatec.dataghost.data.utils;

import amigoui.changecolors.ChameleonColorManager;

import android.app.Activity;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.util.LogUtil;

public class NatChameleonUtils {

    public static void setStatusBarColor(Activity activity) {
        try {
            if (ChameleonColorManager.isNeedChangeColor()) {
                // Fall back to the default colour when the theme supplies none
                activity.getWindow().setStatusBarColor(ChameleonColorManager.getAppbarColor_A1() == 0
                        ? activity.getResources().getColor(R.color.defalut_action_bar_color)
                        : ChameleonColorManager.getAppbarColor_A1());
            } else {
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.defalut_action_bar_color));
            }
        } catch (Exception e) {
            // Any failure, including a null activity, is logged and swallowed, so callers never
            // see an exception from this method.
            LogUtil.e(e);
        }
    }
}

package com.obtatec.dataghost.util;

import android.view.View;

/**
 * 查找列表项中的子视图（带缓存，见 ViewHolder）。
 */
public class ViewFinder {

    public static <T extends View> T find(View view, int id) {
        return ViewHolder.get(view, id);
    }

    public static <T extends View> T findView(View view, int id) {
        return find(view, id);
    }
}

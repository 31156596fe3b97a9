package com.obtatec.dataghost.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录不跟随系统换色（Chameleon）的界面：创建时 attach，销毁时 detach。
 */
public class ActivityHelper {

    private static final List<WeakReference<Activity>> ATTACHED = new ArrayList<WeakReference<Activity>>();

    public static synchronized void attach(Activity activity) {
        ATTACHED.add(new WeakReference<Activity>(activity));
    }

    public static void onActivityCreated(Activity activity) {
        attach(activity);
    }

    /**
     * 移除该界面，顺带清掉已被回收的记录
     */
    public static synchronized void detach(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = ATTACHED.iterator();
        while (iterator.hasNext()) {
            Activity attached = iterator.next().get();
            if (attached == null || attached == activity) {
                iterator.remove();
            }
        }
    }
}

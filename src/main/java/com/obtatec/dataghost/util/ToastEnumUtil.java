package com.obtatec.dataghost.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局提示（枚举单例）。可在任意线程调用，提示在主线程显示，新的提示替换仍在显示的旧提示。
 */
public enum ToastEnumUtil {
    builder;

    private Context context;
    private Toast toast;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayShort(final int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}

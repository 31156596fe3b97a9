package com.obtatec.dataghost.data.privatedata.c;

import android.app.filecrypt.zyt.callback.ProgressListener;
import android.content.Context;

import com.obtatec.dataghost.util.Logger;

import java.util.List;

/**
 * 私密空间文件加解密队列：通过反射使用系统的文件加解密SDK（android.app.filecrypt.zyt）。
 * 系统没有该SDK时，各方法只记录日志。
 */
public class CryptQueue {

    private static final String SDK_CLASS = "android.app.filecrypt.zyt.filesdk.FileCryptSDK";

    private static final String CRYPT_WORK_CLASS = "android.app.filecrypt.zyt.filesdk.CryptWork";

    /**
     * Binds the SDK to the application context; called once at start on Amigo devices.
     */
    public static void init(Context context) {
        try {
            Class.forName(SDK_CLASS).getMethod("init", Context.class).invoke(null, context);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * The class of one encrypt or decrypt work; null when the SDK is absent.
     */
    public static Class<?> getCryptWorkClass() {
        try {
            return Class.forName(CRYPT_WORK_CLASS);
        } catch (ClassNotFoundException e) {
            Logger.e(e);
            return null;
        }
    }

    public static void setProgressListener(Object cryptWork, ProgressListener listener) {
        try {
            Class.forName(SDK_CLASS).getMethod("setProgressCallback", Object.class, ProgressListener.class)
                    .invoke(null, cryptWork, listener);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Queues the works; they run in the SDK's own threads and report through their listeners.
     */
    public static void startWorks(List<Object> cryptWorks) {
        try {
            Class.forName(SDK_CLASS).getMethod("addTasks", List.class).invoke(null, cryptWorks);
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}

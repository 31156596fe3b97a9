/*
 * Keeps one connect model, one send model and one receive model per session id in static maps, and
 * returns the model for the caller's current session, creating it on first access. The session is
 * read from the running SessionThread when there is one, otherwise from AmiEnv, so callers never
 * pass it in. clearTransAmiModels drops the send and receive models for the AmiEnv session, so the
 * next getter call starts them fresh, while the connect model stays.
 */
package com.obtatec.dataghost.sdk.mgr;

import android.annotation.SuppressLint;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("UseSparseArrays")
public class AmiModelManager {

    private static Map<Integer, AmiClientConnectModel> amiClientConnectModelMap = new HashMap<Integer, AmiClientConnectModel>();
    private static Map<Integer, AmiSendModel> amiSendModelMap = new HashMap<Integer, AmiSendModel>();
    /**
     * Only the receive map is a ConcurrentHashMap; the connect and send maps are plain HashMaps.
     */
    private static Map<Integer, AmiReceiveModel> amiReceiveModelMap = new ConcurrentHashMap<Integer, AmiReceiveModel>();

    /**
     * Each getter builds a new default model on every call. It is stored only when the session has
     * no entry yet, so an existing model is never replaced, and the getter returns null when the
     * session is -1.
     */
    public static AmiClientConnectModel getAmiClientConnectModel() {
        return getModel(amiClientConnectModelMap, new AmiClientConnectModel());
    }

    public static AmiSendModel getAmiSendModel() {
        return getModel(amiSendModelMap, new AmiSendModel());
    }

    public static AmiReceiveModel getAmiReceiveModel() {
        return getModel(amiReceiveModelMap, new AmiReceiveModel());
    }

    public static void clearAmiClientConnectModel() {
    }
    
    public static void clearAmiSendModel() {
    }

    public static void clearAmiReceiveModel() {
    }

    public static void clearAllAmiModels() {
        LogUtil.i("清空Ami SDK模型所有数据");
        clearAmiClientConnectModel();
        clearAmiSendModel();
        clearAmiReceiveModel();
    }

    public static void clearTransAmiModels() {
        // Both removals key on AmiEnv.getSession(), not on a SessionThread's session, so a
        // SessionThread whose session differs from AmiEnv's does not clear its own models here.
        amiSendModelMap.remove(AmiEnv.getSession());
        amiReceiveModelMap.remove(AmiEnv.getSession());
    }

    /**
     * 按会话取模型，会话不存在时放入默认模型；会话为-1时返回null
     */
    public static <T> T getModel(Map<Integer, T> modelMap, T defaultModel) {
        T model = null;
        int session = -1;
        // A SessionThread's own session takes precedence over the global one; for example, a
        // SessionThread with session 3 reads key 3 even when AmiEnv reports 5.
        Thread t = Thread.currentThread();
        if (t instanceof SessionThread) {
            session = ((SessionThread) t).getSession();
        } else {
            session = AmiEnv.getSession();
        }
        if (session != -1) {
            if (!modelMap.containsKey(session)) {
                modelMap.put(session, defaultModel);
            }
            model = modelMap.get(session);
        }
        return model;
    }
}

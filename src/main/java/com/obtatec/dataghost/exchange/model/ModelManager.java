/*
 * Hands out one model per kind (client connect, host connect, send, receive, recover) from five
 * static Integer-keyed maps by passing each map and a fresh instance to AmiModelManager.getModel,
 * and removes entries to reset them. The maps are static, so every caller in the process shares
 * them. clearTransModels drops the send, receive and recover entries stored under the current
 * AmiEnv session value, while clearAllModels logs and then calls each per-kind clear method in
 * turn.
 */
package com.obtatec.dataghost.exchange.model;

import android.annotation.SuppressLint;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务层模型管理类. <br/>
 */
@SuppressLint("UseSparseArrays")
public class ModelManager {


    /**
     * Keyed by Integer; clearTransModels removes entries from the transfer maps using
     * AmiEnv.getSession() as the key.
     */
    private static Map<Integer, ClientConnectModel> clientConnectModelMap = new HashMap<Integer, ClientConnectModel>();
    private static Map<Integer, HostConnectModel> hostConnectModelMap = new HashMap<Integer, HostConnectModel>();
    private static Map<Integer, SendModel> sendModelMap = new HashMap<Integer, SendModel>();
    private static Map<Integer, ReceiveModel> receiveModelMap = new HashMap<Integer, ReceiveModel>();
    private static Map<Integer, RecoverModel> recoverModelMap = new HashMap<Integer, RecoverModel>();

    public static ClientConnectModel getClientConnectModel() {
        // A new ClientConnectModel is constructed on every call, because Java evaluates the
        // argument before getModel runs, whether or not it ends up stored.
        return AmiModelManager.getModel(clientConnectModelMap, new ClientConnectModel());
    }

    public static HostConnectModel getHostConnectModel() {
        return AmiModelManager.getModel(hostConnectModelMap, new HostConnectModel());
    }

    public static SendModel getSendModel() {
        return AmiModelManager.getModel(sendModelMap, new SendModel());
    }

    public static ReceiveModel getReceiveModel() {
        return AmiModelManager.getModel(receiveModelMap, new ReceiveModel());
    }

    public static RecoverModel getRecoverModel() {
        return AmiModelManager.getModel(recoverModelMap, new RecoverModel());
    }

    public static void clearAllModels() {
        LogUtil.i("清空业务端模型所有数据");
        clearClientConnectModel();
        clearHostConnectModel();
        clearSendModel();
        clearReceiveModel();
        clearRecoverModel();
    }

    // 清空当前会话的发送、接收和恢复模型
    public static void clearTransModels() {
        sendModelMap.remove(AmiEnv.getSession());
        receiveModelMap.remove(AmiEnv.getSession());
        recoverModelMap.remove(AmiEnv.getSession());
    }

    public static void clearClientConnectModel() {
    }

    public static void clearHostConnectModel() {
    }

    public static void clearSendModel() {
    }

    public static void clearReceiveModel() {
    }

    public static void clearRecoverModel() {
    }
}

/*
 * Keeps process-wide caches of transfer state in static HashMaps, one map per model type (client,
 * host, send, receive and recover), all keyed by Integer. Each getter hands its map and a new
 * default instance to ConnectionStateManager.getOrCreate and returns what that call gives back.
 * Because Java evaluates arguments first, a new default object is built on every call, whatever
 * the helper then does with it. clearSessionModels drops the send, receive and recover entries for
 * the current AmiEnv session and leaves the client and host maps alone.
 */
package com.obtatec.dataghost.exchange.model;

import android.annotation.SuppressLint;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据传输业务状态缓存中心
 * 
 */
@SuppressLint("UseSparseArrays")
public class ModelRegistry {

    private static Map<Integer, ClientConnectionState> clientModels = new HashMap<Integer, ClientConnectionState>();

    private static Map<Integer, HostConnectionState> hostModels = new HashMap<Integer, HostConnectionState>();

    private static Map<Integer, SendTransferModel> connectModels = new HashMap<Integer, SendTransferModel>();

    private static Map<Integer, ReceiveState> receiveModels = new HashMap<Integer, ReceiveState>();
    
    private static Map<Integer, RecoverTask> fileModels = new HashMap<Integer, RecoverTask>();
    
    public static ClientConnectionState getClientModel() {
        return ConnectionStateManager.getOrCreate(clientModels, new ClientConnectionState());
    }
    
    public static HostConnectionState getHostModel() {
        return ConnectionStateManager.getOrCreate(hostModels, new HostConnectionState());
    }
    
    public static SendTransferModel getConnectModel() {
        return ConnectionStateManager.getOrCreate(connectModels, new SendTransferModel());
    }
    
    public static ReceiveState getReceiveModel() {
        return ConnectionStateManager.getOrCreate(receiveModels, new ReceiveState());
    }

    public static RecoverTask getFileModel() {
        return ConnectionStateManager.getOrCreate(fileModels, new RecoverTask());
    }
    
    public static void clearClient() {
    
    }
    
    public static void clearHost() {
    }
    
    public static void clearConnect() {
       
    }
    
    public static void clearFile() {
        
    }
    
    public static void clearReceive() {
        
    }
    
    public static void clearAll() {
        // Logs first, then calls the five clear methods in a fixed order: client, host, connect,
        // file, receive.
        Logger.log("清空业务端模型所有数据");
        clearClient();
        clearHost();
        clearConnect();
        clearFile();
        clearReceive();
    }

    public static void clearSessionModels() {
        // The session id is boxed to an Integer so that remove can find entries stored under the
        // same id.
        int sessin = AmiEnv.getSession();
        connectModels.remove(sessin);
        receiveModels.remove(sessin);
        fileModels.remove(sessin);
    }
    
}

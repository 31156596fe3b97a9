package com.obtatec.dataghost.sdk.mgr;

import android.annotation.SuppressLint;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.ProtocolHandler;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Per-session connection, send and receive state of the SDK, keyed by session id; the id comes
 * from the current SessionThread or else from AmiEnv.
 */
@SuppressLint("UseSparseArrays")
public class ConnectionStateManager {

    private static Map<Integer, ConnectState> connectStates = new ConcurrentHashMap<Integer, ConnectState>();
    private static Map<Integer, SendState> sendStates = new ConcurrentHashMap<Integer, SendState>();
    private static Map<Integer, ReceiveState> receiveStates = new ConcurrentHashMap<Integer, ReceiveState>();

    private static ConnectionStateManager instance = null;

    private ConnectionStateManager() {
    }

    public static ConnectionStateManager getInstance() {
        if (instance == null) {
            instance = new ConnectionStateManager();
        }
        return instance;
    }

    /**
     * 按会话取模型，会话不存在时放入默认模型；会话为-1时返回null
     */
    public static <T> T getOrCreate(Map<Integer, T> modelMap, T defaultModel) {
        T model = null;
        int session;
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

    public static ConnectState getConnectState() {
        return getOrCreate(connectStates, new ConnectState());
    }

    public static SendState getSendState() {
        return getOrCreate(sendStates, new SendState());
    }

    public static ReceiveState getReceiveState() {
        return getOrCreate(receiveStates, new ReceiveState());
    }

    public static SendState getSendController() {
        return getSendState();
    }

    public static ReceiveState getReceiveController() {
        return getReceiveState();
    }

    public static SendState getSendManager() {
        return getSendState();
    }

    public static ReceiveState getReceiveManager() {
        return getReceiveState();
    }

    public static SendState getCurrentSession() {
        return getSendState();
    }

    /**
     * Drops the connect, send and receive state of every session, for a new role or exchange.
     */
    public static void reset() {
        Logger.info("清空SDK连接状态所有数据");
        connectStates.clear();
        sendStates.clear();
        receiveStates.clear();
    }

    /**
     * Drops the send and receive state of the current session before a new receive.
     */
    public static void resetState() {
        clearTransAmiModels();
    }

    public static void clearTransAmiModels() {
        Thread t = Thread.currentThread();
        int session = t instanceof SessionThread ? ((SessionThread) t).getSession() : AmiEnv.getSession();
        sendStates.remove(session);
        receiveStates.remove(session);
    }

    /** The package list of the transfer in this session, as announced by TRANS_INFO. */
    public List<TransportPackage> getTransportPackages() {
        return getReceiveState().getReceivePackages();
    }

    public void setTransportPackages(List<TransportPackage> transportPackages) {
        getReceiveState().setReceivePackages(transportPackages);
    }

    /** The received packages put aside for the full restore at the end (see addPendingPackage). */
    public List<TransportPackage> getReceivedPackages() {
        return getReceiveState().getPendingPackages();
    }

    /** The Wi-Fi link is up (or given up), so the join watchdog no longer applies. */
    public void setConnected(boolean connected) {
        getConnectState().setConnecting(false);
    }

    /** Whether the SDK may join a found host on its own; off while a caller's timer drives it. */
    public void setAutoConnectEnabled(boolean autoConnectEnabled) {
        getConnectState().setAutoConnectEnabled(autoConnectEnabled);
    }

    /**
     * A received package that cannot be restored now (e.g. SMS while this app is not the default
     * SMS app) is put aside, so the later full restore picks it up.
     */
    public void addPendingPackage(TransportPackage transportPackage) {
        List<TransportPackage> packages = getReceivedPackages();
        if (!packages.contains(transportPackage)) {
            packages.add(transportPackage);
        }
    }

    public void handleSpecialPackage(TransportPackage transportPackage) {
        addPendingPackage(transportPackage);
    }

    /** Apps found in the received data that are to be restored in this session. */
    public void addRestorePackage(String packageName) {
        getReceiveState().getRestorePackages().add(packageName);
    }

    /** The app most recently added for restore; null if none. */
    public String getTargetPackageName() {
        List<String> names = getReceiveState().getRestorePackages();
        return names.isEmpty() ? null : names.get(names.size() - 1);
    }

    /** A TRANS_DATA responder is done with its socket. */
    public void finishProtocol(ProtocolHandler handler) {
        getReceiveState().unregisterReceiveHandler(handler);
    }

    public static class ConnectState {
        private boolean scanning = false;
        private boolean connecting = false;
        private HostInfo hostInfo = null;
        private boolean autoConnectEnabled = true;

        public boolean isAutoConnectEnabled() {
            return autoConnectEnabled;
        }

        public void setAutoConnectEnabled(boolean autoConnectEnabled) {
            this.autoConnectEnabled = autoConnectEnabled;
        }

        public boolean isScanning() {
            return scanning;
        }

        public void setScanning(boolean scanning) {
            this.scanning = scanning;
        }

        public boolean isConnecting() {
            return connecting;
        }

        public void setConnecting(boolean connecting) {
            this.connecting = connecting;
        }

        public HostInfo getHostInfo() {
            return hostInfo;
        }

        public void setHostInfo(HostInfo hostInfo) {
            this.hostInfo = hostInfo;
        }
    }

    public static class SendState {
        private AmiError.TransportError sendError = null;
        private ProtocolHandler handler = null;
        private List<TransportPackage> packages = new ArrayList<TransportPackage>();

        public AmiError.TransportError getSendError() {
            return sendError;
        }

        public void setSendError(AmiError.TransportError sendError) {
            this.sendError = sendError;
        }

        /** The TRANS_DATA requester now writing to the peer. */
        public ProtocolHandler getHandler() {
            return handler;
        }

        public void registerSendHandler(ProtocolHandler handler) {
            this.handler = handler;
        }

        public List<TransportPackage> getPackageList() {
            return packages;
        }

        public void setSendPackages(List<TransportPackage> packages) {
            this.packages = packages;
        }
    }

    public static class ReceiveState {
        private AmiError.TransportError receiveError = null;
        private Set<ProtocolHandler> handlers = new CopyOnWriteArraySet<ProtocolHandler>();
        private List<TransportPackage> packages = new ArrayList<TransportPackage>();
        private List<TransportPackage> pendingPackages = new CopyOnWriteArrayList<TransportPackage>();
        private List<String> restorePackages = new ArrayList<String>();

        public List<String> getRestorePackages() {
            return restorePackages;
        }

        public List<TransportPackage> getPendingPackages() {
            return pendingPackages;
        }

        public AmiError.TransportError getReceiveError() {
            return receiveError;
        }

        public void setReceiveError(AmiError.TransportError receiveError) {
            this.receiveError = receiveError;
        }

        /** The TRANS_DATA responders now reading from the peer. */
        public Collection<ProtocolHandler> getHandlers() {
            return handlers;
        }

        public boolean hasHandlers() {
            return !handlers.isEmpty();
        }

        public void registerReceiveHandler(ProtocolHandler handler) {
            handlers.add(handler);
        }

        public void unregisterReceiveHandler(ProtocolHandler handler) {
            handlers.remove(handler);
        }

        public List<TransportPackage> getReceivePackages() {
            return packages;
        }

        public void setReceivePackages(List<TransportPackage> packages) {
            this.packages = packages;
        }
    }
}

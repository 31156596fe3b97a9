/*
 * Binds to agent services that answer this connector's intent action, keeps each connected binder
 * in a concurrent map keyed by package name, and forwards data-transfer calls to them. The
 * per-package query and restore calls first go through waitForConnection, which starts a bind and
 * blocks briefly until AgentServiceConnection stores the binder and calls notifyConnected. Each of
 * those calls falls back to an empty result or false when the binder is missing or the remote call
 * throws. One ServiceConnection is shared by all bindings, and OwnAppManager reads and clears the
 * map too.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AgentServiceConnector {

    /**
     * Intent actions that select which agent services are listed and bound; OwnAppDataHandler uses
     * the first and OwnAppFileRestorer the second.
     */
    public static final String AGENT_ACTION = "dataghost.intent.action.AGENT";
    public static final String PRIVATE_AGENT_ACTION = "dataghost.intent.action.PRIVATE_AGENT";
    /**
     * True only while a thread is inside the wait loop of waitForConnection; notifyConnected skips
     * notifyAll otherwise.
     */
    private boolean bindingPending = false;
    /**
     * Written by the connection callback and read from worker threads, so the concurrent map lets
     * those accesses overlap.
     */
    ConcurrentHashMap<String, IDataGhostService> services = new ConcurrentHashMap<String, IDataGhostService>();
    /**
     * One connection object serves every binding, so callbacks tell packages apart only by the
     * component's package name.
     */
    private ServiceConnection connection = new AgentServiceConnection(this);
    protected String action;

    public AgentServiceConnector(String action) {
        this.action = action;
    }

    /**
     * One entry is added per resolved service, so a package declaring two matching services
     * appears twice.
     */
    public List<String> queryAgentPackages() {
        List<String> packageNames = new ArrayList<String>();
        PackageManager packageManager = DataGhostApp.getInstance().getPackageManager();
        Intent intent = new Intent(action, null);
        List<ResolveInfo> servicesList = packageManager.queryIntentServices(intent, 0);
        if (!CommonUtil.isEmpty(servicesList)) {
            for (ResolveInfo resolveInfo : servicesList) {
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                String packageName = serviceInfo.packageName;
                Logger.info("支持自有数据转移插件的应用名：" + packageName);
                packageNames.add(packageName);
            }
        } else {
            Logger.error("无法找到任何Service,action = " + action);
        }
        return packageNames;
    }

    /**
     * Only packages typed PLUGIN with no stored binder are bound; the type map always comes from
     * OwnAppDataHandler, whatever this connector's action is.
     */
    public void connectPluginPackages() {
        Map<String, OwnAppType> typeMap = OwnAppDataHandler.getInstance().getTypeMap();
        if (!typeMap.isEmpty()) {
            List<String> packageNames = new ArrayList<String>();
            for (Map.Entry<String, OwnAppType> entry : typeMap.entrySet()) {
                if (entry.getValue() == OwnAppType.PLUGIN && !services.containsKey(entry.getKey())) {
                    packageNames.add(entry.getKey());
                }
            }
            if (!CommonUtil.isEmpty(packageNames)) {
                connectPackages(packageNames);
            }
        } else {
            Logger.error("无法找到任何Service,action = " + action);
        }
    }

    /**
     * Drops duplicates and already connected packages before binding. Example: [a, b, a] with b
     * connected binds only a, once. Binding only starts the connection; the map fills later in the
     * callback.
     */
    public void connectPackages(List<String> packageNames) {
        List<String> newConnectedPackages = new ArrayList<String>();
        for (String packageName : packageNames) {
            // isConnected logs an error for each package not yet bound, so a fresh batch produces
            // those error lines as a matter of course.
            if (!isConnected(packageName) && !newConnectedPackages.contains(packageName)) {
                newConnectedPackages.add(packageName);
            }
        }

        for (String packageName : newConnectedPackages) {
            bindPackage(packageName);
        }
    }

    private void bindPackage(String packageName) {
        Logger.info("准备连接，packageName=" + packageName);
        // A null name is logged and then ignored.
        if (packageName == null) {
            return;
        }

        try {
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            // The boolean only says whether the bind request was accepted and is only logged; a
            // connection shows up when the callback fills the map.
            boolean connectResult = DataGhostApp.getInstance().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            Logger.info("连接结果=" + connectResult + ",packageName=" + packageName);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Visits only packages already in the map, so a binding still pending is not reached here; the
     * map is emptied afterwards.
     */
    public void unbindAll() {
        for (Map.Entry<String, IDataGhostService> entry : services.entrySet()) {
            unbindPackage(entry.getKey());
        }
        services.clear();
    }

    /**
     * unbindService receives only the shared connection, so one call releases every binding made
     * through this connector, whatever package is named. Later calls on the released connection
     * throw IllegalArgumentException, which is caught and logged.
     */
    public void unbindPackage(String packageName) {
        try {
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            DataGhostApp.getInstance().unbindService(connection);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Returns null for a package with no binder; no bind is attempted.
     */
    public IDataGhostService getService(String packageName) {
        return services.get(packageName);
    }

    public boolean isConnected(String packageName) {
        if (services.containsKey(packageName)) {
            return true;
        }
        Logger.error("packageName=" + packageName + ",没有连接成功");
        return false;
    }

    /**
     * Blocks up to one second for the binder, then asks the agent. A null answer, a remote
     * exception or a missing binder each give a new empty PluginInfo. On success the remote getter
     * runs twice, once for the null check and once for the value.
     */
    public PluginInfo getPluginInfo(String packageName) {
        waitForConnection(packageName);
        if (services.containsKey(packageName)) {
            try {
                if (services.get(packageName).getPluginInfo() != null) {
                    return services.get(packageName).getPluginInfo();
                }
            } catch (Exception e) {
                Logger.warn("getPluginInfo packageName=" + packageName + ", exception=" + e);
            }
        } else {
            Logger.error("packageName=" + packageName + ",没有连接成功");
        }

        return new PluginInfo();
    }

    /**
     * prepare runs before getFileInfo; if prepare throws, the file list is not read and an empty
     * list is returned.
     */
    public List<FileInfo> getFileInfos(String packageName) {
        waitForConnection(packageName);
        if (services.containsKey(packageName)) {
            try {
                services.get(packageName).prepare();
                if (services.get(packageName).getFileInfo() != null) {
                    return services.get(packageName).getFileInfo();
                }
            } catch (Exception e) {
                Logger.warn("getFileInfos packageName=" + packageName + ", exception=" + e);
            }
        } else {
            Logger.error("packageName=" + packageName + ",没有连接成功");
        }
        return new ArrayList<FileInfo>();
    }

    /**
     * Returns the agent's own result. False also stands for a binder that did not arrive in time
     * and for any remote exception, so callers cannot tell these cases apart.
     */
    public boolean restore(String packageName, List<String> filePaths, long totalSize) {
        waitForConnection(packageName);
        if (services.containsKey(packageName)) {
            Logger.info("已经连接成功调用packageName=" + packageName);
            try {
                return services.get(packageName).restore(filePaths, totalSize);
            } catch (Exception e) {
                Logger.warn("restore packageName=" + packageName + ", exception=" + e);
            }
        } else {
            Logger.error("packageName=" + packageName + ",没有连接成功");
        }
        return false;
    }

    /**
     * Same fallback rules as restore, taking PathInfo entries instead of plain paths.
     */
    public boolean restoreV2(String packageName, List<PathInfo> pathInfoList, long totalSize) {
        waitForConnection(packageName);
        if (services.containsKey(packageName)) {
            Logger.info("已经连接成功调用packageName=" + packageName);
            try {
                return services.get(packageName).restoreV2(pathInfoList, totalSize);
            } catch (Exception e) {
                Logger.warn("restoreV2 packageName=" + packageName + ", exception=" + e);
            }
        } else {
            Logger.error("packageName=" + packageName + ",没有连接成功");
        }
        return false;
    }

    /**
     * Same fallback rules as restore, with the picture path list handed through unchanged.
     */
    public boolean restoreV3(String packageName, List<PathInfo> pathInfoList, List<String> picPathList, long totalSize) {
        waitForConnection(packageName);
        if (services.containsKey(packageName)) {
            Logger.info("已经连接成功调用packageName=" + packageName);
            try {
                return services.get(packageName).restoreV3(pathInfoList, picPathList, totalSize);
            } catch (Exception e) {
                Logger.warn("restoreV3 packageName=" + packageName + ", exception=" + e);
            }
        } else {
            Logger.error("packageName=" + packageName + ",没有连接成功");
        }
        return false;
    }

    /**
     * Sent to every stored agent; a failing agent is logged and the rest are still called.
     */
    public void handleSendCompleted() {
        for (Map.Entry<String, IDataGhostService> entry : services.entrySet()) {
            try {
                entry.getValue().handleSendCompleted();
            } catch (Exception e) {
                Logger.warn("handleSendCompleted packageName=" + entry.getKey() + ", exception=" + e);
            }
        }
    }

    /**
     * Same per-agent isolation as handleSendCompleted.
     */
    public void handleRestoreCompleted() {
        for (Map.Entry<String, IDataGhostService> entry : services.entrySet()) {
            try {
                Logger.info("调用恢复完成接口，packageName=" + entry.getKey());
                entry.getValue().handleRestoreCompleted();
            } catch (Exception e) {
                Logger.warn("handleRestoreCompleted packageName=" + entry.getKey() + ", exception=" + e);
            }
        }
    }

    // Binds the package if needed and waits up to one second for the connection callback
    public synchronized void waitForConnection(String packageName) {
        // When the binder is already stored, nothing is bound and no wait occurs.
        if (!services.containsKey(packageName)) {
            bindPackage(packageName);
            // Set while this thread still holds the monitor, so a callback entering
            // notifyConnected blocks until wait releases the monitor and then finds the flag set.
            bindingPending = true;
            // Gives up after 1000 ms, and callers then treat a missing binder as not
            // connected. On the main thread, where the callback is delivered, the wait would
            // always run the full second.
            long deadline = System.currentTimeMillis() + 1000;
            long remaining = 1000;
            // The map is checked again after every wakeup, so a notify meant for another package,
            // or a spurious wakeup, leads to waiting out the rest of the time. Example: woken
            // after 300 ms with no binder, remaining becomes about 700 and the loop waits again.
            while (!services.containsKey(packageName) && remaining > 0) {
                try {
                    wait(remaining);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, and callers act on whatever the map holds
                    // at that moment.
                    break;
                }
                remaining = deadline - System.currentTimeMillis();
            }
            bindingPending = false;
        }
    }

    /**
     * Called after a binder is stored; it wakes every waiter, and each one rechecks its own
     * package.
     */
    public synchronized void notifyConnected() {
        if (bindingPending) {
            notifyAll();
        }
    }

    /**
     * Returns the live map itself; OwnAppManager.clear empties it through this getter.
     */
    public ConcurrentHashMap<String, IDataGhostService> getServices() {
        return services;
    }
}

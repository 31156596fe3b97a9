/*
 * Front for own-app data transfer that picks a source per call: configuration-described apps go to
 * OwnAppConfigLoader, others to the agent connector. It keeps a map from package name to
 * OwnAppType, which the connector reads when binding plugin packages. It starts session threads to
 * refresh plugin bindings, connect one package, or connect every package of a transport package.
 * Restore calls go only to the connector.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.obtatec.dataghost.data.ownApp.OwnAppEntity;
import com.obtatec.dataghost.data.ownApp.OwnAppPath;
import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnAppManager {

    /**
     * Replaced as a whole by setTypeMap; the connector reads the data handler's map when choosing
     * PLUGIN packages to bind.
     */
    private Map<String, OwnAppType> packageTypes = new HashMap<String, OwnAppType>();
    /**
     * getAction runs during field initialization, before a subclass's own fields are set, so
     * overrides return constants; OwnAppFileRestorer's override makes this connector use
     * PRIVATE_AGENT_ACTION.
     */
    AgentServiceConnector agentConnector = new AgentServiceConnector(getAction());
    OwnAppConfigLoader configManager = new OwnAppConfigLoader();

    /**
     * The shared manager of the own apps (the one bound to AGENT_ACTION).
     */
    public static OwnAppManager getInstance() {
        return OwnAppDataHandler.getInstance();
    }

    protected String getAction() {
        return AgentServiceConnector.AGENT_ACTION;
    }

    /**
     * A package present in both lists is classed by the first check; installed packages in neither
     * list are left out. Example: installed [a, b, c] with a in the first list and b in the second
     * gives {a=PLUGIN, b=CONFIGURATION}.
     */
    public void classifyPackages(List<String> supportedSysPackages, List<String> supportedPlgPackages, List<String> installedPackages) {
        Map<String, OwnAppType> typeMap = new HashMap<String, OwnAppType>();
        for (String installedPkg : installedPackages) {
            if (supportedSysPackages.contains(installedPkg)) {
                typeMap.put(installedPkg, OwnAppType.PLUGIN);
            } else if (supportedPlgPackages.contains(installedPkg)) {
                typeMap.put(installedPkg, OwnAppType.CONFIGURATION);
            } else {
                Logger.info("不支持" + installedPkg);
            }
        }
        Logger.info("支持的自用应用包名列表为" + typeMap);
        // The previous map is replaced, not merged.
        setTypeMap(typeMap);
    }

    public List<String> getPackageNames(OwnAppType type) {
        if (type == OwnAppType.CONFIGURATION) {
            // Passes false, so each entity's target version is the minimum; the file is reloaded
            // on every call and, after a successful parse, replaces the stored entities.
            return configManager.filterInstalledPackages(getConfigEntities(), false);
        } else {
            // Any type other than CONFIGURATION, including null, lists installed agent packages.
            return agentConnector.queryAgentPackages();
        }
    }

    private List<OwnAppEntity> getConfigEntities() {
        return configManager.loadConfiguration();
    }

    /**
     * Finds paths only for entities stored by an earlier successful load inside
     * getPackageNames(CONFIGURATION); before that it returns an empty list.
     */
    public List<OwnAppPath> getPathList(String packageName) {
        return configManager.getPathList(packageName);
    }

    public PluginInfo getPluginInfo(String packageName, OwnAppType type) {
        if (type == OwnAppType.CONFIGURATION) {
            return configManager.getPluginInfo(packageName);
        } else {
            // The connector path may block for up to a second while the agent binds.
            return agentConnector.getPluginInfo(packageName);
        }
    }

    public List<FileInfo> getFileInfos(String packageName, OwnAppType type) {
        if (type == OwnAppType.CONFIGURATION) {
            return configManager.getFileInfos(packageName);
        } else {
            return agentConnector.getFileInfos(packageName);
        }
    }

    public boolean restore(String packageName, List<String> filePaths, long totalSize) {
        return agentConnector.restore(packageName, filePaths, totalSize);
    }

    public boolean restoreV2(String packageName, List<PathInfo> pathInfoList, long totalSize) {
        return agentConnector.restoreV2(packageName, pathInfoList, totalSize);
    }

    public boolean restoreV3(String packageName, List<PathInfo> pathInfoList, List<String> picPathList, long totalSize) {
        return agentConnector.restoreV3(packageName, pathInfoList, picPathList, totalSize);
    }

    public void handleSendCompleted() {
        agentConnector.handleSendCompleted();
        configManager.handleSendCompleted();
    }

    public void handleRestoreCompleted() {
        agentConnector.handleRestoreCompleted();
    }

    /**
     * Each start method runs its work on a new SessionThread, so binding happens off the caller's
     * thread and shows up later in the connector's map.
     */
    public void startPluginRefresh() {
        new PluginRefreshTask(this).start();
    }

    public void startTransportTask(TransportPackage transportPackage) {
        // A null transport package starts no thread.
        if (transportPackage == null) {
            return;
        }
        new TransportItemsTask(this, transportPackage).start();
    }

    public void startConnectTask(String packageName) {
        new ConnectPackageTask(this, packageName).start();
    }

    public void disconnectAll() {
        agentConnector.unbindAll();
    }

    public void disconnect(String packageName) {
        agentConnector.unbindPackage(packageName);
    }

    public IDataGhostService getService(String packageName) {
        return agentConnector.getService(packageName);
    }

    public Map<String, OwnAppType> getTypeMap() {
        return packageTypes;
    }

    public void setTypeMap(Map<String, OwnAppType> packageTypes) {
        this.packageTypes = packageTypes;
    }

    /**
     * Empties the type map, the stored entities and the binder map in place without releasing
     * bindings. Call disconnectAll first, since unbindAll walks the binder map that this empties.
     */
    public void clear() {
        packageTypes.clear();
        configManager.getEntities().clear();
        agentConnector.getServices().clear();
    }
}

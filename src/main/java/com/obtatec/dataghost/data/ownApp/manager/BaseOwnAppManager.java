/*
 * Routes own-app backup and restore requests to one of two back ends: a configuration manager that
 * reads path lists from a JSON configuration, and a plugin manager that talks to agent services
 * found by an intent action. analysisSupportedApps decides which back end each package uses and
 * stores the result in a shared map, while the other methods dispatch on an OwnAppType or pass
 * straight through to the plugin side. Service binding runs on background SessionThreads, and
 * clear empties the package map, the cached configuration entities and the agent service map in
 * place.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.obtatec.dataghost.data.ownApp.OwnAppEntity;
import com.obtatec.dataghost.data.ownApp.OwnAppPathEntity;
import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.sdk.vo.transport.ITransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseOwnAppManager {
	// 支持的应用包名（或方案名）合集
	private Map<String, OwnAppType> ownAppPackageNames = new HashMap<String, OwnAppType>(); 
	/**
	 * getAction is called during field initialisation, before any subclass constructor body or
	 * subclass field initialiser runs, so an override must return a value that does not depend on
	 * subclass state.
	 */
	OwnAppPluginManager ownAppPluginManager = new OwnAppPluginManager(getAction()); 
	OwnAppConfigManager appConfigManager = new OwnAppConfigManager();
	protected String getAction(){
		return "dataghost.intent.action.AGENT";
	}
	
	/**
	 * 解析得到支持的自用应用列表
	 * @param oldPluginPackageNames 
	 * 			旧版本支持的插件列表
	 * @param oldAppConfigPackageNames
	 * 			旧版本支持的配置列表
	 * @param newAppPackageNames 
	 * 			新版本支持的插件列表(包括配置项)
	 */
	public void analysisSupportedApps(List<String> oldPluginPackageNames,List<String> oldAppConfigPackageNames,List<String> newAppPackageNames) {
		// A fresh map is filled and then swapped in, so a map obtained earlier from
		// getOwnAppPackageNames keeps its old contents. For example, new [a, b, c] with old
		// plugins [a] and old configs [a, b] gives a=PLUGIN, b=CONFIGURATION, and c is logged and
		// dropped; a package on both old lists becomes PLUGIN because that check runs first.
		Map<String, OwnAppType> ownAppPackageNames = new HashMap<String,OwnAppType>();
		for (String packageName : newAppPackageNames) {
			if(oldPluginPackageNames.contains(packageName)){
				ownAppPackageNames.put(packageName, OwnAppType.PLUGIN);
			}else if(oldAppConfigPackageNames.contains(packageName)){
				ownAppPackageNames.put(packageName, OwnAppType.CONFIGURATION);
			}else{
				LogUtil.i("不支持"+packageName);
			}
		}
		LogUtil.i("支持的自用应用包名列表为"+ownAppPackageNames);
		setOwnAppPackageNames(ownAppPackageNames);
	}
	
	/** 根据类型得到支持的自用应用 */
	public List<String> getSuportedOwnApps(OwnAppType type) {
		// Any type other than CONFIGURATION, null included, falls through to the plugin manager.
		if(type == OwnAppType.CONFIGURATION){
			// The configuration is parsed again on every call, which also refreshes the entity
			// cache that getPathEntity, getPluginInfo and getFileInfos later read; false selects
			// the target version code as the minimum.
			return  appConfigManager.loadOwnAppPackageNames(loadOwnAppEntities(),false);
		}else{
			return ownAppPluginManager.getPluginSuportedApps();
		}
	}
	
	private List<OwnAppEntity> loadOwnAppEntities(){
		return appConfigManager.loadFormAsset();
	}
	
	/** 从json格式中读取自用应用 */
	public List<OwnAppPathEntity> getPathEntity(String packageName) {
		// Returns an empty list until a CONFIGURATION lookup through getSuportedOwnApps has loaded
		// the entities.
		return appConfigManager.getPathEntity(packageName);
	}

	public PluginInfo getPluginInfo(String packageName,OwnAppType type){
		if(type == OwnAppType.CONFIGURATION){
			return appConfigManager.getPluginInfo(packageName);
		}else{
			return ownAppPluginManager.getPluginInfo(packageName);
		}
	}
	
	public List<FileInfo> getFileInfos(String packageName,OwnAppType type){
		if(type == OwnAppType.CONFIGURATION){
			return  appConfigManager.getFileInfos(packageName);
		}else{
			return ownAppPluginManager.getFileInfos(packageName);
		}
	}
	
	public boolean restore(String packageName, List<String> dataes, long verCode) {
		return ownAppPluginManager.restore(packageName, dataes, verCode);
	}

	public boolean restoreV2(String packageName, List<PathInfo> pathInfos, long verCode) {
		return ownAppPluginManager.restoreV2(packageName, pathInfos, verCode);
	}
	
	public void handleSendCompleted() {
		ownAppPluginManager.handleSendCompleted();
		appConfigManager.handleSendCompleted();
	}
	
	public void handleRestoreCompleted() {
		ownAppPluginManager.handleRestoreCompleted();
		
	}
	
	public void prepareBindService(){
		// Binding is started on a separate thread, so this returns before any service is bound and
		// getServiceByPackagName may still return nothing just afterwards.
		new SessionThread() {
			@Override
			public void run() {
				ownAppPluginManager.requestBindAllAgentServices();
			}
		}.start();
		
	}
	
	public void prepareBindService(TransportPackage transportPackage){
		// A null package skips binding entirely.
		if(transportPackage != null){
			new SessionThread() {
				public void run() {
					List<String> packageNameList = new ArrayList<String>();
					for (ITransportItem item : transportPackage.getTransportItemList()) {
						// Every item in the package must be an OwnAppTransportItem; its ID is used
						// as the package name to bind.
						OwnAppTransportItem ownAppTransportItem = (OwnAppTransportItem) item;
						packageNameList.add(ownAppTransportItem.getID());
					}
					ownAppPluginManager.requestBindAgentServices(packageNameList);
				}
			}.start();
		}
	}
	
	public void unBindServices() {
		ownAppPluginManager.unBindServices();
	}
	
	public IDataGhostService getServiceByPackagName(String packageName){
		return ownAppPluginManager.getServiceByPackageName(packageName);
	}
	
	public Map<String, OwnAppType> getOwnAppPackageNames() {
		return ownAppPackageNames;
	}

	public void setOwnAppPackageNames(Map<String, OwnAppType> ownAppPackageNames) {
		this.ownAppPackageNames = ownAppPackageNames;
	}

	public void clear() {
		// These are in-place clears of the same collections held by the managers, so references
		// handed out earlier see them empty too.
		ownAppPackageNames.clear();
		appConfigManager.getOwnAppEntities().clear();
		ownAppPluginManager.getAgentServiceMap().clear();
		
	}
}

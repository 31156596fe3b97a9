/*
 * Supplies the configuration-driven side of own-app backup: a JSON list of app entities, each with
 * the paths to copy, is parsed into a cached list that the per-package lookups then read.
 * loadFormAsset must run before getPathEntity, getPluginInfo or getFileInfos return anything,
 * because they only search that cache. Each path is either used as is or prefixed with the root
 * storage directory, depending on its system-data flag, and both the size sum and the file list
 * resolve paths the same way. The static test helpers build sample entities and log their
 * serialised form.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.ownApp.OwnAppEntity;
import com.obtatec.dataghost.data.ownApp.OwnAppPathEntity;
import com.obtatec.dataghost.data.utils.FileUtil;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.FileUtils;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OwnAppConfigManager  {

	/**
	 * Cache of parsed entities; replaced only by a successful parse in loadFormAsset, and emptied
	 * in place by BaseOwnAppManager.clear.
	 */
	private List<OwnAppEntity> ownAppEntities = new ArrayList<OwnAppEntity>();
	
	/**
	 * Keeps each package that is installed and whose installed version code is at least the
	 * minimum taken from the entity. For example, installed 120 against a minimum of 100 is kept,
	 * but against 130 it is dropped. isReadLocal picks the source minimum when true and the target
	 * minimum when false; entries with an empty package name or not installed are logged and
	 * skipped.
	 */
	public List<String> loadOwnAppPackageNames(List<OwnAppEntity> ownAppEntities,boolean isReadLocal) {
		List<String> ownAppPackageNames = new ArrayList<String>();
		for(OwnAppEntity ownAppEntity : ownAppEntities) {
			if(!CommonUtil.isEmpty(ownAppEntity.getPackageName())) {
				if (CommonUtil.isAppInstalled(ownAppEntity.getPackageName(), DataGhostApp.getConext())) {
					long verCode = CommonUtil.getVersionCodeByPackageName(ownAppEntity.getPackageName(), DataGhostApp.getConext());
					long tarVerCode ;
					if(isReadLocal){
						tarVerCode = ownAppEntity.getVersionCode_src();
					}else{
						tarVerCode = ownAppEntity.getVersionCode_tar();
					}
					if(verCode >= tarVerCode){
						ownAppPackageNames.add(ownAppEntity.getPackageName());
					}
				}else {
					LogUtil.e("此应用没有安装"+ownAppEntity.getPackageName());
				}
			}else {
				LogUtil.e("数据有异常"+ownAppEntity);
			}
		}
		return ownAppPackageNames;
	}
	
	public List<OwnAppEntity> loadFormAsset(){
		List<OwnAppEntity> dataEntities =  new ArrayList<OwnAppEntity>();
		// The copy read from the system file takes priority, and the bundled asset is only read
		// when that copy is empty.
		String appConfigurations = FileUtils.readFromSystemFile("own_app_configuration.txt");
		if(CommonUtil.isEmpty(appConfigurations)){
			LogUtil.e("未能从备份文件中读出数据");
			appConfigurations = FileUtils.getFromAssets("own_app_configuration.txt");
			if(CommonUtil.isEmpty(appConfigurations)){
				// With no data from either source, the cache is left as it was and an empty list
				// is returned.
				return dataEntities;
			}
		}
		
		try {
			ObjectMapper mapper = CommonUtil.getObjectMapper();
			// On a parse failure, the empty list is returned and the previous cache stays in
			// place, because the setter below is skipped.
			dataEntities = mapper.readValue(appConfigurations, new TypeReference<List<OwnAppEntity>>() {});
			LogUtil.i("配置文件中读出的数据：" + dataEntities);
			setOwnAppEntities(dataEntities);
		} catch (Exception e) {
			LogUtil.e("备份文件中的json数据，转换为entity时失败");
			LogUtil.e(e);
		}
		return dataEntities;
	}

	public List<OwnAppPathEntity> getPathEntity(String packageName) {
		List<OwnAppPathEntity> pathlist ;
		for(OwnAppEntity ownAppEntity : ownAppEntities) {
			// A null package name never matches, and the first entity with an equal package name
			// wins, so later duplicates are ignored.
			if(packageName != null && packageName.equals(ownAppEntity.getPackageName())){
				// The entity's own list is returned rather than a new one, so changes to it by a
				// caller show up in the cache.
				pathlist = ownAppEntity.getPathlist();
				return pathlist;
			}
		}
		// Unknown packages get a new empty list, so callers can iterate without a null check.
		pathlist = new ArrayList<OwnAppPathEntity>();
		return pathlist;
	}
	
	public PluginInfo getPluginInfo(String packageName) {
		// Only the size is filled in; other PluginInfo fields keep whatever defaults PluginInfo
		// gives them.
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.setSize(getSize(packageName));
		return pluginInfo;
	}
	
	private long  getSize(String packageName){
		long allSize = 0l;
		List<OwnAppPathEntity> pathEntities = getPathEntity(packageName);
		for (OwnAppPathEntity ownAppPathEntity : pathEntities) {
			long  size;
			// System-data paths are passed as absolute paths with true; the others are treated as
			// relative to the root storage directory. For example, "/Pictures/x" becomes the root
			// storage path followed by "/Pictures/x".
			if(ownAppPathEntity.isSystemData_src()){
				size = FileUtil.getSize(ownAppPathEntity.getSrcPath(), true);
			}else{
				size = FileUtil.getSize(AmiDataStorage.getRootStorage()+ ownAppPathEntity.getSrcPath(), false);
			}
			// The sizes of all listed paths are added together; a package with no paths sums to 0.
			allSize +=  size;
		}
		return allSize;
	}
	
	public List<FileInfo> getFileInfos(String packageName) {
		List<FileInfo> fileInfos = new ArrayList<FileInfo>();
		List<OwnAppPathEntity> pathEntities = getPathEntity(packageName);
		for (OwnAppPathEntity ownAppPathEntity : pathEntities) {
			FileInfo fileInfo = new FileInfo();
			// Paths are resolved with the same rule as getSize, so the listed files match what was
			// measured.
			if(ownAppPathEntity.isSystemData_src()){
				fileInfo.setPath(ownAppPathEntity.getSrcPath());
			}else{
				fileInfo.setPath(AmiDataStorage.getRootStorage()+ ownAppPathEntity.getSrcPath());
			}
			fileInfo.setFile(ownAppPathEntity.isFile_src());
			fileInfo.setSystemData(ownAppPathEntity.isSystemData_src());
			fileInfos.add(fileInfo);
		}
		return fileInfos;
	}
	
	public void handleSendCompleted() {
		//此处不需要做处理的
	}

	public List<OwnAppEntity> getOwnAppEntities() {
		return ownAppEntities;
	}
	public void setOwnAppEntities(List<OwnAppEntity> ownAppEntities) {
		this.ownAppEntities = ownAppEntities;
	}

	/**
	 * Builds a fixed set of sample entities, serialises them with CommonUtil.serialize and logs
	 * the text; any serialisation exception is swallowed, so nothing is logged in that case.
	 */
	public static void test(){
		List<OwnAppEntity> ownAppEntities = new ArrayList<OwnAppEntity>();
		creatAccountEntity(ownAppEntities);
		creatDeskclockEntity(ownAppEntities);
		creatChangeEntity(ownAppEntities);
		creatNoteEntity(ownAppEntities);
		creatLauncherEntity(ownAppEntities);
		String content;
		try {
			content = CommonUtil.serialize(ownAppEntities);
			LogUtil.e(content);
		} catch (Exception e) {
		}
	}

	private static void creatAccountEntity(List<OwnAppEntity> ownAppEntities) {
		// Each creat helper fills a path list first, attaches it to a new entity and then appends
		// the entity, so the caller's list only ever receives fully built entries.
		OwnAppEntity ownAppEntity = new OwnAppEntity("com.obtatec.account");
		List<OwnAppPathEntity> pathlist = new ArrayList<OwnAppPathEntity>();
		OwnAppPathEntity ownAppPathEntity = new OwnAppPathEntity("/data/data/com.obtatec.account/shared_prefs/GNAccount.xml",true,true);
		pathlist.add(ownAppPathEntity);
		ownAppEntity.setPathlist(pathlist);
		ownAppEntities.add(ownAppEntity);
	}

	private static void creatDeskclockEntity(List<OwnAppEntity> ownAppEntities) {
		OwnAppEntity ownAppEntity = new OwnAppEntity("com.android.deskclock");
		List<OwnAppPathEntity> pathlist = new ArrayList<OwnAppPathEntity>();
		OwnAppPathEntity ownAppPathEntity = new OwnAppPathEntity("/data/data/com.android.deskclock/databases/alarms.db",true,true);
		pathlist.add(ownAppPathEntity);
		ownAppEntity.setPathlist(pathlist);
		ownAppEntities.add(ownAppEntity);
	}
	
	
	private static void creatChangeEntity(List<OwnAppEntity> ownAppEntities) {
		OwnAppEntity ownAppEntity = new OwnAppEntity("com.obtatec.change");
		List<OwnAppPathEntity> pathlist = new ArrayList<OwnAppPathEntity>();
		OwnAppPathEntity ownAppPathEntity = new OwnAppPathEntity("/amigo/ThemePark",false,false);
		pathlist.add(ownAppPathEntity);
		ownAppEntity.setPathlist(pathlist);
		ownAppEntities.add(ownAppEntity);
	}

	private static void creatNoteEntity(List<OwnAppEntity> ownAppEntities) {
		// The same entity carries several path entries with differing flag combinations, showing
		// that one package may mix paths under the root storage directory with absolute system
		// paths.
		OwnAppEntity ownAppEntity = new OwnAppEntity("com.obtatec.note");
		List<OwnAppPathEntity> pathlist = new ArrayList<OwnAppPathEntity>();
		OwnAppPathEntity ownAppPathEntity = new OwnAppPathEntity("/Pictures/.NoteMedia/photo",false,false);
		pathlist.add(ownAppPathEntity);
		OwnAppPathEntity ownAppPathEntity2 = new OwnAppPathEntity("/Pictures/.NoteMedia/sound",false,false);
		pathlist.add(ownAppPathEntity2);
		OwnAppPathEntity ownAppPathEntity3 = new OwnAppPathEntity("/Pictures/.NoteMedia/thumbnail",false,false);
		pathlist.add(ownAppPathEntity3);
		OwnAppPathEntity ownAppPathEntity4 = new OwnAppPathEntity("/data/data/com.obtatec.note/databases/note.db",true,true);
		pathlist.add(ownAppPathEntity4);
		OwnAppPathEntity ownAppPathEntity5 = new OwnAppPathEntity("/data/data/com.obtatec.note/files",true,false);
		pathlist.add(ownAppPathEntity5);
		ownAppEntity.setPathlist(pathlist);
		ownAppEntities.add(ownAppEntity);
	}
	
	private static void creatLauncherEntity(List<OwnAppEntity> ownAppEntities) {
		// The last two entries are absolute paths outside the app's data directory; the path
		// strings are kept exactly as written, including any trailing space.
		OwnAppEntity ownAppEntity = new OwnAppEntity("com.obtatec.amisystem");
		List<OwnAppPathEntity> pathlist = new ArrayList<OwnAppPathEntity>();
		OwnAppPathEntity ownAppPathEntity = new OwnAppPathEntity("/data/misc/gionee/theme/v3/data.properties",true,true);
		pathlist.add(ownAppPathEntity);
		OwnAppPathEntity ownAppPathEntity2 = new OwnAppPathEntity("/data/misc/gionee/theme/zip",true,false);
		pathlist.add(ownAppPathEntity2);
		OwnAppPathEntity ownAppPathEntity3 = new OwnAppPathEntity("/data/data/com.obtatec.amisystem/databases/launcher.db",true,true);
		pathlist.add(ownAppPathEntity3);
		OwnAppPathEntity ownAppPathEntity4 = new OwnAppPathEntity("/data/data/com.obtatec.amisystem/shared_prefs/launcherPreference.xml",true,true);
		pathlist.add(ownAppPathEntity4);
		OwnAppPathEntity ownAppPathEntity5 = new OwnAppPathEntity("/data/data/com.obtatec.amisystem/shared_prefs/com.obtatec.deploy.prefs.xml",true,true);
		pathlist.add(ownAppPathEntity5);
		OwnAppPathEntity ownAppPathEntity6 = new OwnAppPathEntity("/system/app/GN_Graf.gnz",true,true);
		pathlist.add(ownAppPathEntity6);
		OwnAppPathEntity ownAppPathEntity7 = new OwnAppPathEntity("/system/app/Theme ",true,false);
		pathlist.add(ownAppPathEntity7);
		ownAppEntity.setPathlist(pathlist);
		ownAppEntities.add(ownAppEntity);
	}
	
}

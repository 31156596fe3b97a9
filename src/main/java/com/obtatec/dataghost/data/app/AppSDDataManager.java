/*
 * Loads per-app SD card data settings from the JSON asset app_configuration.txt and keys them by
 * package name. The constructor fills the map, and the lookups read it afterward. A missing or
 * unreadable asset leaves the map empty, so no app is reported as supporting SD data.
 */
package com.obtatec.dataghost.data.app;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.FileUtils;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSDDataManager {
	
	Map<String, SdDataEntity> configurationEntities = null;
	
	public AppSDDataManager() {
		initAppSdData();
	}
	
	/**
	 * 读出app_configuration.txt文件，转换成实例，存储到Map中
	 */
	public void initAppSdData() {
        // The null check means the asset is read only once for each instance, even if this is
        // called again.
        if(configurationEntities == null) {
			configurationEntities = new HashMap<String, SdDataEntity>();
			List<SdDataEntity> dataEntities = loadFormAsset();
			for (SdDataEntity sdDataEntity : dataEntities) {
				if (sdDataEntity.getPackageName() != null) {
					// Entries with no package name are skipped, and a later entry with the same
					// package replaces an earlier one.
					configurationEntities.put(sdDataEntity.getPackageName(), sdDataEntity);
				}
			}
		}
	}
	
	public boolean isSupportSdData(String packageName) {
		return configurationEntities.containsKey(packageName);
	}
	
	public SdDataEntity getSdDataEntity(String packageName) {
		return configurationEntities.get(packageName);
	}
	
	/**
	 * Throws for a package that has no entry, so check isSupportSdData first.
	 */
	public List<String> getAppSdPaths(String packageName) {
		return configurationEntities.get(packageName).getPaths();
	}
	
	private List<SdDataEntity> loadFormAsset() {
		List<SdDataEntity> dataEntities = new ArrayList<SdDataEntity>();
		String appConfigurations = FileUtils.getFromAssets("app_configuration.txt");
		if (appConfigurations == null) {
			LogUtil.e("未能从备份文件中读出数据");
		} else {
			try {
				ObjectMapper mapper = CommonUtil.getObjectMapper();
				// The asset must be a JSON array of SdDataEntity objects; on a parse failure the
				// empty list stays in place.
				dataEntities = mapper.readValue(appConfigurations, new TypeReference<List<SdDataEntity>>() {});
			} catch (Exception e) {
				LogUtil.e("备份文件中的json数据，转换为entity时失败");
				LogUtil.e(e);
			}
		}
		return dataEntities;
	}
	
	/**
	 * Builds two sample entries, serializes them, and logs the JSON at error level, which shows
	 * the format the asset expects. Serialization errors are ignored.
	 */
	public static void test() {
		List<SdDataEntity> dataEntities = new ArrayList<SdDataEntity>();
		SdDataEntity dataEntity = new SdDataEntity();
		dataEntity.setPackageName("com.tencent.mm");
		List<String> paths = new ArrayList<String>();
		paths.add("/Tencent/MicroMsg");
		dataEntity.setPaths(paths);
		dataEntities.add(dataEntity);
		
		SdDataEntity dataEntity2 = new SdDataEntity();
		dataEntity2.setPackageName("com.tencent.mobileqq");
		List<String> paths2 = new ArrayList<String>();
		paths2.add("/Tencent/MobileQQ");
		paths2.add("/Tencent/QQfile_recv");
		paths2.add("/Tencent/QQ_Collection");
		dataEntity2.setPaths(paths2);
		dataEntities.add(dataEntity2);
		
		try {
			String content = CommonUtil.serialize(dataEntities);
			LogUtil.e(content);
		} catch (Exception e) {
		}
	}
}

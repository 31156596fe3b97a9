/*
 * Reads a JSON config of package names and relative external-storage paths once, when an instance
 * is built. It indexes the entries by package and keeps a second list holding only installed
 * packages, with their paths prefixed by the external storage root. It also holds the user's
 * chosen packages and turns them, together with the loaded data items, into per-package ID lists
 * for DataModelManager. getInstance shares one lazily built instance, but the public constructor
 * lets callers build others, and each of those reads the config again.
 */
package com.obtatec.dataghost.data.app;

import android.os.Environment;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppDataManager {
    /**
     * Copy-on-write lists let callers iterate over the selection or the entries while another call
     * replaces them.
     */
    private List<String> selectedPackages;
    private List<SdDataEntity> entities;
    /**
     * Stays null until initialize fills it. It is keyed by package name, so a later config entry
     * with the same name overwrites an earlier one. Its entries keep the paths exactly as written
     * in the config.
     */
    private Map<String, SdDataEntity> packageToEntity = null;

    private static AppDataManager instance;

    public AppDataManager() {
        entities = new CopyOnWriteArrayList<SdDataEntity>();
        selectedPackages = new CopyOnWriteArrayList<String>();
        // Runs in the constructor, so the first getInstance call pays for the config read and the
        // installed-package query.
        initialize();
    }

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    private void initialize() {
        // The null check limits initialize to one build per instance.
        if (packageToEntity == null) {
            packageToEntity = new HashMap<String, SdDataEntity>();
            List<SdDataEntity> tmpEntities = readEntitiesFromConfig();
            for (SdDataEntity entity : tmpEntities) {
                if (entity.getPackageName() != null) {
                    packageToEntity.put(entity.getPackageName(), entity);
                }
            }
            // Gets the whole parsed list; buildEntities keeps only the entries whose package is
            // currently installed.
            buildEntities(tmpEntities);
        }
    }

    public boolean containsPackage(String packageName){
        // Checks the config entries only, not whether the package is installed.
        return packageToEntity.containsKey(packageName);
    }

    public List<String> getSdDataPaths(String packageName) {
        // Returns the config paths without the storage prefix. It throws NullPointerException for
        // a package missing from the config, so call containsPackage first.
        return packageToEntity.get(packageName).getPaths();
    }

    public List<SdDataEntity> getEntities() {
        // Returns the live list itself, so changes made by a caller are seen by the manager.
        return entities;
    }

    public List<String> getSelectedPackages() {
        return selectedPackages;
    }

    public void setSelectedPackages(List<String> packages) {
      // Replaces the selection rather than merging into it: the old packages are dropped before
      // the new ones are added.
      if (selectedPackages.size() !=0){
           selectedPackages.clear();
      }
        selectedPackages.addAll(packages);
    }

    public void clearSelectedPackages() {
        selectedPackages.clear();
    }

    // Names the pickers use for the methods above.

    public List<SdDataEntity> getSdDataList() {
        return getEntities();
    }

    public List<String> getSelectedApps() {
        return getSelectedPackages();
    }

    public void saveSelectedPackages(List<String> packages) {
        setSelectedPackages(packages);
    }

    public void clearAll() {
        clearSelectedPackages();
    }

    public void setSelectedData(DataType dataType, Map<String, List<DataItem>> allData) {
        collectSelectedData(dataType, allData);
    }

    private List<SdDataEntity> readEntitiesFromConfig() {
        List<SdDataEntity> entities = new ArrayList<SdDataEntity>();
        // On a null read or a parse failure the method returns an empty list, so the manager
        // starts with no entries instead of failing.
        String content = ConfigFileReader.readConfigFile("app_configuration.txt");

        if (content == null) {
            Logger.log("\u672a\u80fd\u4ece\u5907\u4efd\u6587\u4ef6\u4e2d\u8bfb\u51fa\u6570\u636e");
            return entities;
        }

        List<SdDataEntity> sdEntities = null;
        try {

            @SuppressWarnings("unchecked")
            List<SdDataEntity> list = CommonUtil.getObjectMapper().readValue(content, new SdDataEntityListTypeReference(this));
            sdEntities = list;
        } catch (Exception e) {
            Logger.log("\u5907\u4efd\u6587\u4ef6\u4e2d\u7684json\u6570\u636e\uff0c\u8f6c\u6362\u4e3aentity\u65f6\u5931\u8d25");
            Logger.e(e);
            return entities;
        }
        return sdEntities;
    }

    private void buildEntities(List<SdDataEntity> sdEntities) {
        List<String> installedPackageNames = CommonUtil.getInstalledPackageNames(3);
        // The try covers the whole loop, so an exception on one entry, such as null paths, stops
        // the remaining entries; entries already added stay.
        try {
            for (SdDataEntity entity : sdEntities) {
                if (installedPackageNames.contains(entity.getPackageName())) {
                    SdDataEntity tmpEntity = new SdDataEntity();
                    List<String> paths = new ArrayList<String>();
                    for (int i = 0; i < entity.getPaths().size(); i++) {
                        // No separator is inserted, so config paths must begin with "/". For
                        // example, root "/storage/emulated/0" plus "/Docs" gives
                        // "/storage/emulated/0/Docs".
                        paths.add(Environment.getExternalStorageDirectory().toString() + entity.getPaths().get(i));
                    }
                    tmpEntity.setPackageName(entity.getPackageName());
                    tmpEntity.setPaths(paths);
                    // A new object is added, so the config entries in packageToEntity keep their
                    // unprefixed paths.
                    entities.add(tmpEntity);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void collectSelectedData(DataType dataType, Map<String, List<DataItem>> allData) {
        storeSelectedIds(dataType, allData, selectedPackages);
    }

    public void storeSelectedIds(DataType dataType, Map<String, List<DataItem>> allData, List<String> selectedPkgNames) {
        Map<String, List<Object>> pkgNameToSelectedIds = new HashMap<String, List<Object>>();
        // Example: selected [a, b] with allData holding two items under a gives {a: [id1, id2]}. b
        // is left out of the map rather than given an empty list.
        for (String pkgName : selectedPkgNames) {
            List<Object> selectedIds = new ArrayList<Object>();
            List<DataItem> dataItems = allData.get(pkgName);
            if (dataItems != null) {
                for (DataItem item : dataItems) {
                    // Every item under a selected package contributes its ID; items are not
                    // filtered one by one.
                    selectedIds.add(item.getID());
                }
                pkgNameToSelectedIds.put(pkgName, selectedIds);
            }
        }
        DataModelManager.getInstance().putSelected(dataType, pkgNameToSelectedIds);
    }

    /**
     * Builds two sample entries with fixed package names and relative paths and logs them as JSON,
     * in the format readEntitiesFromConfig parses. Any serialization error is ignored.
     */
    public static void logDefaultConfig() {
        List<SdDataEntity> sdEntities = new ArrayList<SdDataEntity>();
        SdDataEntity wechatEntity = new SdDataEntity();
        wechatEntity.setPackageName("com.tencent.mm");
        List<String> paths = new ArrayList<String>();
        paths.add("/Tencent/MicroMsg");
        wechatEntity.setPaths(paths);
        sdEntities.add(wechatEntity);

        SdDataEntity qqEntity = new SdDataEntity();
        qqEntity.setPackageName("com.tencent.mobileqq");
        List<String> paths2 = new ArrayList<String>();
        paths2.add("/Tencent/MobileQQ");
        paths2.add("/Tencent/QQfile_recv");
        paths2.add("/Tencent/QQ_Collection");
        qqEntity.setPaths(paths2);
        sdEntities.add(qqEntity);
        try {
            Logger.log(CommonUtil.toJson(sdEntities));
        } catch (Exception e) {
        }
    }
}

/*
 * Serves own apps whose data is described by a configuration file instead of an agent.
 * loadConfiguration parses a JSON entity list, from the backup copy first and the default copy
 * second, and stores it. getPathList, getPluginInfo and getFileInfos then work from the stored
 * list, turning each configured path into a location and either summing disk usage or building
 * FileInfo records. filterInstalledPackages keeps entities whose app is installed at a high enough
 * version, and initDefaultEntities only logs a built-in list as JSON.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.obtatec.dataghost.data.ownApp.OwnAppEntity;
import com.obtatec.dataghost.data.ownApp.OwnAppPath;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class OwnAppConfigLoader {

    /**
     * Set only through setEntities, which loadConfiguration calls after a successful parse; until
     * then every path lookup finds nothing. OwnAppManager.clear empties it in place.
     */
    private List<OwnAppEntity> entities = new ArrayList<OwnAppEntity>();

    /**
     * isTargetPhone picks the minimum compared: the source version when true, the target version
     * when false. Example: an installed versionCode of 120 against a required 100 is kept, while
     * 90 is dropped without a log line.
     */
    public List<String> filterInstalledPackages(List<OwnAppEntity> entities, boolean isTargetPhone) {
        List<String> installedPackages = new ArrayList<String>();

        for (OwnAppEntity entity : entities) {
            // An entity with an empty package name is logged and skipped.
            if (CommonUtil.isEmpty(entity.getPackageName())) {
                Logger.warn("数据有异常" + entity);
                continue;
            }

            if (CommonUtil.isPackageInstalled(entity.getPackageName(), DataGhostApp.getInstance())) {
                int versionCode = CommonUtil.getPackageVersionCode(entity.getPackageName(),
                        DataGhostApp.getInstance());
                long appVersionCode = isTargetPhone ? entity.getVersionCode_src() : entity.getVersionCode_tar();
                if (versionCode >= appVersionCode) {
                    installedPackages.add(entity.getPackageName());
                }
            } else {
                Logger.warn("此应用没有安装" + entity.getPackageName());
            }
        }
        return installedPackages;
    }

    @SuppressWarnings("unchecked")
    public List<OwnAppEntity> loadConfiguration() {
        // Returned empty when neither file has content or parsing fails; the stored list is then
        // left as it was.
        List<OwnAppEntity> entities = new ArrayList<OwnAppEntity>();

        // The default copy is read only when the backup text is empty.
        String entitysStr = ConfigFileReader.readFromBackup("own_app_configuration.txt");
        if (CommonUtil.isEmpty(entitysStr)) {
            Logger.warn("未能从备份文件中读出数据");
            entitysStr = ConfigFileReader.readFromDefault("own_app_configuration.txt");

            if (CommonUtil.isEmpty(entitysStr)) {
                return entities;
            }
        }

        try {
            // The TypeReference subclass carries the generic List<OwnAppEntity> type, so Jackson
            // builds entity objects instead of plain maps.
            entities = CommonUtil.getObjectMapper().readValue(entitysStr, new OwnAppEntityListType(this));
            Logger.info("配置文件中读出的数据：" + entities);
            setEntities(entities);
            return entities;
        } catch (Exception e) {
            Logger.warn("备份文件中的json数据，转换为entity时失败");
            Logger.e(e);
            return entities;
        }
    }

    public List<OwnAppPath> getPathList(String packageName) {
        for (OwnAppEntity entity : entities) {
            // The first entity with a matching package name wins; a null name matches nothing.
            if ((packageName != null) && (packageName.equals(entity.getPackageName()))) {
                return entity.getPathlist();
            }
        }

        // An unknown or null package gives an empty list, so size and file queries for it return 0
        // and an empty list.
        return new ArrayList<OwnAppPath>();
    }

    /**
     * Only the size is filled in: the summed disk usage of the package's configured paths.
     */
    public PluginInfo getPluginInfo(String packageName) {
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setSize(calcTotalSize(packageName));
        return pluginInfo;
    }

    private long calcTotalSize(String packageName) {
        long totalSize = 0;
        List<OwnAppPath> pathList = getPathList(packageName);
        for (OwnAppPath path : pathList) {
            long pathSize = 0;
            // Shared paths are absolute; the others are relative to the storage root
            if (path.isShared()) {
                pathSize = FileUtils.getDiskUsage(path.getPath(), true);
            } else {
                // The root and the path are joined as plain strings, so relative entries begin
                // with a slash, as in /Pictures/.NoteMedia/photo.
                pathSize = FileUtils.getDiskUsage(StoragePaths.getRootStoragePath() + path.getPath(), false);
            }
            // Example: paths using 1000 and 2500 bytes give a total of 3500.
            totalSize += pathSize;
        }
        return totalSize;
    }

    public List<FileInfo> getFileInfos(String packageName) {
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        List<OwnAppPath> pathList = getPathList(packageName);
        for (OwnAppPath ownAppPath : pathList) {
            FileInfo fileInfo = new FileInfo();
            // Uses the same shared rule as calcTotalSize, so the reported size and the file list
            // cover the same locations.
            if (ownAppPath.isShared()) {
                fileInfo.setPath(ownAppPath.getPath());
            } else {
                fileInfo.setPath(StoragePaths.getRootStoragePath() + ownAppPath.getPath());
            }
            fileInfo.setHidden(ownAppPath.isHidden());
            fileInfo.setShared(ownAppPath.isShared());
            fileInfos.add(fileInfo);
        }
        return fileInfos;
    }

    /**
     * Does nothing; OwnAppManager.handleSendCompleted calls it after notifying the agents.
     */
    public void handleSendCompleted() {
    }

    public List<OwnAppEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<OwnAppEntity> entities) {
        this.entities = entities;
    }

    /**
     * Builds five hard-coded entities and writes them to the log as JSON; the list is not stored,
     * and a serialization failure is ignored.
     */
    public static void initDefaultEntities() {
        List<OwnAppEntity> entities = new ArrayList<OwnAppEntity>();
        addAccountEntity(entities);
        addDeskclockEntity(entities);
        addThemeEntity(entities);
        addNoteEntity(entities);
        addAmiSystemEntity(entities);

        try {
            Logger.warn(CommonUtil.toJson(entities));
        } catch (Exception e) {
        }
    }

    /**
     * Each default builder pairs one package name with its data paths; absolute paths and paths
     * relative to the storage root both appear among them.
     */
    private static void addAccountEntity(List<OwnAppEntity> entities) {
        OwnAppEntity entity = new OwnAppEntity("com.obtatec.account");
        List<OwnAppPath> pathlist = new ArrayList<OwnAppPath>();
        pathlist.add(new OwnAppPath("/data/data/com.obtatec.account/shared_prefs/GNAccount.xml", true, true));
        entity.setPathlist(pathlist);
        entities.add(entity);
    }

    private static void addDeskclockEntity(List<OwnAppEntity> entities) {
        OwnAppEntity entity = new OwnAppEntity("com.android.deskclock");
        List<OwnAppPath> pathlist = new ArrayList<OwnAppPath>();
        pathlist.add(new OwnAppPath("/data/data/com.android.deskclock/databases/alarms.db", true, true));
        entity.setPathlist(pathlist);
        entities.add(entity);
    }

    private static void addThemeEntity(List<OwnAppEntity> entities) {
        OwnAppEntity entity = new OwnAppEntity("com.obtatec.change");
        List<OwnAppPath> pathlist = new ArrayList<OwnAppPath>();
        pathlist.add(new OwnAppPath("/amigo/ThemePark", false, false));
        entity.setPathlist(pathlist);
        entities.add(entity);
    }

    private static void addNoteEntity(List<OwnAppEntity> entities) {
        OwnAppEntity entity = new OwnAppEntity("com.obtatec.note");
        List<OwnAppPath> pathlist = new ArrayList<OwnAppPath>();
        pathlist.add(new OwnAppPath("/Pictures/.NoteMedia/photo", false, false));
        pathlist.add(new OwnAppPath("/Pictures/.NoteMedia/sound", false, false));
        pathlist.add(new OwnAppPath("/Pictures/.NoteMedia/thumbnail", false, false));
        pathlist.add(new OwnAppPath("/data/data/com.obtatec.note/databases/note.db", true, true));
        pathlist.add(new OwnAppPath("/data/data/com.obtatec.note/files", true, false));
        entity.setPathlist(pathlist);
        entities.add(entity);
    }

    private static void addAmiSystemEntity(List<OwnAppEntity> entities) {
        OwnAppEntity entity = new OwnAppEntity("com.obtatec.amisystem");
        List<OwnAppPath> pathlist = new ArrayList<OwnAppPath>();
        pathlist.add(new OwnAppPath("/data/misc/gionee/theme/v3/data.properties", true, true));
        pathlist.add(new OwnAppPath("/data/misc/gionee/theme/zip", true, false));
        pathlist.add(new OwnAppPath("/data/data/com.obtatec.amisystem/databases/launcher.db", true, true));
        pathlist.add(new OwnAppPath("/data/data/com.obtatec.amisystem/shared_prefs/launcherPreference.xml", true, true));
        pathlist.add(new OwnAppPath("/data/data/com.obtatec.amisystem/shared_prefs/com.obtatec.deploy.prefs.xml", true, true)); 
        pathlist.add(new OwnAppPath("/system/app/GN_Graf.gnz", true, true));
        pathlist.add(new OwnAppPath("/system/app/Theme ", true, false));
        entity.setPathlist(pathlist);
        entities.add(entity);
    }
}

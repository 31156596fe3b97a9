/*
 * Supplies own-app data for transfer. It lists the packages in an OwnAppManager type map as
 * OwnAppDataItem entries, and turns each item's plugin file list into send paths by copying or
 * tarring. On the receiving side it unpacks archives and hands the paths to the store's restore
 * calls. getDataStore, getTargetPath and getSourcePath are the hooks a subclass overrides to
 * switch the store and the temp-file layout, and the original paths recorded when sending come
 * back to removeItems as send paths.
 */
package com.obtatec.dataghost.data.ownApp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppManager;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.data.utils.FilePaths;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.data.utils.ShellFileOps;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class OwnAppProvider implements DataProvider {

    /**
     * 90 is the code of 'Z'. OwnAppNameComparator adds 32 to any pinyin initial at or below it, so
     * 'A' (65) becomes 'a' (97).
     */
    public static final int BASE_CODE = 90;

    @Override
    public List<DataItem> loadItems(DataMarker dataMarker) {// 列表加载的地方
        // Only a null marker loads the list; any non-null marker yields null, not an empty list.
        if (dataMarker == null) {
            return loadOwnAppItems();
        }
        return null;
    }

    // 加载自有应用通过插件方式
    private List<DataItem> loadOwnAppItems() {
        Map<String, OwnAppType> packageNameMap = getDataStore().getTypeMap();
        List<DataItem> hasSizeApps = new ArrayList<DataItem>();
        List<DataItem> zeroSizeApps = new ArrayList<DataItem>();
        PackageManager pm = DataGhostApp.getInstance().getPackageManager();
        // The appclone package is skipped. Each package needs plugin info and a PackageInfo,
        // fetched with up to 5 tries, and any exception for one package is logged and drops only
        // that package.
        for (Entry<String, OwnAppType> entry : packageNameMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("com.obtatec.appclone")) {
                continue;
            }
            try {
                PluginInfo pluginInfo = getDataStore().getPluginInfo(entry.getKey(), entry.getValue());
                Logger.debug("own app data pluginInfo = " + pluginInfo.toString());
                PackageInfo packageInfo = CommonUtil.getPackageInfoWithRetry(entry
                        .getKey(), 5);
                // An empty plugin name falls back to the installed app's label.
                String name = CommonUtil.isEmpty(pluginInfo.getName()) ? pm.getApplicationLabel(
                        packageInfo.applicationInfo).toString() : pluginInfo.getName();
                String sourceDir = packageInfo.applicationInfo.sourceDir;

                OwnAppDataItem item = new OwnAppDataItem();
                item.setPackageName(entry.getKey());
                item.setLabel(name);
                item.setPath(sourceDir);
                item.setAppType(entry.getValue());
                item.setVersionCode(CommonUtil.getVersionCodeOf(packageInfo.applicationInfo));
                item.setSize(pluginInfo.getSize());
                // 大小为0的应用放到另一个列表，排在最后
                if(item.getSize() != 0)
                    hasSizeApps.add(item);  // 不为空的app清单
                else
                    zeroSizeApps.add(item);
            } catch (Exception ex) {
                Logger.error("通过packageName加载应用信息出错" + entry.getKey() + "--" + ex);
            }
        }
        // 如果是中文或者英文时进行排序
        if (CommonUtil.isChineseOrEnglishLocale()) {
            // Only the non-zero-size list is sorted, and only in Chinese or English locales.
            // Zero-size apps are then appended in map order.
            Collections.sort(hasSizeApps, new OwnAppNameComparator(this));
        }
        hasSizeApps.addAll(zeroSizeApps);
        
        return  hasSizeApps;
    }

    /**
     * Store hook used by every method here; PrivateOwnAppProvider returns OwnAppFileRestorer
     * instead.
     */
    protected OwnAppManager getDataStore() {
        return OwnAppDataHandler.getInstance();
    }

    // 恢复
    @Override
    public boolean removeItems(List<String> itemIds, Object filterInfo) {//这里是恢复自有应用数据
        // Restores received data rather than deleting anything, and filterInfo must be a List of
        // OwnAppTransportItem. Package name and version come from the last item, so all items are
        // expected to share one package; an empty list passes the initial empty name and version
        // 0. The same paths go to restore, restoreV2 and restoreV3 in that order, and the result
        // is always true.
        List<OwnAppTransportItem> items = (List<OwnAppTransportItem>) filterInfo;
        String packageName = "";
        long versionCode = 0;
        List<PathInfo> pathInfos = new ArrayList<PathInfo>();
        List<String> receivePaths = new ArrayList<String>();
        for (OwnAppTransportItem item : items) {
            String receivePath = item.getReceivePath();// 目标手机路径
            // The archive is deleted only if extraction succeeded. Either way the path is cut at
            // the first ".tar", so /x/files.tar becomes /x/files.
            if (receivePath.endsWith(".tar")) {
                if (ShellFileOps.extractArchive(receivePath)) { // 解压恢复
                    TransferHelper.deleteFile(receivePath);
                }

                receivePath = receivePath.substring(0, receivePath.indexOf(".tar"));
            }
            receivePaths.add(receivePath);
            packageName = item.getPackageName();
            versionCode = item.getVersionCode();
            PathInfo pathInfo = new PathInfo();
            pathInfo.setReceivePath(receivePath);
            // Pairs each local path with the original path recorded in toSendDataBatch.
            pathInfo.setSendPath(item.getOriginalPath());
            pathInfos.add(pathInfo);
        }
        Logger.info("需要恢复的自有应用数据包名packageName=" + packageName + ",versionCode=" + versionCode);
        getDataStore().restore(packageName, receivePaths, versionCode);
        getDataStore().restoreV2(packageName, pathInfos, versionCode);

        String targetPackName = ConnectionStateManager.getInstance().getTargetPackageName();
        getDataStore().restoreV3(packageName, pathInfos, Collections.singletonList(targetPackName), versionCode);
        
        return true;
    }

    @Override
    public List<SendDataInfo> toSendData(List<DataItem> items) throws Exception {
        // Sends each app's installed package file: the path is the sourceDir set at load, the id
        // is the package name, and the size is the plugin-reported size. Items must be
        // OwnAppDataItem.
        List<SendDataInfo> sendDatas = new ArrayList<SendDataInfo>();
        for (DataItem item : items) {
            OwnAppDataItem ownAppItem = (OwnAppDataItem) item;
            sendDatas.add(new SendDataInfo(ownAppItem.getPath(),
                    ownAppItem.getID(), ownAppItem.getSize()));
        }
        return sendDatas;
    }

    /**
     * 发送plugin生成的自有应用数据
     */
    @Override
    public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception {
        List<SendDataInfo> sendInfos = new ArrayList<SendDataInfo>();
        for (DataItem item : items) {
            OwnAppDataItem ownAppItem = (OwnAppDataItem) item;
            String packageName = ownAppItem.getPackageName();
            List<FileInfo> info = getDataStore().getFileInfos(packageName,
                    ownAppItem.getAppType());
            // Files that resolve to null, because there is no root or a copy or tar failed, are
            // skipped without notice. Each kept entry records its original path.
            for (FileInfo fileInfo : info) {
                String sendPath = resolveSendPath(fileInfo.getPath(), fileInfo.isFile(),
                        fileInfo.isSystemData(), packageName);
                if (null != sendPath) {
                    SendDataInfo sendData = new SendDataInfo(sendPath, item.getID());
                    // 把用户数据添加进去
                    sendData.setOriginalPath(fileInfo.getPath());
                    sendInfos.add(sendData);
                }
            }
        }
        return sendInfos;
    }

    /**
     * Returns the path to send, or null on failure. System data needs a root command: a file is
     * copied by shell to getTargetPath, and a directory is tarred with throttling to a path built
     * directly by FilePaths.getOwnAppTarPath, so subclasses don't change that path. User files are
     * sent as they are, and user directories are tarred to getSourcePath. Directory paths must
     * contain a '/'.
     */
    public String resolveSendPath(String path, boolean isFile, boolean isSystem,
            String packageName) {
        boolean flag = false;
        if (isSystem) {
            String rootCommand = RootShell.findRootCommand();
            if (rootCommand != null) {
                if (isFile) {
                    String targetPath = getTargetPath(packageName, path);
                    path = path.startsWith("/") ? path.substring(1) : path;
                    flag = ShellFileOps.copyFileWithShell(path, targetPath, rootCommand);
                    path = targetPath;
                } else {
                    // The leading slash is dropped for the shell; for example,
                    // /data/data/pkg/files tars the entry files from data/data/pkg.
                    String source = path.startsWith("/") ? path.substring(1, path.lastIndexOf("/"))
                            : path.substring(0, path.lastIndexOf("/"));
                    String tarPath = FilePaths.getOwnAppTarPath(packageName,
                            FilePaths.getTempDir(), path);
                    flag = ShellFileOps.compressFilesToTarThrottled(source,
                            tarPath, rootCommand,
                            path.substring(path.lastIndexOf("/") + 1));
                    path = tarPath;
                }
            } else {
                path = null;
            }
        } else {
            if (isFile) {
                // 用户目录下的文件直接发送
                flag = true;
            } else {
                String source = path.substring(0, path.lastIndexOf("/"));
                String tarPath = getSourcePath(packageName, path);
                flag = ShellFileOps.compressFilesToTar(source, path.substring(path
                        .lastIndexOf("/") + 1), tarPath);
                path = tarPath;
            }
        }
        if (flag) {
            return path;
        }
        return null;
    }

    /**
     * Temp-dir file path for copied system files; PrivateOwnAppProvider overrides it.
     */
    protected String getTargetPath(String packageName, String path) {
        return FilePaths.getOwnAppFilePath(packageName, FilePaths.getTempDir(), path);
    }

    /**
     * Temp-dir tar path for user directories; PrivateOwnAppProvider overrides it.
     */
    protected String getSourcePath(String packageName, String path) {
        return FilePaths.getOwnAppTarPath(packageName, FilePaths.getTempDir(), path);
    }

    @Override
    public Counter getCounter() {// 获取自有应用个数 
        // Counts packages in the type map except appclone and those whose plugin size is 0. When
        // no package fails, these are the same packages loadOwnAppItems places before its
        // zero-size tail. Unlike that loop, an exception here is not caught.
        Counter counter = new Counter();
        int packageCount = 0;
        Map<String, OwnAppType> packageNameMap = getDataStore().getTypeMap();
        for (Entry<String, OwnAppType> entry : packageNameMap.entrySet()) {
            PluginInfo pluginInfo = getDataStore().getPluginInfo(entry.getKey(), entry.getValue());
            Logger.info("ceshi entity.getKey() = " + entry.getKey() + "entity.getValue() = " + entry.getValue());
            Logger.info("ceshi pluginInfo.getSize() = " + pluginInfo.getSize());
            packageCount = entry.getKey().equalsIgnoreCase("com.obtatec.appclone")
                    || pluginInfo.getSize() == 0 ? packageCount : packageCount + 1;
        }
        counter.setCount(packageCount);
        Logger.info("ceshi", "系统应用个数  = "+packageCount);
        return counter;
    }

    public void loadPluginInfos() {//加载插件信息
        // Calls getPluginInfo for every package and discards the results, so it matters only for
        // what the store does inside that call.
        Map<String, OwnAppType> packageNameMap = getDataStore().getTypeMap();
        for (Entry<String, OwnAppType> entry : packageNameMap.entrySet()) {
            getDataStore().getPluginInfo(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean removeItem(Object filterInfo) {
        // Reports whether the package named by filterInfo, which must be a String, is installed:
        // true when PackageManager finds it, false when the lookup throws.
        try {
            DataGhostApp.getInstance().getPackageManager().getPackageInfo((String) filterInfo,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
    }
}

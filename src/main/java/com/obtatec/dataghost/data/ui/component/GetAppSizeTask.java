/*
 * Computes disk sizes for a list of app entries, writes them into each AppDataInfo, then
 * broadcasts a completion message. execute picks the package set by dataType and measures each APK
 * by file length in KB. When a root command is available, it runs one `du -sHk` per non-system
 * app's data directory in a single call and matches each output line back to its package by exact
 * path. Results collect in a package-name map of AppSizeVo, which are then copied into matching
 * entries together with SD-card data sizes. Without root, data sizes stay zero.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.app.AppSDDataManager;
import com.obtatec.dataghost.data.app.AppSizeVo;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.plugin.utils.CommandOperations.CommandResult;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.Arith;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 计算app的大小
 */
public class GetAppSizeTask {
    /**
     * Entries whose sizes are filled in by execute; each one is cast to AppDataInfo there.
     */
    private List<IDataInfo> appList = null;
    /**
     * Chooses both the package source in getPackageInfoList and the completion message in execute;
     * only PRIVATE_APP_DATA and APP are handled.
     */
    private DataType dataType = null;

    public GetAppSizeTask(List<IDataInfo> appList, DataType dataType) {
        this.appList = appList;
        this.dataType = dataType;
    }

    /**
     * Runs entirely on the caller's thread, including the shell call and the SD-card directory
     * walks, so it blocks until every size is known.
     */
    public void execute() {
        LogUtil.i("获取app大小开始");
        Map<String, AppSizeVo> appMap = new HashMap<String, AppSizeVo>();

        List<PackageInfo> allPackages = getPackageInfoList();

        List<String> dataCommands = buildDataSizeCommands(allPackages);
        Map<String, Long> apkSizeMap = getApkSizeMap(allPackages);

        CommandResult dataSizeResult = null;

        // An empty root command means no root access: no du runs, dataSizeResult stays null and
        // every data size parses as 0.
        String rootCommand = CommandOperations.getRootCommand();
        if (!TextUtils.isEmpty(rootCommand)) {
            dataSizeResult = CommandOperations.execCommand(dataCommands, true, true, rootCommand);
        }

        // Fills appMap in place, keyed by package name, for non-system packages only.
        getDataSizeMapFromCommandResult(appMap, allPackages, apkSizeMap, dataSizeResult);

        // The try wraps the whole loop, so one failing entry, such as one that is not an
        // AppDataInfo, stops sizing for all entries after it.
        try {
            AppSDDataManager appSDDataManager = new AppSDDataManager();
            for (IDataInfo info : appList) {
                AppDataInfo appInfo = (AppDataInfo) info;
                String packageName = appInfo.getPackageName();
                // Entries for system apps, or for packages not in allPackages, have no map entry
                // and keep whatever sizes they had.
                if (appMap.containsKey(packageName)) {
                    AppSizeVo sizeVo = appMap.get(packageName);
                    // du -k reports kilobytes, so this converts to bytes; for example 2048 KB
                    // becomes 2,097,152 bytes.
                    long dataSize = sizeVo.getDataSize() * 1024L;
                    appInfo.setDataSize(dataSize);
                    appInfo.setSdDataSize(getSdDataSize(appSDDataManager, packageName));
                    // The total uses the entry's own APK size plus data bytes; the SD-card size is
                    // stored separately and is not added in.
                    appInfo.setSize(appInfo.getApkSize() + dataSize);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        LogUtil.i("获取app大小成功");
        // The message matches the package source chosen in getPackageInfoList; any other type
        // sends no message.
        if(dataType == DataType.PRIVATE_APP_DATA){
            ExDispatcher.dispatchMessage(DataMessage.LOAD_PRI_APP_SIZE_COMPELETED);
        }else if(dataType == DataType.APP){
            ExDispatcher.dispatchMessage(DataMessage.LOAD_SIZE_COMPELETED);
        }

    }

    /**
     * Any type other than PRIVATE_APP_DATA or APP returns null.
     */
    private List<PackageInfo> getPackageInfoList() {
        List<PackageInfo> allPackages = null;
        if (dataType == DataType.PRIVATE_APP_DATA) {
            allPackages = EncryptSpaceUtils.getEncryptedPackageInfos();
        } else if (dataType == DataType.APP) {
            allPackages = CommonUtil.getInstalledPackages(PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES);
        }
        return allPackages;
    }

    /**
     * 获取app的sd卡数据总大小
     */
    private long getSdDataSize(AppSDDataManager appSDDataManager, String packageName) {
        // Stays 0 when the manager does not support SD data for this package. A path that throws
        // is logged and skipped, so the remaining paths are still summed.
        long sdDataSize = 0;
        if (appSDDataManager.isSupportSdData(packageName)) {
            List<String> paths = appSDDataManager.getAppSdPaths(packageName);
            for (String path : paths) {
                try {
                    // The app's path is joined to the storage root by plain string concatenation.
                    String srcPath = AmiDataStorage.getRootStorage() + path;
                    File file = new File(srcPath);
                    if (file.exists()) {
                        sdDataSize += FileUtils.getDirectorySize(file);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        }
        return sdDataSize;
    }

    /**
     * 计算所有安装Apk的大小，单位为KB，以apk路径为键
     */
    private Map<String, Long> getApkSizeMap(List<PackageInfo> allApp) {
        // Keyed by APK path rather than package name, so getDataSizeMapFromCommandResult looks
        // sizes up by publicSourceDir. A file whose length is 0, which File.length also reports
        // for a missing file, maps to 0.
        Map<String, Long> apkSizeMap = new HashMap<String, Long>();
        for (PackageInfo app : allApp) {
            String apkPath = app.applicationInfo.publicSourceDir;
            if (!TextUtils.isEmpty(apkPath)) {
                long apkSize = 0;
                File file = new File(apkPath);
                long length = file.length();
                if (length != 0) {
                    // Bytes to KB; for example 5,242,880 bytes gives 5120.0, which is then stored
                    // as a long.
                    double apkSizeDouble = Arith.div(length, 1024.0);
                    apkSize = Arith.convertsToLong(apkSizeDouble);
                }
                apkSizeMap.put(apkPath, apkSize);
            }
        }
        return apkSizeMap;
    }

    private void getDataSizeMapFromCommandResult(Map<String, AppSizeVo> map, List<PackageInfo> allPackages,
            Map<String, Long> apkSizeMap, CommandResult dataSizeResult) {
        // Builds nothing when no APK was measured and no du output exists.
        if (!apkSizeMap.isEmpty() || dataSizeResult != null) {
            List<String> dataSuccessMsg = new ArrayList<String>();
            if (dataSizeResult != null) {
                dataSuccessMsg = dataSizeResult.getSuccessMsg();
            }
            for (PackageInfo packageInfo : allPackages) {
                // System apps are skipped here, just as buildDataSizeCommands issues no du for
                // them, so every data line has a matching package.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String apkPath = packageInfo.applicationInfo.publicSourceDir;
                    String dataPath = packageInfo.applicationInfo.dataDir;
                    long apkSize = 0;
                    long dataSize = 0;
                    Long apkSizeObj = apkSizeMap.get(apkPath);
                    if (apkSizeObj != null) {
                        apkSize = apkSizeObj.longValue();
                    }
                    // Matches the path part of each du line exactly, so a path that is a prefix
                    // of another app's path does not pick up that app's number.
                    for (String msg : dataSuccessMsg) {
                        if (dataPath.equals(msg.trim().replaceFirst("^\\d+\\s+", ""))) {
                            // getNumbers takes the first digit run, so the line
                            // "1234\t/data/data/pkg" gives 1234. If several lines match, the last
                            // one wins.
                            dataSize = Long.parseLong(getNumbers(msg));
                        }
                    }
                    AppSizeVo vo = new AppSizeVo();
                    vo.setApkSize(apkSize);
                    vo.setDataSize(dataSize);
                    // Keyed by package name; a package listed twice keeps its last entry.
                    map.put(packageInfo.packageName, vo);
                }
            }
        }
    }

    private List<String> buildApkSizeCommands(List<PackageInfo> allPackages) {
        List<String> commands = new ArrayList<String>();
        for (PackageInfo packageInfo : allPackages) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                String apkPath = packageInfo.applicationInfo.publicSourceDir;
                commands.add("du -sHk " + apkPath);
            }
        }
        return commands;
    }

    /**
     * One command per non-system app. Parsing matches by path, not by position, so the command
     * order does not matter.
     */
    private List<String> buildDataSizeCommands(List<PackageInfo> allPackages) {
        List<String> commands = new ArrayList<String>();
        for (PackageInfo packageInfo : allPackages) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String dataPath = packageInfo.applicationInfo.dataDir;
                commands.add("du -sHk " + dataPath);
            }
        }
        return commands;
    }

    /**
     * 通过du命令得到程序的APK大小，单位为KB.
     */
    @SuppressWarnings("unused")
    private long getApkSizeByCommand(PackageInfo packageInfo) {
        String apkPath = packageInfo.applicationInfo.publicSourceDir;
        return getSize(apkPath, true);
    }

    /**
     * 通过du命令得到程序的data大小，单位为KB.
     */
    @SuppressWarnings("unused")
    private long getDataSizeByCommand(PackageInfo packageInfo) {
        String dataPath = packageInfo.applicationInfo.dataDir;

        return getSize(dataPath, true);
    }

    private long getSize(String path, boolean isNeedRoot) {
        String command = " du -sHk " + path;
        String[] commands = {
            command
        };
        CommandResult commandResult = CommandOperations.execCommand(commands, isNeedRoot, true);
        List<String> resultSuccessMessage = commandResult.getSuccessMsg();
        long parseLong = 0;
        if (!resultSuccessMessage.isEmpty()) {
            String resultMessageStr = commandResult.getSuccessMsg().get(0);
            String sizeStr = getNumbers(resultMessageStr);
            parseLong = Long.parseLong(sizeStr);
        }
        return parseLong;
    }

    /**
     * Returns the first run of digits, or "0" when there is none, so the callers' Long.parseLong
     * always gets digits.
     */
    private String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "0";
    }

}

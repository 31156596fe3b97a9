/*
 * Backs up and restores installed Android apps. Backup returns a map with the APK source path
 * under "apk". When a root command is set and the package is whitelisted, it also stores a tar of
 * the private data directory under "value". Shared-storage data tars go under "sdvalue" plus an
 * index. Restore optionally uninstalls and reinstalls the APK, extracts the data tar as root, then
 * runs restorecon and chowns the data to the app's new uid. The data tar, install, restorecon and
 * chown steps first call needWait, which shares lastExecuteTime to space them about a second
 * apart. Busybox from the app's files directory replaces system tar on non-AOSP builds and
 * replaces chown when system chown is unsupported.
 */
package com.obtatec.dataghost.data.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.dataghost.data.utils.FilePaths;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.data.utils.LastModifiedComparator;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.data.utils.ShellFileOps;
import com.obtatec.dataghost.data.utils.TarUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceVersion;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A null or empty rootCommand disables private-data backup and makes restoreApp return false at
 * once.
 */
public class AppBackupRestoreExecutor implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Root directory from which FilePaths derives the per-app folders and tar file paths.
     */
    private String path;

    /**
     * Passed to RootShell.runCommandsInShell for every private-data, install, chown and ls
     * command.
     */
    String rootCommand = null;
    /**
     * Millisecond time of the last needWait call that did not ask for a wait; starting at 0 means
     * the first call never waits.
     */
    long lastExecuteTime = 0;

    public AppBackupRestoreExecutor(String path, String rootCommand) {
        this.path = path;
        this.rootCommand = rootCommand;
    }

    /**
     * Any failure of the package lookup propagates as NameNotFoundException; later failures are
     * only logged and simply leave their keys out of the map.
     */
    public Map<String, String> backupApp(String packageName) throws NameNotFoundException {
        Map<String, String> appAndDatanames = new HashMap<String, String>();
        // Package lookup is retried up to 5 times before giving up.
        PackageInfo pack = CommonUtil.getPackageInfoWithRetry(packageName, 5);
        String apkPath = pack.applicationInfo.sourceDir;
        Logger.logDebug("备份应用apk路径" + apkPath);
        // The APK path is recorded before any permission check, so even a rootless backup returns
        // the installer location.
        appAndDatanames.put("apk", apkPath);
        if (!TextUtils.isEmpty(rootCommand)) {
            if (AppWhiteListManager.getInstance().isInWhiteList(packageName)) {
                // The shared parent directory must exist before the per-package directory is
                // created under it.
                createBackupDirParent();
                createBackupDir(packageName);
                // 创建并备份tar包
                boolean backupAppData = doBackupAppData(pack);
                if (backupAppData) {
                    Logger.logDebug("备份应用数据成功");
                    // The tar path is rebuilt from the same package name and root that
                    // doBackupAppData used, so it names the file just checked to exist.
                    String tarPath = FilePaths.getTarPath(pack.packageName, path);
                    appAndDatanames.put("value", tarPath);
                } else {
                    Logger.logError("备份应用数据失败");
                }
            } else {
                Logger.logDebug("packageName = " + packageName + " 不属于白名单应用");
            }
        } else {
            Logger.logDebug("由于没有权限，不进行应用数据备份");
        }

        // Shared-storage backup does not depend on the root or whitelist checks above and uses a
        // shell call that does not take rootCommand.
        if (DataGhostEnv.supportSdData) {
            // 判断是否包含sd卡的应用数据
            AppDataManager manger = new AppDataManager();
            if (manger.containsPackage(packageName)) {
                Logger.logInfo("应用" + packageName + "支持sd卡数据");
                List<String> sdDataPath = manger.getSdDataPaths(packageName);
                for (int i = 0; i < sdDataPath.size(); i++) {
                    if (doBackupAppSdData(packageName, sdDataPath.get(i))) {
                        Logger.logDebug("备份应用sd卡数据成功,sdDataPath=" + sdDataPath.get(i));
                        String sdTarPath = FilePaths.getTarPathFromSegments(packageName, path,
                                sdDataPath.get(i));
                        // The key uses the list index, so a failed entry leaves a gap: if entry 1
                        // fails, the map holds sdvalue0 and sdvalue2.
                        appAndDatanames.put("sdvalue" + i, sdTarPath);
                    } else {
                        Logger.logError("备份应用sd卡数据失败");
                    }
                }
            }
        }

        return appAndDatanames;
    }

    /**
     * Synchronized on this instance so concurrent backups do not race on creating the common app
     * root directory.
     */
    private synchronized void createBackupDirParent() {
        FileUtils.createDirectoryIfMissing(FilePaths.getAppRootDir(path));
    }

    private void createBackupDir(String packageName) {
        FileUtils.ensureDirectory(FilePaths.getAppDir(packageName, path));
    }

    /**
     * Returns true only when tar exits with 0 and the tar file exists afterwards.
     */
    private boolean doBackupAppData(PackageInfo pack) {
        // If the last recorded step was under a second ago, sleep one second; an interrupt is
        // logged and the backup continues.
        if (needWait()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Logger.e(e);
            }
        }
        // Dropping the leading slash makes tar store relative member names, e.g.
        // "/data/data/com.x" becomes "data/data/com.x".
        String appPath = pack.applicationInfo.dataDir.substring(1);
        String tarPath = FilePaths.getTarPath(pack.packageName, path);

        String command;
        // The busybox form archives the whole data directory but excludes lib and cache.
        if (!DataGhostApp.isAosp()) { // 如果非AOSP系统，需要使用busybox bak应用数据
            command = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox" + " tar -cf " + shellQuote(tarPath) + " " + shellQuote(appPath)
                    + " --exclude=lib --exclude=cache";
            CommonUtil.grantBusyboxExecutable();
        } else {
            // 按子目录分别打包
            Iterable<String> dataSubDirs = getDataSubDires(appPath);
            StringBuilder subAppPaths = new StringBuilder();
            for (String subDir : dataSubDirs) {
                subAppPaths.append(shellQuote(appPath + "/" + subDir)).append(" ");
            }
            command = "tar -cf " + shellQuote(tarPath) + " " + subAppPaths.toString();
        }

        // 数据打包到tar包中
        String[] tarCommands = {command};
        boolean retValue = RootShell.runCommandsInShell(tarCommands, true, true, rootCommand)
                .getResult() == 0;

        if (retValue) {
            boolean exist = isFileExist(tarPath);
            if (exist) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The parent part of sdDataPath is resolved to an existing storage location and tarred with
     * -C, so the archive holds only the last segment. For example, "/Android/data/com.x" yields
     * the member "com.x". sdDataPath must contain a '/', since substring(0, -1) would throw.
     */
    private boolean doBackupAppSdData(String packageName, String sdDataPath) {
        String srcPath = getSrcPath(sdDataPath.substring(0, sdDataPath.lastIndexOf("/")));
        if (srcPath == null) {
            return false;
        }

        String tarPath =
                FilePaths.getTarPathFromSegments(packageName, path, sdDataPath);
        String command = "tar cf " + tarPath + " -C " + srcPath + " "
                + sdDataPath.substring(sdDataPath.lastIndexOf("/") + 1);

        // 打包sd卡数据
        if (!DataGhostApp.isAosp()) {// 如果非AOSP系统，需要使用busybox bak应用数据
            command = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox" + " " + command;
            CommonUtil.grantBusyboxExecutable();
        }
        String[] tarCommand = {command};

        // 备份应用sd卡的数据
        boolean retValue = RootShell.runCommandArray(tarCommand, false).getResult() == 0;

        if (retValue) {
            boolean exist = isFileExist(tarPath);
            if (exist) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Prefixes srcPar with each storage root and keeps the candidates that exist. It returns null
     * for none and the single match for one. For two, it picks the one whose directory, or failing
     * that, whose first sorted entry, was modified later.
     */
    private String getSrcPath(String srcPar) {
        String srcPath = null;
        Iterable<String> storageRootPaths = StoragePaths.getStorageRootPaths();

        List<String> existDirPathSegments = new ArrayList<String>();
        for (String segment : storageRootPaths) {
            String privateExtStoragePath = segment + srcPar;
            File file = new File(privateExtStoragePath);
            if (file.exists()) {
                existDirPathSegments.add(privateExtStoragePath);
            }
        }

        // Reaching this branch means srcPar exists under no storage root, so the caller skips this
        // data path.
        if (CommonUtil.isEmpty(existDirPathSegments)) {
            Logger.logError("内部存储器和sd卡中均没有数据" + srcPar);
            return null;
        } else if (existDirPathSegments.size() == 1) {
            return existDirPathSegments.get(0);
        } else if (existDirPathSegments.size() == 2) {// 如果内部存储和sd卡都有数据,选择数据更新的那一个
            String privateExtStoragePath0 = existDirPathSegments.get(0);
            String privateExtStoragePath1 = existDirPathSegments.get(1);
            File file0 = new File(privateExtStoragePath0);
            File file1 = new File(privateExtStoragePath1);

            if (file0.lastModified() > file1.lastModified()) {
                return privateExtStoragePath0;
            } else if (file0.lastModified() < file1.lastModified()) {
                return privateExtStoragePath1;
            } else {
                File[] file0Files = new File(privateExtStoragePath0).listFiles();
                // Arrays.asList is backed by the array, so this sorts file0Files in place; which
                // end is newest depends on LastModifiedComparator.
                Collections.sort(Arrays.asList(file0Files), new LastModifiedComparator());

                File[] file1Files = new File(privateExtStoragePath1).listFiles();
                Collections.sort(Arrays.asList(file1Files), new LastModifiedComparator());

                if (file0Files[0].lastModified() > file1Files[0].lastModified()) {
                    return privateExtStoragePath0;
                } else if (file0Files[0].lastModified() < file1Files[0].lastModified()) {
                    return privateExtStoragePath1;
                }
            }
        }

        // Reached on a full tie or when more than two roots match; returns the external storage
        // directory without its leading slash, plus srcPar.
        srcPath = Environment.getExternalStorageDirectory().toString().substring(1) + srcPar;
        return srcPath;
    }

    private boolean isFileExist(String tarPath) {
        File file = new File(tarPath);
        return file.exists();
    }

    /**
     * Returns true when the previous recorded time is 1 to 999 ms ago, and does not update it
     * then. Example: lastExecuteTime 10000, now 10400 gives interval 400, so it returns true; a
     * later call at 11500 gives 1500, returns false and records 11500.
     */
    private boolean needWait() {
        long now = System.currentTimeMillis();
        long interval = now - lastExecuteTime;
        if (interval > 0 && interval < 1000) {
            return true;
        }
        lastExecuteTime = now;
        return false;
    }

    /**
     * 
     * @param packageName 待还原的应用
     * @param apkPath 待还原应用的安装包路径
     * @param dataPath 待还原应用的数据(tar包)路径
     */
    public boolean restoreApp(String packageName, String apkPath, String dataPath) {

        // Without a root command neither the APK nor any data is restored.
        if (TextUtils.isEmpty(rootCommand)) {
            Logger.logError("没有root权限，停止静默安装应用：" + packageName);
            return false;
        }

        boolean needInstall = true;

        // An installed app is normally uninstalled first so the backed-up APK replaces it.
        if (isAppInstalled(packageName)) {
            needInstall = true;
            List<String> testInstall = Arrays.asList(new String[] {"cn.xender", "com.gameloft.android.GloftANPH"});
            // For these two packages on Android N or later, the installed copy is kept if its
            // versionCode is at least the archive's. Any exception while comparing leaves
            // needInstall true.
            if (testInstall.contains(packageName) && !CommonUtil.isBelowAndroidN()) {
                try {
                    PackageManager mPackageManager = DataGhostApp.getAppContext().getPackageManager();
                    PackageInfo appInfo = mPackageManager.getPackageInfo(packageName, 0);
                    PackageInfo packageInfo = mPackageManager.getPackageArchiveInfo(apkPath,
                            PackageManager.GET_ACTIVITIES);
                    // Example: installed 120 against archive 118 sets needInstall false, so both
                    // uninstall and install are skipped and only data is restored.
                    if (appInfo.versionCode < packageInfo.versionCode) {
                        needInstall = true;
                    } else {
                        needInstall = false;
                    }
                } catch (Exception e) {
                }
            }
            if (needInstall) {
                Logger.logDebug(packageName + "已安装，先卸载该应用");
                boolean uninstall = doUninstallApplication(packageName);
                if (!uninstall) {
                    Logger.logDebug(packageName + "应用卸载失败");
                    return false;
                }
            }
        }

        // 安装应用
        boolean installApk = true;
        // installApk stays true when installation was skipped, letting data restore proceed.
        if (needInstall) {
            installApk = doInstallApk(apkPath, packageName);
        }

        if (!installApk) {
            Logger.logDebug(packageName + "应用apk恢复失败，并终止应用数据的恢复");
            return false;
        }

        // 恢复应用数据
        if (TextUtils.isEmpty(dataPath)) {
            Logger.logDebug(packageName + "没有数据文件，终止应用数据恢复");
            return true;
        } else {
            // A non-whitelisted package still counts as restored; only its data is skipped.
            if (AppWhiteListManager.getInstance().isInWhiteList(packageName)) {
                // 解压
                boolean doUncompressTar = doRestoreAppData(dataPath, packageName);
                if (!doUncompressTar) {
                    Logger.logDebug(packageName + "应用数据恢复失败");
                    return false;
                }
            } else {
                Logger.logDebug(packageName + "不属于白名单应用");
            }
            return true;
        }
    }

    /**
     * Results of individual restores are ignored; the parameter name hides the path field inside
     * this method.
     */
    public void restoreAppSdData(List<String> sdPath) {
        for (String path : sdPath) {
            doRestoreAppSdData(path);
        }
    }

    /**
     * Returns false when the tar is missing, extraction fails or ownership cannot be changed.
     */
    private boolean doRestoreAppData(String tarPath, String packageName) {
        if (!FileUtils.isFileExist(tarPath)) {
            return false;
        }

        if (needWait()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Logger.e(e);
            }
        }

        // No -C is given, so the relative member names written at backup are resolved against the
        // root shell's working directory.
        String command = "tar -xf " + shellQuote(tarPath);
        if (!DataGhostApp.isAosp()) { // 如果非AOSP系统，需要使用busybox bak应用数据
            command = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox" + " " + command;
            CommonUtil.grantBusyboxExecutable();
        }

        boolean retValue = RootShell.runCommandsInShell(new String[] {command}, true, true,
                rootCommand).getResult() == 0;

        if (!retValue) {
            return false;
        }
        // 进行文件的上下文关联恢复,确保还原后文件能够被应用正常使用
        // 不考虑restoreCon操作是否成功
        restorecon(packageName);

        if (changeOwner(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the destination from the tar file name by dropping the first "_" segment and
     * joining the rest with "/" under the sdcard path. For example, "a_Android_data_com.x" gives
     * sdcard/Android/data/com.x, and the archive is extracted into its parent sdcard/Android/data.
     */
    private boolean doRestoreAppSdData(String tarPath) {
        if (!FileUtils.isFileExist(tarPath)) {
            return false;
        }

        String sdcard = StoragePaths.getSdcardPath();
        String[] split = new File(tarPath).getName().split("_");
        StringBuffer buffer = new StringBuffer();
        buffer.append(sdcard);
        if (split.length > 1) {
            for (int i = 0; i < split.length; i++) {
                if (i > 0) {
                    buffer.append("/").append(split[i]);
                }
            }
        }
        String targetPath = buffer.toString();
        String parent = targetPath.substring(0, targetPath.lastIndexOf("/"));
        File parentFile = new File(parent);
        // The mkdirs result is only logged; extraction is attempted either way.
        if (!parentFile.exists() && parentFile.mkdirs()) {
            Logger.logInfo("mkdirs");
        }

        Logger.logInfo("恢复应用SD卡数据，从" + tarPath + "  恢复到  " + parent);

        try {
            // Extraction runs in-process through TarUtils, not in a root shell.
            TarUtils.untarToPath(tarPath, parent);
            return true;
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * Gives the package's data directory to its current uid. Below Android N the whole directory
     * is chowned recursively. Otherwise each listed subdirectory is chowned recursively, stopping
     * at the first failure, and then the directory itself non-recursively. An unknown package
     * returns false.
     */
    private boolean changeOwner(String packageName) {
        try {
            if (needWait()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    Logger.e(e);
                }
            }
            int uid = CommonUtil.getUidByPackageName(packageName);
            String dataDir = CommonUtil.getDataDirByPackageName(packageName);
            boolean belowAndroidN = CommonUtil.isBelowAndroidN();
            if (belowAndroidN) {
                // 递归修改整个数据目录的所有者
                return changeOwner(uid, dataDir, true);
            } else {
                // 获取所有子目录一个个进行递归修改
                Iterable<String> dataSubDirs = getDataSubDires(dataDir);
                for (String subDir : dataSubDirs) {
                    boolean changeOwner = changeOwner(uid, dataDir + "/" + subDir, true);
                    if (!changeOwner) {
                        return false;
                    }
                }

                // 数据目录本身不递归修改
                return changeOwner(uid, dataDir, false);
            }
        } catch (NameNotFoundException e) {
            Logger.e(e);
        }
        return false;
    }

    /**
     * The busybox fallback always adds -R, so the non-recursive case also recurses when system
     * chown is unsupported.
     */
    private boolean changeOwner(int uid, String dataDir, boolean isRecursive) {
        String command = null;
        if (isRecursive) {
            command = "chown -R " + uid + ":" + uid + " " + shellQuote(dataDir);
        } else {
            command = "chown " + uid + ":" + uid + " " + shellQuote(dataDir);
        }

        if (!DataGhostApp.supportsSystemChown()) { // 系统chown不可用时，需要使用busybox
            // chown -R uid:uid dataDir
            command = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox" + " chown -R " + uid + ":" + uid + " " + shellQuote(dataDir);
            CommonUtil.grantBusyboxExecutable();
        }

        String[] commands = {command};
        return RootShell.runCommandsInShell(commands, true, true, rootCommand).getResult() == 0;
    }

    /**
     * The -h flag makes chown change symbolic links themselves instead of their targets; the
     * busybox form drops -h.
     */
    private boolean changeOwner(int uid, String dataDir) {
        String command = "chown -R -h " + uid + ":" + uid + " " + shellQuote(dataDir);

        if (!DataGhostApp.supportsSystemChown()) { // 系统chown不可用时，需要使用busybox
            // chown -R uid:uid dataDir
            command = DataGhostApp.getAppContext().getFilesDir().getAbsolutePath()
                    + "/busybox" + " chown -R " + uid + ":" + uid + " " + shellQuote(dataDir);
            CommonUtil.grantBusyboxExecutable();
        }

        String[] commands = {command};
        return RootShell.runCommandsInShell(commands, true, true, rootCommand).getResult() == 0;
    }

    /**
     * Starts RestoreconThread with this executor and waits a fixed 2 seconds without joining it,
     * so the relabeling may still be running when this returns true.
     */
    private boolean restorecon(String packageName) {
        try {
            if (!DeviceVersion.needRestorecon()) {
                Logger.logInfo("手机系统较低不需要执行restorecon");
                return true;
            }
            if (needWait()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    Logger.e(e);
                }
            }

            new RestoreconThread(this, packageName).start();
            Thread.sleep(2000);
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
        return true;
    }

    /**
     * Each output line of ls run as root is taken as one entry name; an empty listing makes
     * callers do nothing per entry.
     */
    private List<String> getDataSubDires(String dataDir) {
        String command = "ls " + shellQuote(dataDir);
        String[] commands = {command};
        return RootShell.runCommandsInShell(commands, true, true, rootCommand).getOutput();
    }

    /**
     * Wraps the argument in single quotes and rewrites each embedded quote as '\'' so the shell
     * sees one literal word. For example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 
     * @param apkPath apk文件路径
     * @param packageName 应用包名
     */
    public boolean doInstallApk(String apkPath, String packageName) {
        // A missing APK fails before any wait or install attempt.
        if (!FileUtils.isFileExist(apkPath)) {
            return false;
        }

        if (needWait()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Logger.e(e);
            }
        }

        int errorCode = 1;
        boolean isSystemApp =
                ShellFileOps.isSystemApp(DataGhostApp.getAppContext(), DataGhostApp.getAppContext().getPackageName());
        // When this app is itself a system app, it installs through ShellFileOps without the root
        // shell. Otherwise it runs "pm install -r", which replaces an existing install.
        if (isSystemApp) {// 新机为系统应用时静默安装
            errorCode =
                    ShellFileOps.installApkSilently(DataGhostApp.getAppContext(), apkPath);
        } else {
            // 执行安装,是否覆盖使用-r选项来进行(如果系统中有该应用,覆盖,没有则安装)
            String commands = "pm install -r " + shellQuote(apkPath);

            String[] installCommands = {commands};
            errorCode = RootShell.runCommandsInShell(installCommands, true, true, rootCommand)
                    .getResult();
        }
        if (errorCode != 0) {
            return false;
        }

        // A zero exit code is not trusted alone; the package must also resolve to a uid.
        boolean installSuccess = ifAppInstallSuccess(packageName);
        if (installSuccess) {
            return true;
        } else {
            return false;
        }
    }

    private boolean ifAppInstallSuccess(String packageName) {
        try {
            CommonUtil.getUidByPackageName(packageName);
            return true;
        } catch (NameNotFoundException e) {
            Logger.logError("应用" + packageName + "可能没有安装成功，因为uid无法获取到，e=" + e.toString());
            return false;
        }
    }

    /**
     * Runs through a call that does not take rootCommand; the package name is passed unquoted.
     */
    private boolean doUninstallApplication(String packageName) {
        String command = "pm uninstall " + packageName;
        String[] commands = {command};
        return RootShell.runCommandArrayWithOptions(commands, true, true).getResult() == 0;
    }

    /**
     * Returns 0 when the package is not installed.
     */
    private int getInstalledAppVersionCode(String packageName) {
        int versionCode = 0;
        PackageInfo packageInfo = getPackageInfoByPackageName(packageName);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    private boolean isAppInstalled(String packageName) {
        return getPackageInfoByPackageName(packageName) != null;
    }

    /**
     * Fetches the full installed-package list (retry argument 5) on each call and scans it
     * linearly; returns null when no entry matches.
     */
    private PackageInfo getPackageInfoByPackageName(String packageName) {
        List<PackageInfo> installedPackages =
                CommonUtil.getInstalledPackages2(5);
        for (PackageInfo packageInfo : installedPackages) {
            if (packageName.equals(packageInfo.packageName)) {
                return packageInfo;
            }
        }
        return null;
    }
}

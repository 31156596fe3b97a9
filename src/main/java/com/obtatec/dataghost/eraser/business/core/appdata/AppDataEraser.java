/*
 * Acts as the app-data module in the manager's list of cleaning tasks, and a separate runner
 * thread calls each of scan, delete and erase with its own callback. scan reports a ModuleInfo
 * whose count is the number of selected installed packages plus the number of writable files
 * found. delete reports the number of packages that got an rm command, in the size field. The scan
 * callback is kept in a field so that the recursive directory walk can report progress without
 * passing it down. erase and cancelErase both work through one internal SdCardTask.
 */
package com.obtatec.dataghost.eraser.business.core.appdata;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.sdcard.SdCardTask;
import com.obtatec.dataghost.eraser.business.core.stats.ModuleInfo;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.business.core.filter.AppKeywordList;
import com.obtatec.dataghost.eraser.business.core.filter.PackageWhitelist;
import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;
import com.obtatec.dataghost.eraser.business.media.root.RootChecker;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Cleaning task for per-app data. scan counts the selected packages, then adds writable files
 * under keyword-named folders on each storage path. delete empties each selected package's
 * directory under DATA_DIR in one batched root call. erase fills space under DATA_DIR.
 */
public class AppDataEraser extends CleanTask {
    public static final String DATA_DIR = "/data/data";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, passed to fillSpace as its size argument.
     */
    private static final long CACHE_SIZE_LIMIT = 5 * 1024 * 1024;
    /**
     * One ModuleInfo is reused by scan and delete; the same object goes to each callback and is
     * then changed further.
     */
    private ModuleInfo result = new ModuleInfo();
    /**
     * Running total of selected packages and writable files; countFiles and scanDir both add to
     * it, and updateResult copies it into result.
     */
    private long fileCount;
    /**
     * Set only by cancelDelete() and never cleared, and read only by delete().
     */
    private boolean cancelled = false;
    private TaskCallback callback;
    /**
     * This eraser's own SdCardTask, separate from the one in the manager's list; it does the space
     * filling for erase and is the one cancelErase reaches.
     */
    private SdCardTask cacheEraser = new SdCardTask();

    @Override
    public void scan(TaskCallback callback) {
        // Stored before scanning because scanDir reports progress through this field.
        this.callback = callback;
        // Packages are counted before files are added, so every progress report from scanDir
        // already includes the package count.
        countFiles();
        scanPaths();
        updateResult();
        callback.onResult(result);
    }

    @Override
    public void delete(TaskCallback callback) {
        try {
            long startTime = System.currentTimeMillis();
            List<PackageInfo> appList = DataGhostApp.getInstance().getPackageManager()
                    .getInstalledPackages(PackageManager.GET_INSTRUMENTATION);

            ListIterator<PackageInfo> iterator = appList.listIterator();
            ArrayList<String> subCommands = new ArrayList<String>();
            long count = 0;
            // The cancel flag is checked once per package before it is queued; after it is set no
            // more packages are added, but commands already queued still run below.
            while (iterator.hasNext() && !cancelled) {
                PackageInfo packageInfo = iterator.next();
                String packageName = packageInfo.packageName;

                // user apps other than this one, plus the listed packages
                if ((!packageName.equals(AppPreferences.getPackageName()) && !AppPreferences
                        .isSystemApp(packageInfo.applicationInfo))
                        || PackageWhitelist.shouldErase(packageName) == false) {
                    // Selection example: a user app other than this one is chosen, and so is a
                    // package that is on PackageWhitelist's list. A system app that is not on that
                    // list is left out.
                    count++;
                    Logger.debug(packageName + "=delete");
                    subCommands.add("rm -rf " + DATA_DIR + "/" + packageName + "/*");
                }
            }

            // All queued commands go out in one root call after the loop; the returned exit code
            // is discarded.
            RootChecker.execCommandsForExitCode(subCommands.toArray(new String[0]));
            // The size field carries the package count, not bytes: 12 selected packages report 12.
            result.setSizeBytes(count);
            result.setType(ErModuleTpye.APP_DATA);
            // A cancelled run sends no progress for this module, though its queued commands have
            // already run.
            if (!cancelled) {
                callback.onProgress(result);
            }
            Logger.debug("er", "删除所有APP_DATA数据总耗时:" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Applies the same selection test as delete, so the scan count matches the number of packages
     * delete would target at that moment.
     */
    @SuppressWarnings("rawtypes")
    private void countFiles() {
        try {
            List<PackageInfo> appList = DataGhostApp.getInstance().getPackageManager()
                    .getInstalledPackages(PackageManager.GET_INSTRUMENTATION);
            ListIterator iterator = appList.listIterator();
            while (iterator.hasNext()) {
                PackageInfo packageInfo = (PackageInfo) iterator.next();
                String packageName = packageInfo.packageName;
                if ((!packageName.equals(AppPreferences.getPackageName()) && !AppPreferences
                        .isSystemApp(packageInfo.applicationInfo))
                        || PackageWhitelist.shouldErase(packageName) == false) {
                    fileCount++;
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void erase(TaskCallback callback) {
        // Only DATA_DIR is handed to fillSpace, and its reports reach the caller's callback
        // directly.
        ArrayList<String> pathList = new ArrayList<String>();
        pathList.add(DATA_DIR);
        cacheEraser.fillSpace(pathList, CACHE_SIZE_LIMIT, callback);
    }

    private void updateResult() {
        result.setType(ErModuleTpye.APP_DATA);
        result.setCount(fileCount);
    }

    private void scanPaths() {
        // Every storage path is joined with every keyword: two paths and eight keywords give
        // sixteen directories to check.
        for (String sdcardPath : AppPreferences.getPaths()) {
            for (String path : AppKeywordList.getNames()) {
                String fullpath = sdcardPath + "/" + path;
                File dir = new File(fullpath);
                scanDir(dir);
            }
        }
    }

    private void scanDir(File dir) {
        // Missing or unwritable directories are skipped together with their whole subtree;
        // listFiles can still return null on an I/O error, hence the check below.
        if (dir.exists() && dir.canWrite()) {
            File[] files = dir.listFiles();

            if (files != null) {
                for (File file : files) {
                    // Writable subdirectories are walked and are not counted themselves; an
                    // unwritable subdirectory fails both tests, so it is neither walked nor
                    // counted.
                    if (file.isDirectory() && file.canWrite()) {
                        scanDir(file);
                    } else if (file.canWrite()) {
                        fileCount++;

                        // report progress every 18 files
                        if (fileCount % 18 == 0) {
                            updateResult();
                            callback.onProgress(result);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void cancelErase(TaskCallback callback) {
        // Only the inner SdCardTask's erase is cancelled, with a null callback.
        cacheEraser.cancelErase(null);
    }

    @Override
    public void cancelDelete(TaskCallback callback) {
        cancelled = true;
    }
}

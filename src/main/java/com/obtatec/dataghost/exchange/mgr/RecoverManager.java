/*
 * Restores the packages received from the other device, either all at once in priority order
 * (recoverAll) or one at a time on a three-thread pool (recoverAsync, through RecoverTask). One
 * lazily created instance holds the pool and a progress throttle; all other state lives in
 * ModelRegistry's file and receive models. Each stage writes a RecoverStatus or progress field to
 * the file model and then posts an ExMessage, so listeners read the new value when they handle it.
 * Every path adds to the file model's restored counter and then calls checkAndFinish. Once
 * receiving has finished and that counter equals the received count, finishRecover closes the
 * own-app helpers, marks success and broadcasts actionFinish. SMS that this app cannot write yet
 * is either shown to the user as a prompt or handed back as a pending package.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.app.AppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppFileRestorer;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.ClickThrottle;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecoverManager {
    /**
     * Action of the broadcast sent at the end of finishRecover, so other components learn that the
     * exchange is complete.
     */
    public static final String actionFinish = "action_dataghost_finish";
    /**
     * Size of the fixed pool built in getExecutor, so at most three packages restore at the same
     * time through recoverAsync.
     */
    private static final int threadPoolSize = 3;

    private static RecoverManager instance = null;
    /**
     * Built on the first recoverAsync call and then reused for every later package.
     */
    private ExecutorService executor;
    /**
     * Built with an interval of 700; beginItem posts a progress update only when isIntervalPassed
     * reports true, while finishItem always posts one.
     */
    private ClickThrottle progressThrottle = new ClickThrottle(700L);

    /**
     * The null check and the creation both happen under the class lock, so concurrent first
     * callers all get the same instance.
     */
    public static RecoverManager getInstance() {
        synchronized (RecoverManager.class) {
            if (instance == null) {
                instance = new RecoverManager();
            }
        }
        return instance;
    }

    private RecoverManager() {

    }

    public void markStatusNil() {
        ModelRegistry.getFileModel().setRecoverStatus(RecoverStatus.NIL);
    }

    /**
     * Writes the status before posting, so a listener handling RECOVER_PREPARE already reads
     * RECOVER_PREPARE.
     */
    public void markPreparing() {
        ModelRegistry.getFileModel().setRecoverStatus(RecoverStatus.RECOVER_PREPARE);
        MessageDispatcher.post(ExMessage.RECOVER_PREPARE);
    }

    /**
     * Example: the received packages include SMS, this is not a system app and not the default SMS
     * app, so the status becomes RECOVER_PROMPT and nothing is restored yet. In every other case,
     * recoverAll runs at once.
     */
    public void startRecover() {
        // SMS can only be written directly by a system app or the default SMS app
        boolean needPrompt = hasSmsData() && !DataGhostApp.isSystemApp() && !CommonUtil.isDefaultSmsApp();
        if (needPrompt) {
            promptRecover();
        } else {
            recoverAll();
        }
    }

    /**
     * Posts the same message as markPreparing; listeners tell a prompt from plain preparation only
     * by the status written just before.
     */
    public void promptRecover() {
        ModelRegistry.getFileModel().setRecoverStatus(RecoverStatus.RECOVER_PROMPT);
        MessageDispatcher.post(ExMessage.RECOVER_PREPARE);
    }

    /**
     * Private SMS counts as plain SMS when the encryption space is off, because recoverPackage
     * then restores it as its swapped, ordinary type. An empty package list returns false.
     */
    public boolean hasSmsData() {
        List<TransportPackage> packList = ConnectionStateManager.getInstance().getReceivedPackages();
        for (TransportPackage pack : packList) {
            if (pack.getDataType() == DataType.SMS) {
                return true;
            } else if (pack.getDataType() == DataType.PRIVATE_SMS
                    && !EncryptSpaceUtils.isEncryptionspaceEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized on the instance, so two recoverAll calls never interleave. A failure in one
     * package is logged and the loop moves on to the next package.
     */
    public synchronized void recoverAll() {
        List<TransportPackage> items = ConnectionStateManager.getInstance().getReceivedPackages();
        Logger.info("执行恢复开始，恢复数目：" + items.size());
        // With nothing received, no status changes; only the finish check runs, and it passes only
        // if receiving has finished with a matching count.
        if (items.size() == 0) {
            checkAndFinish();
            return;
        }
        try {
            // Switches to RECOVERING_DATA only if an earlier recoverAsync has not already done so,
            // which avoids posting the begin messages twice.
            ensureRecovering();
            // RestorePriorityComparator, which is given this manager, decides the order of the
            // list in place before any restore starts.
            Collections.sort(items, new RestorePriorityComparator(this));
            // APP packages are counted first so the total is known before the first progress
            // value. Example: five packages, three of them APP, give a total of 3, and the done
            // value then goes 1, 2, 3.
            int appCount = 0;
            for (TransportPackage item : items) {
                if (item.getDataType() == DataType.APP) {
                    appCount++;
                }
            }
            int appIndex = 0;
            ModelRegistry.getFileModel().setItemTotal(DataType.APP, appCount);

            for (TransportPackage item : items) {
                try {
                    if (item.getDataType() == DataType.APP) {
                        // Pre-increment: the first app is reported as done 1 before its restore
                        // starts.
                        ModelRegistry.getFileModel().setItemDone(DataType.APP, ++appIndex);
                    }
                    recoverPackage(item);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        // Adds every package, failed ones included, so the counter can still reach the received
        // count. RecoverTask adds one per task to this same counter.
        ModelRegistry.getFileModel().addCounter(items.size());
        Logger.info("特殊类型恢复后完成" + ModelRegistry.getFileModel().getCounter());
        checkAndFinish();
    }

    /**
     * Package-private so that RecoverTask can call it after each package.
     */
    final void checkAndFinish() {
        if (isAllRestored()) {
            finishAndClear();
        }
    }

    private void ensureRecovering() {
        if (!RecoverStatus.isRecovering(ModelRegistry.getFileModel().getRecoverStatus())) {
            beginDataRecover();
        }
    }

    /**
     * Marks the package's type as current, then restores it. Own-app types are grouped by package
     * name and return early, with no file deletion and no finishPackageType. Other types are
     * restored from their received file paths.
     */
    public void recoverPackage(TransportPackage pack) throws Exception {
        beginPackageType(pack);
        DataType dataType = pack.getDataType();
        if (dataType == DataType.OWNAPP || dataType == DataType.PRIVATE_OWNAPP) {
            List<TransportItem> items = pack.getTransportItemList();
            // Both maps use the same keys and are filled in the same order. Example: items A(p1),
            // B(p2), C(p1) give p1 → [pathA, pathC] with [A, C], and p2 → [pathB] with [B]. Items
            // with an empty package name are dropped.
            Map<String, List<String>> apkDataList = new HashMap<String, List<String>>();
            Map<String, List<TransportItem>> apkPackItemList = new HashMap<String, List<TransportItem>>();
            for (TransportItem item : items) {
                OwnAppTransportItem appItem = (OwnAppTransportItem) item;
                String packName = appItem.getPackageName();
                if (!CommonUtil.isEmpty(packName)) {
                    if (!apkDataList.containsKey(packName)) {
                        apkDataList.put(packName, new ArrayList<String>());
                    }
                    apkDataList.get(packName).add(appItem.getReceivePath());

                    if (!apkPackItemList.containsKey(packName)) {
                        apkPackItemList.put(packName, new ArrayList<TransportItem>());
                    }
                    apkPackItemList.get(packName).add(item);
                }
            }
            // One provider serves every group, one restore call per package name; HashMap
            // iteration gives the groups no fixed order.
            DataProvider provider = DataFactory.createProvider(dataType);
            for (Map.Entry<String, List<String>> entry : apkDataList.entrySet()) {
                List<String> entryAppDatas = entry.getValue();
                List<TransportItem> transportItems = apkPackItemList.get(entry.getKey());
                provider.restore(entryAppDatas, transportItems);
            }
            return;
        }

        // Every item of the remaining types is cast to FileTransportItem; a failed cast throws out
        // of this method to the caller's catch.
        List<String> paths = collectReceivePaths(pack);
        Logger.debug("需要恢复文件个数：" + paths.size());
        // With the encryption space off, private data is restored as the type that
        // DataType.swapDataType returns. For calls, only the call-item files go on, and the
        // session files are deleted.
        if (DataType.isPrivateData(dataType) && !EncryptSpaceUtils.isEncryptionspaceEnabled()) {
            dataType = DataType.swapDataType(dataType);
            if (dataType == DataType.CALL) {
                paths = splitPrivateCallFiles(paths);
            }
        }
        // Contacts come with their groups' file: their provider restores each file by its name.
        if (dataType.isSystemData() && dataType != DataType.CONTACT) {
            // System types other than contacts pass their paths to the system provider's
            // restoreSystemData.
            DataFactory.createSystemProvider(dataType).restoreSystemData(paths);
        } else {
            // No transport items are passed here, only the paths.
            DataProvider provider = DataFactory.createProvider(dataType);
            provider.restore(paths, null);
        }

        // The check uses the type after any swap. Files of system, private or contact types are
        // deleted once restore returns, and before finishPackageType posts.
        if (dataType.isSystemData() || DataType.isPrivateData(dataType) || dataType.equals(DataType.CONTACT)) {
            deleteFiles(paths);
        }

        finishPackageType(pack);
    }

    /**
     * Example: ".../private_call_items_1" is kept, and ".../private_call_sessions_1" is deleted
     * from disk. A name matching neither is left out of the result and left on disk.
     */
    private List<String> splitPrivateCallFiles(List<String> files) {
        List<String> callFiles = new ArrayList<String>();
        List<String> sessionFiles = new ArrayList<String>();
        for (String path : files) {
            String name = new File(path).getName();
            if (name.contains("private_call_items")) {
                callFiles.add(path);
            } else if (name.contains("private_call_sessions")) {
                sessionFiles.add(path);
            }
        }
        deleteFiles(sessionFiles);
        return callFiles;
    }

    /**
     * One path per item, in list order; each item must be a FileTransportItem.
     */
    private List<String> collectReceivePaths(TransportPackage pack) {
        List<TransportItem> items = pack.getTransportItemList();
        List<String> paths = new ArrayList<String>();
        for (TransportItem item : items) {
            paths.add(((FileTransportItem) item).getReceivePath());
        }
        return paths;
    }

    /**
     * Saves the APK paths of an APP package to preferences through AppDataHandler; packages of any
     * other type are ignored.
     */
    public void recoverAppPaths(TransportPackage pack) {
        if (pack.getDataType() == DataType.APP) {
            List<String> paths = collectReceivePaths(pack);
            AppDataHandler h = new AppDataHandler();
            h.addApkPathsToPreference(paths);
        }
    }

    private void deleteReceivedFiles(TransportPackage pack) {
        List<TransportItem> items = pack.getTransportItemList();
        for (TransportItem item : items) {
            FileTransportItem fileItem = (FileTransportItem) item;
            String path = fileItem.getReceivePath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            if (path.endsWith(".apk") || path.endsWith(".APK")) {
                continue;
            }

            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    Logger.debug("delete");
                }
            }
        }
    }

    private void deleteAmiFolders(List<String> recoverFiles) {
        for (String path : recoverFiles) {
            File file = new File(path);
            File parent = file.getParentFile().getParentFile();
            if (!parent.exists()) {
                return;
            }

            File sdcard = parent.getParentFile();
            if (sdcard.getName().equals("amihuanji")) {
                String parentPath = parent.getAbsolutePath();
                String cmd = "rm -rf " + parentPath;
                Logger.debug("正在删除文件夹：" + parentPath);
                RootShell.runCommandArray(new String[] {cmd}, false);
            }
        }
    }

    /**
     * Files that do not exist are skipped; a failed delete is not reported.
     */
    private void deleteFiles(List<String> files) {
        for (String path : files) {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    Logger.debug("delete");
                }
            }
        }
    }

    /**
     * Pairs each received APK with its data archive. In silent mode each pair is restored through
     * the APP provider, framed by beginItem and finishItem. Otherwise the files are only tidied
     * up. The flag new_received_app_exist is set true after any pair whose silent restore returns
     * false, and after every pair when silent is false.
     */
    private void recoverApps(TransportPackage pack, boolean silent) {
        Logger.debug("开始恢复App");
        DataType dataType = DataType.APP;
        DataProvider provider = DataFactory.createProvider(dataType);

        List<TransportItem> items = pack.getTransportItemList();
        List<String> paths = new ArrayList<String>();
        for (TransportItem item : items) {
            FileTransportItem fileItem = (FileTransportItem) item;
            if (!TextUtils.isEmpty(fileItem.getReceivePath())) {
                paths.add(fileItem.getReceivePath());
            }
        }
        List<Map<String, String>> pairList = pairApkWithData(paths);
        for (Map<String, String> pair : pairList) {
            String apkFilePath = pair.get("apk");
            String dataFilePath = pair.get("data");
            // A temporary item that carries only the APK path, so beginItem can derive a display
            // name from it.
            FileTransportItem item = new FileTransportItem("", DataType.APP);
            item.setReceivePath(apkFilePath);

            List<String> filePath = new ArrayList<String>();
            filePath.add(apkFilePath);
            // The provider gets [apk] or [apk, data]; the archive is optional.
            if (!TextUtils.isEmpty(dataFilePath)) {
                filePath.add(dataFilePath);
            }
            if (silent) {
                beginItem(item);
                Logger.debug("开始恢复App=" + apkFilePath);
                boolean result = provider.restore(filePath, null);
                Logger.debug("恢复完成App=" + apkFilePath + "结果：" + result);

                // Tidies the files before finishItem posts the final progress for this app.
                cleanupAppFiles(pair);

                finishItem(item);
                if (!result) {
                    Logger.info("此时有静默安装没有成功的apk");
                    SharedPreferences sp = DataGhostApp.getPreferences();
                    Editor e = sp.edit();
                    e.putBoolean("new_received_app_exist", true);
                    e.commit();
                }
            } else {
                cleanupAppFiles(pair);
                Logger.info("不能执行静默安装apk,则此时有新的apk需要手动安装");
                SharedPreferences sp = DataGhostApp.getPreferences();
                Editor e = sp.edit();
                e.putBoolean("new_received_app_exist", true);
                e.commit();
            }
        }
    }

    /**
     * Renames the APK after its app name and passes the resulting path to the media scanner. It
     * then deletes the data archive and tries to delete the archive's folder, which File.delete
     * removes only if it is empty.
     */
    private void cleanupAppFiles(Map<String, String> pair) {
        String apkFilePath = pair.get("apk");
        Logger.debug("修改apk文件名称 apk=" + apkFilePath);
        String renamePath = apkFilePath;
        if (!TextUtils.isEmpty(apkFilePath)) {
            renamePath = renameApkFile(apkFilePath);
        }
        MediaScannerConnection.scanFile(DataGhostApp.getContext(), new String[] {renamePath}, null, new ScanCompletedListener(this));

        String dataFilePath = pair.get("data");
        Logger.debug("删除数据文件 dataFilePath=" + dataFilePath);
        if (!TextUtils.isEmpty(dataFilePath)) {
            File file = new File(dataFilePath);
            if (file.delete()) {
                Logger.debug("delete");
            }

            File folder = file.getParentFile();
            if (!folder.delete()) {
                Logger.warn("deleted fail");
            }
        }
    }

    /**
     * Example: "/r/com.x.apk" with the app name "Notes" becomes "/r/Notes.apk". The legacy lookup
     * is tried when the first one returns null; if both return null, or no base name can be found,
     * the path is returned unchanged.
     */
    private String renameApkFile(String apkFilePath) {
        File file = new File(apkFilePath);
        String oldName = extractApkName(apkFilePath);
        if (oldName == null) {
            return apkFilePath;
        }
        String appName = CommonUtil.getAppNameFromApk(apkFilePath, DataGhostApp.getContext());
        if (appName == null) {
            appName = CommonUtil.getAppNameFromApkLegacy(apkFilePath, DataGhostApp.getContext());
        }
        if (appName == null) {
            return apkFilePath;
        }
        String newName = apkFilePath.replace(oldName, appName);
        File newFile = new File(newName);
        if (file.renameTo(newFile)) {
            Logger.debug("renameTo");
        }
        return newName;
    }

    /**
     * Example: "/r/foo.apk" gives "foo". A path without ".apk" makes substring throw; that is
     * caught and yields null.
     */
    private String extractApkName(String apkFilePath) {
        try {
            return apkFilePath.substring(apkFilePath.lastIndexOf("/") + 1, apkFilePath.indexOf(".apk"));
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }

    /**
     * Paths ending in "apk" or "tar" are sorted into two lists, and other paths are ignored. Each
     * APK gives one pair in input order, and its "data" value is null when findDataFile matches no
     * archive.
     */
    private List<Map<String, String>> pairApkWithData(List<String> filePathList) {
        List<String> fileListApk = new ArrayList<String>();
        List<String> fileListData = new ArrayList<String>();
        for (String filePath : filePathList) {
            if (filePath.endsWith("apk")) {
                fileListApk.add(filePath);
            } else if (filePath.endsWith("tar")) {
                fileListData.add(filePath);
            }
        }
        List<Map<String, String>> pairList = new ArrayList<Map<String, String>>();
        for (String apkFilePath : fileListApk) {
            Map<String, String> pair = new HashMap<String, String>();

            String dataFilePath = findDataFile(apkFilePath, fileListData);
            pair.put("apk", apkFilePath);
            pair.put("data", dataFilePath);
            pairList.add(pair);
        }
        return pairList;
    }

    /**
     * Returns the first archive whose base name equals the APK's package name. For example,
     * "com.a.b.tar" matches package "com.a.b", and "com.a.tar" does not.
     */
    private String findDataFile(String apkFilePath, List<String> fileListData) {
        final String packName = CommonUtil.getApkPackageName(apkFilePath, DataGhostApp.getContext());
        for (String dataFilePath : fileListData) {
            String name = dataFilePath.substring(dataFilePath.lastIndexOf("/") + 1, dataFilePath.indexOf(".tar"));
            if (packName.equals(name)) {
                return dataFilePath;
            }
        }
        return null;
    }

    /**
     * Status first, then the begin and progress messages, so listeners see RECOVERING_DATA while
     * handling both.
     */
    public void beginDataRecover() {
        Logger.debug("开始恢复数据");
        ModelRegistry.getFileModel().setRecoverStatus(RecoverStatus.RECOVERING_DATA);
        MessageDispatcher.post(ExMessage.RECOVER_DATA_BEGIN);
        MessageDispatcher.post(ExMessage.RECOVER_DATA_PROCESS_UPDATE);
    }

    /**
     * Records the package's type in the file model for the progress display.
     */
    public void beginPackageType(TransportPackage pack) {
        Logger.debug("开始恢复数据类型：", pack.getDataType());
        ModelRegistry.getFileModel().setDataType(pack.getDataType());
        MessageDispatcher.post(ExMessage.RECOVER_DATA_PROCESS_UPDATE);
    }

    /**
     * The file model's name always changes, but the progress post is throttled, so a fast run of
     * apps posts fewer updates.
     */
    public void beginItem(TransportItem item) {
        Logger.debug("开始恢复数据项：", item);
        String receivePath = ((FileTransportItem) item).getReceivePath();
        String appName = CommonUtil.getAppNameFromApk(receivePath, DataGhostApp.getContext());
        if (appName == null) {
            appName = CommonUtil.getAppNameFromApkLegacy(receivePath, DataGhostApp.getContext());
        }

        // Show the app name, else the package name, else the received path
        if (appName == null) {
            String packName = CommonUtil.getApkPackageName(receivePath, DataGhostApp.getContext());
            if (!TextUtils.isEmpty(packName)) {
                receivePath = packName;
            }
        } else {
            receivePath = appName;
        }
        ModelRegistry.getFileModel().setAppName(receivePath);
        if (progressThrottle.isIntervalPassed()) {
            MessageDispatcher.post(ExMessage.RECOVER_DATA_PROCESS_UPDATE);
        }
    }

    public void finishItem(TransportItem item) {
        Logger.debug("完成恢复数据项：", item);
        MessageDispatcher.post(ExMessage.RECOVER_DATA_PROCESS_UPDATE);
    }

    public void finishPackageType(TransportPackage pack) {
        Logger.debug("完成恢复数据类型：", pack.getDataType());
        MessageDispatcher.post(ExMessage.RECOVER_DATA_PROCESS_UPDATE);
    }

    /**
     * Own-app helpers finish and disconnect before the status becomes RECOVER_SUCCESS. Then the
     * global status moves to ReceiveFinish, the progress and success messages are posted, and the
     * broadcast goes out last.
     */
    public void finishRecover() {
        Logger.debug("完成恢复数据");

        OwnAppDataHandler.getInstance().handleRestoreCompleted();
        OwnAppDataHandler.getInstance().disconnectAll();
        OwnAppFileRestorer.getInstance().handleRestoreCompleted();
        OwnAppFileRestorer.getInstance().disconnectAll();
        ModelRegistry.getFileModel().setRecoverStatus(RecoverStatus.RECOVER_SUCCESS);

        DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.ReceiveFinish);
        MessageDispatcher.post(ExMessage.RECOVER_DATA_PROCESS_UPDATE);
        MessageDispatcher.post(ExMessage.RECOVER_DATA_SUCCESS);
        Logger.debug("换机完成，通知其他应用");
        DataGhostApp.getContext().sendBroadcast(new Intent(actionFinish));
    }

    /**
     * ensureRecovering runs on the caller's thread, so the status is already RECOVERING_DATA
     * before the task starts; the task itself adds to the counter and checks for the finish.
     */
    public void recoverAsync(TransportPackage pack) {
        ensureRecovering();
        ExecutorService exec = getExecutor();
        exec.execute(new RecoverTask(this, pack));
    }

    /**
     * Created on first use with threadPoolSize threads, then the same pool is returned.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            Logger.debug("创建恢复线程池");
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        return executor;
    }

    /**
     * Returns false until the receive model reports finished. Example: with 5 received and a
     * counter of 4, it returns false; the last task's increment makes the counter 5, and the next
     * check returns true.
     */
    private boolean isAllRestored() {
        if (!ReceiveStatus.isReceiveFinished(ModelRegistry.getReceiveModel().getReceiveStatus())) {
            return false;
        }
        synchronized (RecoverManager.class) {
            int restored = ModelRegistry.getFileModel().getCounter();
            int received = ModelRegistry.getReceiveModel().getFinishedCount();
            if (restored == received) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Finishes the restore first, then saves the transfer totals, then clears the connection's
     * transfer models.
     */
    private void finishAndClear() {
        finishRecover();
        TransferTotalsStore.getInstance().saveTransferTotals();
        Logger.debug("clearTransAmiModels");
        ConnectionStateManager.clearTransAmiModels();
    }

    /**
     * Same rule as hasSmsData, applied to a single package; RecoverTask uses it to defer SMS that
     * cannot be written yet.
     */
    public boolean isSmsPackage(TransportPackage pack) {
        if (pack.getDataType() == DataType.SMS) {
            return true;
        } else if (pack.getDataType() == DataType.PRIVATE_SMS
                && !EncryptSpaceUtils.isEncryptionspaceEnabled()) {
            return true;
        }
        return false;
    }
}

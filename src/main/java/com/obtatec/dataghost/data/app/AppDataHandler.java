/*
 * Lists the device's installed non-system apps as transferable items, turns chosen apps into send
 * records, and on the receiving side restores apps from received apk and tar archives. Sending
 * starts with loadItems or getCounter, which scan installed packages; toSendData then describes
 * each apk with its data sizes, while toSendDataBatch runs a backup per package and sends each
 * file it produces. Receiving goes through removeItems, which groups the received paths by package
 * name and restores each app with a root shell between RecoverManager begin and finish calls, then
 * deletes or media-scans the files. A failed restore is recorded in the shared preferences flag
 * new_received_app_exist.
 */
package com.obtatec.dataghost.data.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.ui.component.ApkManager;
import com.obtatec.dataghost.data.utils.FilePaths;
import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.RecoverManager;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用数据管理类。读取本机应用数据，转化为sdk的数据格式SendDataInfo，并负责接收后的应用恢复。
 */
public class AppDataHandler implements DataProvider {

	@Override
	public List<DataItem> loadItems(DataMarker marker) {
		// Only a null marker yields data, and it is a fresh scan of installed packages; any
		// non-null marker gets null, not an empty list.
		if (marker == null) {
			return getDefaultApps();
		}
		return null;
	}

	@Override
	public boolean removeItems(List<String> fileList, Object packageNames) {
		boolean success = true;
		List<AppRestoreItem> items = buildRestoreItems(fileList);
		for (AppRestoreItem item : items) {
			// Restoring needs a root shell, found either through the app's root flag or an su
			// binary on disk; without one the item counts as failed but its files are still
			// cleaned up below.
			if (DataGhostApp.hasRootPermission() || RootShell.suFileExists()) {// 可以有root权限
				// The transport item carries only the apk path as its receive path, so
				// RecoverManager can track which app is being restored between beginItem and
				// finishItem.
				FileTransportItem fileNames = createTransportItem();
				fileNames.setReceivePath(item.getApkPath());
				RecoverManager.getInstance().beginItem(fileNames);
				String rootShellPath = RootShell.findRootCommand();
				// A null temp directory is passed because restore reads the received archives in
				// place and writes no backup files.
				AppBackupRestoreExecutor appExecutor = new AppBackupRestoreExecutor(null, rootShellPath);
				boolean restoreAppSuccess = appExecutor.restoreApp(item.getPackageName(), item.getApkPath(), item.getDataPath());
				// 如果有SD卡数据则恢复应用的SD卡数据
				if (!CommonUtil.isEmpty(item.getSdDataPaths())) {
					Logger.info("开始恢复应用SD卡中数据");
					appExecutor.restoreAppSdData(item.getSdDataPaths());
				}
				if (!restoreAppSuccess) {
					success = false;
				}
				RecoverManager.getInstance().finishItem(fileNames);
			} else {
				// 数据恢复失败
				success = false;
			}
			deleteRestoredFiles(item, success);// 删除恢复成功的应用apk、应用数据、应用sd数据
		}
		// 如果有一个应用恢复失败，则弹出应用恢复提示对话框
		if (!success) {
			// The flag is written with commit, so it is saved before this method returns.
			DataGhostApp.getPreferences().edit().putBoolean("new_received_app_exist", true).commit();
		}
		return success;
	}

	protected FileTransportItem createTransportItem() {
		return new FileTransportItem("", DataType.APP);
	}

	/**
	 * Merges received apks into the app list kept by ApkManager, keyed by package name: an apk
	 * whose package is already listed is skipped, and only paths ending in apk are considered.
	 */
	public void addApkPathsToPreference(List<String> apkPaths) {
		ApkManager apkManager = new ApkManager();
		List<AppPreferenceInfo> appInfoList = apkManager.loadAppInfo();
		List<String> names = collectPackageNames(appInfoList);
		for (String apk : apkPaths) {
			if (apk != null && apk.endsWith("apk")) {
				String packageName = CommonUtil.getApkPackageName(apk, DataGhostApp.getContext());
				if (!names.contains(packageName)) {
					AppPreferenceInfo info = new AppPreferenceInfo();
					info.setPackageName(packageName);
					info.setApkPath(apk);
					appInfoList.add(info);
				}
			}
		}
		apkManager.saveAppInfo(appInfoList);
	}

	/**
	 * Entries with an empty package name are left out, so they never block a new apk from being
	 * added.
	 */
	private List<String> collectPackageNames(List<AppPreferenceInfo> appInfoList) {
		List<String> names = new ArrayList<String>();
		if (appInfoList != null) {
			for (AppPreferenceInfo info : appInfoList) {
				if (!CommonUtil.isEmpty(info.getPackageName())) {// 如果应用的包名不为空
					names.add(info.getPackageName());
				}
			}
		}
		return names;
	}

	/**
	 * 删除恢复成功的应用apk、应用数据、应用sd数据
	 * 
	 * @param item
	 *            应用恢复条目对象
	 * @param isSuccess
	 *            应用是否恢复成功
	 */
	private void deleteRestoredFiles(AppRestoreItem item, boolean isSuccess) {
		String path = item.getApkPath();
		// A restored apk is deleted; an apk that could not be restored is kept and handed to the
		// media scanner so that it shows up in the device's media store.
		if (isSuccess) {// 如果应用恢复成功
			deleteDataFile(path);
		} else {
			scanFileOfapk(path);
		}
		// 清理应用安装成功后的应用备份数据
		String dataFilePath = item.getDataPath();
		if (dataFilePath != null) {
			// 删除本地数据文件
			deleteDataFile(dataFilePath);
		}
		if (!CommonUtil.isEmpty(item.getSdDataPaths())) {
			for (String path1 : item.getSdDataPaths()) {
				deleteDataFile(path1);
			}
		}
	}

	private void scanFileOfapk(String path) {
		String[] paths = new String[1];
		paths[0] = path;
		// The scan runs asynchronously; the listener is called once the file has been indexed.
		MediaScannerConnection.scanFile(DataGhostApp.getContext(), paths, null, new ScanCompletedListener(this));
	}

	/**
	 * 删除指定路径的文件
	 * 
	 * @param dataFilePath
	 *            文件路径
	 */
	private void deleteDataFile(String dataFilePath) {
		Logger.debug("删除数据文件 dataFilePath=" + dataFilePath);
		if (!TextUtils.isEmpty(dataFilePath)) {
			File deleteFile = new File(dataFilePath);
			// After the file, its parent directory is deleted too; File.delete removes a directory
			// only when it is empty, so a folder still holding other received files stays in
			// place.
			if (deleteFile.delete()) {
				Logger.debug("delete");
			}
			if (!deleteFile.getParentFile().delete()) {
				Logger.error("deleted fail");
			}
		}
	}

	private String renameApkWithPackageName(String path) {
		File file = new File(path);
		String packageName = extractPackageName(path);
		if (packageName == null) {
			return path;
		}
		String appName = CommonUtil.getAppNameFromApk(path, DataGhostApp.getContext());
		boolean success = true;
		if (appName == null) {
			appName = CommonUtil.getAppNameFromApkLegacy(path, DataGhostApp.getContext());
			if (appName == null) {
				success = false;
			}
		}
		if (!success) {
			return path;
		}
		String pathPass = path.replace(packageName, appName);
		File passFile = new File(pathPass);
		if (file.renameTo(passFile)) {
			Logger.debug("renameTo");
		}
		path = pathPass;
		return path;
	}

	private String extractPackageName(String path) {
		try {
			return path.substring(path.lastIndexOf("/") + 1, path.indexOf(".apk"));
		} catch (Exception e) {
			Logger.e(e);
			return null;
		}
	}

	/**
	 * Sorts received paths by suffix: names ending in apk are installers, and names ending in tar
	 * are data archives, split by whether the file name contains an underscore. For example,
	 * .../com.x.tar goes to the private data list and .../com.x_0.tar to the SD list; any other
	 * path is ignored.
	 */
	private List<AppRestoreItem> buildRestoreItems(List<String> allFiles) {
		List<AppRestoreItem> appDataList = new ArrayList<AppRestoreItem>();
		ArrayList<String> apkList = new ArrayList<String>();
		List<String> dataList = new ArrayList<String>();
		List<String> sdDataList = new ArrayList<String>();
		for (String path : allFiles) {
			if (null != path) {
				if (path.endsWith("apk")) {
					apkList.add(path);
				} else if (path.endsWith("tar")) {
					if (new File(path).getName().contains("_")) {// 如果应用数据文件在SD卡中
						sdDataList.add(path);
					} else {
						dataList.add(path);
					}
				}
			}
		}
		Logger.debug("需要恢复的所有应用：apkList=" + apkList.toString());
		Logger.debug("需要恢复的所有应用数据:dataList=" + dataList.toString());
		for (String apk : apkList) {// 遍历应用apk列表---方便构造应用恢复条目对象AppRestoreItem
			String packageName = CommonUtil.getApkPackageName(apk, DataGhostApp.getContext());
			// The package name is read from the apk itself, and an apk whose package cannot be
			// resolved produces no restore item, so its data archives are left unmatched.
			if (!TextUtils.isEmpty(packageName)) {// 应用对应的包名不为空
				String dataPath = findDataPath(packageName, dataList);
				List<String> sdPaths = findDataPaths(packageName, sdDataList);
				AppRestoreItem item = new AppRestoreItem();
				item.setPackageName(packageName);
				item.setApkPath(apk);
				item.setDataPath(dataPath);
				item.setSdDataPaths(sdPaths);
				appDataList.add(item);
				// Each package that will be restored is also registered with
				// ConnectionStateManager, before any restore runs.
				ConnectionStateManager.getInstance().addRestorePackage(packageName);
			}
		}
		return appDataList;
	}

	private String findDataPath(String packageName, List<String> dataList) {
		String realPath = null; // need a real path in tar file name
		for (String temp : dataList) {
			// The archive name must equal the package name, so package "com.a" does not match
			// "com.ab.tar"; the first match in list order wins.
			String tempName = temp.substring(temp.lastIndexOf("/") + 1, temp.indexOf(".tar"));
			Logger.debug("需要恢复的应用数据路经名: " + temp + ", 应用数据对应包名: " + packageName);
			if (tempName.equals(packageName)) {
				realPath = temp;
				break;
			}
		}
		return realPath;
	}

	/**
	 * Unlike findDataPath this matches by containment and collects every hit, so package com.x
	 * gets both com.x_0.tar and com.x_1.tar, and also any SD archive whose name merely contains
	 * com.x.
	 */
	private List<String> findDataPaths(String packageName, List<String> dataList) {
		List<String> paths = new ArrayList<String>();
		for (String temp : dataList) {
			String tempName = temp.substring(temp.lastIndexOf("/") + 1, temp.indexOf(".tar"));
			Logger.debug("需要恢复的应用数据路经名: " + temp + ", 应用数据对应包名: " + packageName);
			if (tempName.contains(packageName)) {
				paths.add(temp);
			}
		}
		return paths;
	}

	private List<AppDataInfo> buildDataInfos(AppFileManager appFileManager) {
		List<AppDataInfo> list = new ArrayList<AppDataInfo>();
		List<AppHeaderInfo.AppInfo> applications = appFileManager.getApplications();
		for (AppHeaderInfo.AppInfo appInfo : applications) {
			AppDataInfo data = new AppDataInfo();
			data.setApkPath(appInfo.getApkPath());
			data.setAppDataPath(appInfo.getDataPath());
			data.setAppName(appInfo.getAppName());
			data.setPackageName(appInfo.getPackageName());
			list.add(data);
		}
		return list;
	}

	@Override
	public List<SendDataInfo> toSendData(List<DataItem> items) throws Exception {
		List<SendDataInfo> list = new ArrayList<SendDataInfo>();
		for (DataItem item : items) {
			// Items are cast without a check, so every item must be an AppDataInfo built by this
			// handler. The apk is the main file and the package name the ID; private and SD data
			// sizes are reported together as other size, for example 3 MB data plus 2 MB SD data
			// gives 5 MB.
			AppDataInfo app = (AppDataInfo) item;
			SendDataInfo sendData = new SendDataInfo(app.getApkPath(), app.getID(), app.getApkSize());
			sendData.setOtherSize(app.getDataSize() + app.getSdDataSize());
			list.add(sendData);
		}
		return list;
	}

	@Override
	public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception {
		List<SendDataInfo> list = new ArrayList<SendDataInfo>();
		String tempDirPath = FilePaths.getTempDir();
		String rootshellPath = RootShell.findRootCommand();
		// One executor is shared by all items, and its backups are written under the temp
		// directory.
		AppBackupRestoreExecutor backupRestoreExecutor = new AppBackupRestoreExecutor(tempDirPath, rootshellPath);
		for (DataItem item : items) {
			AppDataInfo info = (AppDataInfo) item;
			Map<String, String> backUpMap = backupRestoreExecutor.backupApp(info.getPackageName());
			// Every value in the backup map is a file path sent under the item's package ID; the
			// map keys are not used, and an empty map sends nothing for that app.
			for (Map.Entry<String, String> entry : backUpMap.entrySet()) {
				list.add(new SendDataInfo(entry.getValue(), item.getID()));
			}
		}
		return list;
	}

	@Override
	public Counter getCounter() {
		Counter counter = new Counter();
		// The count comes from a full rescan of installed packages, so it is as costly as
		// loadItems and reflects the current install state.
		counter.setCount(getDefaultApps().size());
		return counter;
	}

	@Override
	public boolean removeItem(Object tag) {
		try {
			// Returns true only while the package named by tag is still installed: getPackageInfo
			// throws for an unknown package, which yields false. Nothing is removed here.
			DataGhostApp.getContext().getPackageManager().getPackageInfo((String) tag, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			Logger.e(e);
			return false;
		}
	}

	private List<DataItem> getDefaultApps() {
		List<PackageInfo> packageInfos = CommonUtil.getInstalledPackages2(5);
		return buildAppDataInfos(packageInfos);
	}

	protected List<DataItem> buildAppDataInfos(List<PackageInfo> packageInfos) {
		List<DataItem> appDataInfoList = new ArrayList<DataItem>();
		// 从配置文件中读取常用应用集合
		List<AppCommonlyUseEntity> array = loadCommonlyUseList();
		List<String> commonlyUseAppPackageNames = new ArrayList<String>();
		for (AppCommonlyUseEntity entity : array) {
			commonlyUseAppPackageNames.add(entity.getPackageName());
		}
		for (PackageInfo info : packageInfos) {
			// System apps and this app itself are skipped, so only user-installed packages other
			// than DataGhost can be sent.
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !DataGhostApp.getContext().getPackageName().equals(info.packageName)) {// 判断应用是否属于系统应用
				// 如果不属于系统应用
				AppDataInfo appDataInfo = new AppDataInfo();
				appDataInfo.setPackageInfo(info);
				appDataInfo.setAppName(DataGhostApp.getContext().getPackageManager().getApplicationLabel(info.applicationInfo).toString());
				appDataInfo.setPackageName(info.packageName);
				appDataInfo.setApkPath(info.applicationInfo.sourceDir);
				// The size counts only the installed apk at sourceDir; data sizes are left at zero
				// here.
				appDataInfo.setApkSize(TransferHelper.getFileSize(info.applicationInfo.sourceDir));
				if (commonlyUseAppPackageNames.contains(info.packageName)) {
					// commonlyUseAppPackageNames is built in the same order as array, so the index
					// found for a name points to its entity; with a duplicate name the first entry
					// wins. Apps not in the list keep order id 0 and are not marked safe.
					appDataInfo.setOrderId(array.get(commonlyUseAppPackageNames.indexOf(info.packageName)).getOrderId());
					appDataInfo.setSafe(true);
				}
				appDataInfoList.add(appDataInfo);
			}
		}
		return appDataInfoList;
	}

	private List<AppCommonlyUseEntity> loadCommonlyUseList() {
		List<AppCommonlyUseEntity> list = new ArrayList<AppCommonlyUseEntity>();
		String conf = ConfigFileReader.readAssetFile("app_commonlyuse_list_configuration.txt");
		if (conf == null) {
			Logger.error("未能读出常用应用列表");
			return list;
		} else {
			try {
				// The asset text is parsed as JSON by Jackson's ObjectMapper into a list of
				// entities; on a parse error the list stays empty, so this method never returns
				// null.
				List<AppCommonlyUseEntity> result = CommonUtil.getObjectMapper().readValue(conf, new AppCommonlyUseTypeRef(this));
				if (result != null) {
					list.addAll(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}

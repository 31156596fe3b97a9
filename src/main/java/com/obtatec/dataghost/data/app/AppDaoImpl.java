/*
 * Gathers installed user apps for backup, packages their files for sending, and restores received
 * APKs with their data archives. Sending goes through queryAll and getDataInfoList to build
 * AppDataInfo entries, then load or loadAndPackage turns them into SendDataInfo items. Restoring
 * goes through insert: generateAppRestoreList pairs each APK with its data archives, each pair is
 * restored by an AppBackupRestoreExecutor under a root command, and processAfterAppRestore then
 * clears up the received files. Restoring needs root; without it every app counts as failed and
 * its APK is kept.
 */
package com.obtatec.dataghost.data.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.ui.component.ApkDataManager;
import com.obtatec.dataghost.data.utils.AppUtils;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.RecoverManager;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppDaoImpl implements IDao{
	@Override
	public List<IDataInfo> query(IQueryCondition condition) {
		// Only a null condition is handled, and it lists all user apps; any other condition gets
		// null.
		if(condition == null){
			return queryAll();
		}
		return null;
	}

	@Override
	public boolean insert(List<String> fileFullPaths, Object arg) {
		// Received files are grouped first, so the data archives line up with the APK whose
		// package they belong to.
		final List<AppRestoreEntity> appRestoreEntities = generateAppRestoreList(fileFullPaths);
		boolean isAllRestoreSuccess = true;
		for (AppRestoreEntity appRestoreEntity : appRestoreEntities) {
			boolean isInstalledSuccess = false;
			// Without root nothing is installed, but processAfterAppRestore still runs with a
			// failure flag, so the APK is kept and its data archives are deleted.
			if (DataGhostApp.isHasAmigoSu() || CommandOperations.isSuExist()) {
				FileTransportItem transportItem = getFileTransportItem();
				transportItem.setReceivePath(appRestoreEntity.getApkPath());
				RecoverManager.getInstance().handleRecoverDataItemBegin(transportItem);
				String rootCommandSrt = CommandOperations.getRootCommand();
				// A null backup path is passed, since restoring only reads the paths given in each
				// entry.
				AppBackupRestoreExecutor appBackupRestoreExecutor = new AppBackupRestoreExecutor(null, rootCommandSrt);
				isInstalledSuccess = appBackupRestoreExecutor.restoreApp(appRestoreEntity.getPackageName(), appRestoreEntity.getApkPath(), appRestoreEntity.getDataPath());
				if (!CommonUtil.isEmpty(appRestoreEntity.getSdDataPaths())) {
					LogUtil.i("开始恢复应用SD卡中数据");
					// How the SD data restore turns out has no effect on the success flag; only
					// restoreApp decides it.
					appBackupRestoreExecutor.restoreAppSdData(appRestoreEntity.getSdDataPaths());
				}
				if (!isInstalledSuccess) {
					isAllRestoreSuccess = false;
				}
				// Each item's begin and complete are reported to RecoverManager around its
				// restore, whether or not it succeeded.
				RecoverManager.getInstance().handleRecoverDataItemComplete(transportItem);
			} else {
				isAllRestoreSuccess = false;
			}
			
			processAfterAppRestore(appRestoreEntity, isInstalledSuccess);
		}

		// 只要有一个应用没有安装成功，就记录存在新接收的应用
		if (!isAllRestoreSuccess) {
			// The flag is set with commit, not apply, so it is on disk before the method returns.
			DataGhostApp.getGlobalSp().edit().putBoolean("new_received_app_exist", true).commit();
		}
		return isAllRestoreSuccess;
	}

    /**
     * Protected so a subclass can supply a different transport item; this one has an empty name
     * and type APP.
     */
    protected FileTransportItem getFileTransportItem() {
        return new FileTransportItem("", DataType.APP);
    }

    /**
	 * 将apk与其对应的数据路径放到一个对象中
	 */
	private List<AppRestoreEntity> generateAppRestoreList(List<String> fileFullPaths) {
		// Paths are sorted by suffix: "apk" paths are installers, and "tar.gz" archives with "_"
		// in the file name are SD data. For example "/r/com.a.tar.gz" goes to dataList and
		// "/r/com.a_1.tar.gz" goes to sdDataList; null and other paths are dropped.
		List<AppRestoreEntity> appRestoreEntities = new ArrayList<AppRestoreEntity>();

		List<String> apkList = new ArrayList<String>();
		List<String> dataList = new ArrayList<String>();
		List<String> sdDataList = new ArrayList<String>();
		for (String path : fileFullPaths) {
			if (path != null) {
				if (path.endsWith("apk")) {
					apkList.add(path);
				} else if (path.endsWith("tar.gz")) {
					String fileName = new File(path).getName();
					if (fileName.contains("_")) {
						sdDataList.add(path);
					} else {
						dataList.add(path);
					}
				}
			}
		}
		LogUtil.d("需要恢复的所有应用：apkList=" + apkList.toString());
		LogUtil.d("需要恢复的所有应用数据:dataList=" + dataList.toString());

		for (String apkPath : apkList) {
			String packageName = CommonUtil.getPackageNameFromApk(apkPath, DataGhostApp.getConext());
			// An APK whose package name cannot be read is skipped, and its files are neither
			// restored nor deleted. The same holds for archives that match no APK.
			if (!TextUtils.isEmpty(packageName)) {
				String dataPath = searchDataFile(packageName, dataList);
				List<String> sdDataPaths = searchSdDataFile(packageName, sdDataList);

				AppRestoreEntity appRestoreEntity = new AppRestoreEntity();
				appRestoreEntity.setPackageName(packageName);
				appRestoreEntity.setApkPath(apkPath);
				appRestoreEntity.setDataPath(dataPath);
				appRestoreEntity.setSdDataPaths(sdDataPaths);

				appRestoreEntities.add(appRestoreEntity);
			}
		}
		return appRestoreEntities;
	}

	private String searchDataFile(String packageName, List<String> dataList) {
		String result = null;
		for (String dataFilePath : dataList) {
			// The name is the text between the last "/" and ".tar.gz", so "/r/com.a.tar.gz" gives
			// "com.a".
			String dataName = dataFilePath.substring(dataFilePath.lastIndexOf("/") + 1, dataFilePath.indexOf(".tar.gz"));
			LogUtil.d("需要恢复的应用数据路经名: " + dataFilePath + ", 应用数据对应包名: " + packageName);
			// The name must equal the package name exactly. The first match
			// in list order wins.
			if (dataName.equals(packageName)) {
				result = dataFilePath;
				break;
			}
		}
		return result;
	}

	private List<String> searchSdDataFile(String packageName, List<String> sdDataList) {
		List<String> result = new ArrayList<String>();
		for (String dataFilePath : sdDataList) {
			String dataName = dataFilePath.substring(dataFilePath.lastIndexOf("/") + 1, dataFilePath.indexOf(".tar.gz"));
			LogUtil.d("需要恢复的应用数据路经名: " + dataFilePath + ", 应用数据对应包名: " + packageName);
			// All matches are collected, since one app may have several SD archives. This is a
			// substring test, so package "com.a" also matches "com.a.b".
			if (dataName.contains(packageName)) {
				result.add(dataFilePath);
			}
		}
		return result;
	}

	/**
	 * Adds each received APK whose package is not yet stored to the saved app list, then writes
	 * the whole list back. allPkgNames is not updated inside the loop, so two new APKs with the
	 * same package are both added.
	 */
	public void saveInfoToSharePreference(List<String> fileFullPaths) {
		ApkDataManager apkDataManager = new ApkDataManager();
		List<AppPreferenceInfo> appInfos = apkDataManager.getAppPreferenceInfos();
		List<String> allPkgNames = getAllPackageNames(appInfos);
		for (String fileFullPath : fileFullPaths) {
			if (fileFullPath == null || !fileFullPath.endsWith("apk")) {
				continue;
			}
			String pkgName = CommonUtil.getPackageNameFromApk(fileFullPath, DataGhostApp.getConext());
			if (!allPkgNames.contains(pkgName)) {
				AppPreferenceInfo appInfo = new AppPreferenceInfo();
				appInfo.setPackageName(pkgName);
				appInfo.setApkPath(fileFullPath);
				appInfos.add(appInfo);
			}
		}
		apkDataManager.saveAppInfos(appInfos);
	}

	/**
	 * Entries with an empty package name are left out, and a null list gives an empty result.
	 */
	private List<String> getAllPackageNames(List<AppPreferenceInfo> appInfos) {
		List<String> allPkgNames = new ArrayList<String>();
		if (appInfos != null) {
			for (AppPreferenceInfo appInfo : appInfos) {
				if (!CommonUtil.isEmpty(appInfo.getPackageName())) {
					allPkgNames.add(appInfo.getPackageName());
				}
			}
		}
		return allPkgNames;
	}
	
	/**
	 * 应用安装完成后处理安装包和应用数据文件。
	 */
	private void processAfterAppRestore(AppRestoreEntity appRestoreEntity, boolean isInstallSucess) {
		String apkPath = appRestoreEntity.getApkPath();

		// A failed install keeps its APK and asks the media scanner to index it, so the file can
		// be seen and installed by hand later.
		if (isInstallSucess) {
			deleteFile(apkPath);
		} else {  // 安装失败时通知系统扫描安装包
			MediaScannerConnection.scanFile(DataGhostApp.getConext(),
					new String[] { apkPath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							LogUtil.d("scan file end!");
						}
					});
		}

		// The data archives are deleted whether or not the install worked.
		if (appRestoreEntity.getDataPath() != null) {
			deleteFile(appRestoreEntity.getDataPath());
		}
		if (!CommonUtil.isEmpty(appRestoreEntity.getSdDataPaths())) {
			for (String path : appRestoreEntity.getSdDataPaths()) {
				deleteFile(path);
			}
		}
	}
	
	/**
	 * 删除文件及其所在的父目录（父目录为空时）
	 */
	private void deleteFile(String dataFilePath) {
		LogUtil.d("删除数据文件 dataFilePath=" + dataFilePath);
		if (!TextUtils.isEmpty(dataFilePath)) {
			File dataFile = new File(dataFilePath);
			boolean deleted = dataFile.delete();
			if (deleted) {
				LogUtil.d("delete");
			}
			// File.delete fails on a directory that still holds files, so the parent is removed
			// only once it is empty, and "deleted fail" is logged whenever other files remain
			// there.
			boolean success = dataFile.getParentFile().delete();
			if (!success) {
				LogUtil.e("deleted fail");
			}
		}
	}
	
	/**
	 * Renames the APK after the app's label, tried first with getAppName and then with
	 * getAppNameForL. For example "/r/base.apk" with the label "Notes" becomes "/r/Notes.apk".
	 * String.replace changes every place the old name occurs, and the new path is returned even
	 * when renameTo fails.
	 */
	private String renameApk(String apkPath) {
		File apkFile = new File(apkPath);
		String apkName = getApkName(apkPath);
		if (apkName != null) {
			String appName = CommonUtil.getAppName(apkPath, DataGhostApp.getConext());
			if (appName == null) {
				appName = CommonUtil.getAppNameForL(apkPath, DataGhostApp.getConext());
			}
			if (appName != null) {
				String newApkPath = apkPath.replace(apkName, appName);
				boolean success = apkFile.renameTo(new File(newApkPath));
				if (success) {
					LogUtil.d("renameTo");
				}
				return newApkPath;
			}
		}
		return apkPath;
	}

	private String getApkName(String apkPath) {
		String result = null;
		try {
			// A path without ".apk" gives an index of -1, which makes substring throw; the catch
			// turns this into a null result.
			result = apkPath.substring(apkPath.lastIndexOf("/") + 1, apkPath.indexOf(".apk"));
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return result;
	}
	
	/**
	 * 将AppFileManager中的应用信息转换为AppDataInfo列表
	 */
	private List<AppDataInfo> buildAppData(AppFileManager mAppFileManager) {
		// Copies the APK path, data path, label and package name of each application that
		// mAppFileManager lists.
		List<AppDataInfo> appDataInfoList = new ArrayList<AppDataInfo>();
		List<AppHeaderInfo.AppInfo> appInfoList = mAppFileManager.getApplications();
		for (AppHeaderInfo.AppInfo appInfo : appInfoList) {
			AppDataInfo appDataInfo = new AppDataInfo();
			appDataInfo.setApkPath(appInfo.getApkPath());
			appDataInfo.setAppDataPath(appInfo.getDataPath());
			appDataInfo.setDisplayName(appInfo.getAppName());
			appDataInfo.setPackageName(appInfo.getPackageName());
			appDataInfoList.add(appDataInfo);
		}
		return appDataInfoList;
	}
	
	@Override
	public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
		List<SendDataInfo> fileList = new ArrayList<SendDataInfo>();
		for(IDataInfo dataInfo : dataInfoList) {
			AppDataInfo appDataInfo = (AppDataInfo) dataInfo;
			// No files are packaged here; the APK is sent as it stands, and the data and SD data
			// sizes are reported together as the other size.
			SendDataInfo info = new SendDataInfo(appDataInfo.getApkPath(), appDataInfo.getID(), appDataInfo.getApkSize());
			info.setOtherSize(appDataInfo.getDataSize() + appDataInfo.getSdDataSize());
			fileList.add(info);
		}
		return fileList;
	}

	@Override
	public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList)
			throws Exception {
		List<SendDataInfo> fileList = new ArrayList<SendDataInfo>();
		String path = AppUtils.getAppTempRootPath();
		String rootCommandSrt = CommandOperations.getRootCommand();
		// Backups are written under the app temp root using the root command.
		AppBackupRestoreExecutor mAppBackupRestoreExecutor = new AppBackupRestoreExecutor(path, rootCommandSrt);
		for (IDataInfo dataInfo : dataInfoList) {
			AppDataInfo appDataInfo = (AppDataInfo)dataInfo;
			Map<String, String> result = mAppBackupRestoreExecutor.backupApp(appDataInfo.getPackageName());
			for(Map.Entry<String, String> entry : result.entrySet()){
				// Every file that backupApp returns is sent under the app's ID; the map keys are
				// not used.
				fileList.add(new SendDataInfo(entry.getValue(), dataInfo.getID()));
			}
		}
		return fileList;
	}

	@Override
	public BasicInfo queryBasicInfo() {
		BasicInfo basicInfo = new BasicInfo();
		// The count comes from a full query, so it matches the number of items queryAll would
		// list.
		List<IDataInfo> dataInfoList = queryAll();
		basicInfo.setCount(dataInfoList.size());
		return basicInfo;
	}

	private List<IDataInfo> queryAll() {
		List<PackageInfo> installedPackages = CommonUtil.getInstalledPackages(5);
		List<IDataInfo> dataInfoList = getDataInfoList(installedPackages);
		return dataInfoList;
	}

    protected List<IDataInfo> getDataInfoList(List<PackageInfo> installedPackages) {
        List<IDataInfo> dataInfoList = new ArrayList<IDataInfo>();
		List<String> safeAppPackageNames = querySafeApps();
        for(PackageInfo packageInfo : installedPackages) {
            // Apps with FLAG_SYSTEM set are left out, so only apps the user installed are listed.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				AppDataInfo appDataInfo = new AppDataInfo();
				appDataInfo.setPackageInfo(packageInfo);

				// The label may be any CharSequence, so it is converted to a plain String.
				String displayName = DataGhostApp.getConext().getPackageManager()
						.getApplicationLabel(packageInfo.applicationInfo).toString();
				appDataInfo.setDisplayName(displayName);
				appDataInfo.setPackageName(packageInfo.packageName);

				appDataInfo.setApkPath(packageInfo.applicationInfo.sourceDir);
				appDataInfo.setApkSize(AmiFileUtil.getFileSize(packageInfo.applicationInfo.sourceDir));

				// Apps named on the safe list returned by the content provider are marked safe.
				if (safeAppPackageNames.contains(packageInfo.packageName)) {
					appDataInfo.setSafe(true);
				}
				dataInfoList.add(appDataInfo);
			}
        }
        return dataInfoList;
    }

	private List<String> querySafeApps() {
		List<String> safeAppPackageNames = new ArrayList<String>();
		Uri CONTENT_URI = Uri.parse("content://com.amigo.settings.RosterProvider/rosters");
		// Asks the content provider for rows whose usertype is 'safelist'. If the provider is
		// missing the cursor is null and the list stays empty, so no app is marked safe.
		Cursor cursor = DataGhostApp.getConext().getContentResolver().query(CONTENT_URI, new String[]{"packagename"}, "usertype='safelist'", null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
				if (packageName != null) {
					safeAppPackageNames.add(packageName);
				}
			}
			cursor.close();
		}
		return safeAppPackageNames;
	}

	@Override
	public boolean isEffective(Object id) {
		boolean result = true;
		try {
			// getPackageInfo throws when the package is not installed, and a non-String id throws
			// on the cast; both give false.
			DataGhostApp.getConext().getPackageManager().getPackageInfo((String) id, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			LogUtil.e(e);
			result = false;
		}
		return result;
	}
}

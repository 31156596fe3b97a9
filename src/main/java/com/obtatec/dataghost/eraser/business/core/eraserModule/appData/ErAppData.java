/*
 * Counts, deletes and overwrites installed apps' data for one eraser module. query() first counts
 * the installed packages that pass a filter, then walks writable files under configured app
 * folders on each storage path, adding both to the shared queryCount and sending progress to the
 * listener kept in mQuryProcessLisenter. delete() applies the same package filter to build root
 * "rm" commands and runs them all together. eraser() and cancelEraser() hand the /data/data path
 * to the ErStorage instance, while the cancelDelete flag lets cancelDelete() stop a running
 * delete() loop.
 */
package com.obtatec.dataghost.eraser.business.core.eraserModule.appData;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommandOperations;
import com.obtatec.dataghost.eraser.business.baseSupport.util.ErCommonUtil;
import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.config.ErConfigAppBlack;
import com.obtatec.dataghost.eraser.business.core.config.ErConfigAppSDcardPath;
import com.obtatec.dataghost.eraser.business.core.eraserModule.ErBaseModule;
import com.obtatec.dataghost.eraser.business.core.eraserModule.storage.ErStorage;
import com.obtatec.dataghost.eraser.business.core.type.ErModuleTpye;
import com.obtatec.dataghost.eraser.business.core.vo.ErModulProcess;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErAppData extends ErBaseModule {

	/**
	 * 1024 * 1024 * 5 = 5,242,880 bytes, passed to ErStorage.eraser as its size argument.
	 */
	private static final long MIN_DATA_SIZE = 1024 * 1024 * 5;
	private ErStorage mErStorage;
	public static final String ERASER_PATH = "/data/data";
	private long queryCount;
	/**
	 * Set at the start of query(), because queryAllFiles sends its progress updates through this
	 * listener and must not run before it is set.
	 */
	private ErIprocessLisenter mQuryProcessLisenter;

	private boolean cancelDelete = false;

	private ErModulProcess mModulProcess = new ErModulProcess();

	public ErAppData() {
		mErStorage = new ErStorage();

	}

	@Override
	public void query(ErIprocessLisenter processLenter) {
		this.mQuryProcessLisenter = processLenter;

		// The package count comes first, so the file count adds onto it and the reported total
		// covers both.
		queryAppCount();
		queryAppSDcardCount();

		buildQueryModle();

		processLenter.onComplete(mModulProcess);
	}

	private void buildQueryModle() {
		mModulProcess.setType(ErModuleTpye.APP_DATA);
		mModulProcess.setQueryCount(queryCount);
	}

	private void queryAppCount() {
		try {
			PackageManager queryPackageManger = DataGhostApp.getConext().getPackageManager();
			List<PackageInfo> packages = queryPackageManger
					.getInstalledPackages(PackageManager.GET_INSTRUMENTATION);
			Iterator localIterator = packages.listIterator();
			while (localIterator.hasNext()) {
				PackageInfo localPackageInfo = (PackageInfo) localIterator.next();
				String str = localPackageInfo.packageName;
				String strSelf = ErCommonUtil.getPackageName();
				// Because && binds tighter than ||, a package counts when it is neither this app
				// nor a system app, or whenever isPackageNameWhite returns false.
				if (!str.equals(strSelf) && !ErCommonUtil.isSystemApp(localPackageInfo.applicationInfo)
						|| !ErConfigAppBlack.isPackageNameWhite(str)) {
					queryCount++;
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}

	}

	private void queryAppSDcardCount() {
		String paths[] = ErCommonUtil.getPaths();
		for (String path : paths) {
			List<String> sDcardPathList = ErConfigAppSDcardPath.getAppSDcardPathList();
			for (String sDcardName : sDcardPathList) {
				File file = new File(path + "/" + sDcardName);
				queryAllFiles(file);
			}
		}
	}

	private void queryAllFiles(File file) {
		// Missing or unwritable folders are skipped entirely; listFiles can still return null,
		// which is checked next.
		if (file.exists() && file.canWrite()) {
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				for (File filetemp : listFiles) {
					// Writable directories are recursed into; an unwritable directory falls into
					// the else branch, where the canWrite check keeps it from being counted.
					if (filetemp.isDirectory() && filetemp.canWrite()) {
						queryAllFiles(filetemp);
					} else {
						if (filetemp.canWrite()) {
							queryCount++;
							// Progress is pushed once per multiple of 18 in the running total, for
							// example when queryCount reaches 18 or 36; counts in between only
							// appear in the final onComplete.
							if (queryCount % 18 == 0) {
								buildQueryModle();
								mQuryProcessLisenter.onUpdate(mModulProcess);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void delete(ErIprocessLisenter processLenter) {
		try {
			long startTime = System.currentTimeMillis();

			long deleteCount = 0;
			PackageManager queryPackageManger = DataGhostApp.getConext().getPackageManager();
			List<PackageInfo> packages = queryPackageManger
					.getInstalledPackages(PackageManager.GET_INSTRUMENTATION);
			Iterator localIterator = packages.listIterator();

			List<String> cmdList = new ArrayList<String>();
			while (localIterator.hasNext()) {

				// Checked once per package, so a cancel stops further commands from being queued
				// but does not drop commands already in the list.
				if (cancelDelete) {
					break;
				}
				PackageInfo localPackageInfo = (PackageInfo) localIterator.next();
				String packageName = localPackageInfo.packageName;
				String myAppName = ErCommonUtil.getPackageName();
				if (!packageName.equals(myAppName) && !ErCommonUtil.isSystemApp(localPackageInfo.applicationInfo)
						|| !ErConfigAppBlack.isPackageNameWhite(packageName)) {
					deleteCount++;
					LogUtil.i(packageName + "=delete");
					// Removes the contents of each package's data folder while keeping the folder
					// itself.
					String cmd = "rm -rf " + "/data/data/" + packageName + "/*";
					cmdList.add(cmd);
				}
			}
			// All queued commands run in one root call after the loop, so commands queued before a
			// cancel still execute.
			ErCommandOperations.execRootCmdSilents(cmdList.toArray(new String[0]));

			mModulProcess.setDeleteCount(deleteCount);
			mModulProcess.setType(ErModuleTpye.APP_DATA);
			// A cancelled delete sends no update to the listener, though the count and type are
			// still stored in mModulProcess.
			if (!cancelDelete)
				processLenter.onUpdate(mModulProcess);

			LogUtil.i("er", "删除所有APP_DATA数据总耗时:" + (System.currentTimeMillis() - startTime));
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void eraser(ErIprocessLisenter processLenter) {

		List<String> paths = new ArrayList<String>();
		paths.add(ERASER_PATH);
		// Overwriting is delegated to ErStorage, given only the /data/data path.
		mErStorage.eraser(paths, MIN_DATA_SIZE, processLenter);
	}

	@Override
	public void cancelDelete(ErIprocessLisenter processLenter) {
		cancelDelete = true;
	}

	@Override
	public void cancelEraser(ErIprocessLisenter processLenter) {
		// Cancelling is delegated to ErStorage, given no listener.
		mErStorage.cancelEraser(null);
	}

}

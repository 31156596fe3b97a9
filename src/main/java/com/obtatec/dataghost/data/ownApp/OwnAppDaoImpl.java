/*
 * Backs up and restores data for the apps listed by an own-app manager. queryAll turns each listed
 * package into an OwnAppDataInfo built from plugin and package data. load sends each app's
 * installed source path, while loadAndPackage asks the manager for the app's files and packs each
 * one through packageFile into a path to send. insert takes received items, unpacks .tar.gz
 * archives and hands the paths to the manager's restore and restoreV2. Subclasses swap the manager
 * and destination paths by overriding the protected hooks.
 */
package com.obtatec.dataghost.data.ownApp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.ownApp.manager.BaseOwnAppManager;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppManager;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.data.utils.AppUtils;
import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.data.utils.PackageUtil;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.ITransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OwnAppDaoImpl implements IDao{

	@Override
	public List<IDataInfo> query(IQueryCondition condition) {
        // Only a null condition yields results; any other condition returns null.
        if (condition == null) {
            return queryAll();
        }
        return null;
	}
	
	private List<IDataInfo> queryAll(){
        Map<String, OwnAppType> ownAppPackageNames = getOwnAppManager().getOwnAppPackageNames();
        List<IDataInfo> dataInfos = new ArrayList<IDataInfo>();
        PackageManager pm = DataGhostApp.getConext().getPackageManager();
        for (Map.Entry<String, OwnAppType> entity : ownAppPackageNames.entrySet()) {
            // An exception for one package is logged and only that package is left out, so the
            // list can be shorter than the manager's map.
            try {
                PluginInfo pluginInfo = getOwnAppManager().getPluginInfo(entity.getKey(), entity.getValue());
                PackageInfo packageInfo = CommonUtil.getPackageInfo(entity.getKey(), 0x00000005);
                String appName;
                // The plugin's name wins, and the system application label is used only when that
                // name is empty.
                if (CommonUtil.isEmpty(pluginInfo.getName())) {
                	appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                } else {
                	appName = pluginInfo.getName();
                }
                String path = packageInfo.applicationInfo.sourceDir;
                OwnAppDataInfo ownAppDataInfo = new OwnAppDataInfo();
                ownAppDataInfo.setPackageName(entity.getKey());
                ownAppDataInfo.setDisplayName(appName);
				ownAppDataInfo.setPath(path);
				ownAppDataInfo.setAppType(entity.getValue());
				ownAppDataInfo.setVersionCode(CommonUtil.getVersionCode(packageInfo.applicationInfo));
				ownAppDataInfo.setSize(pluginInfo.getSize());
                dataInfos.add(ownAppDataInfo);
            } catch (Exception e) {
    			LogUtil.e("通过packageName加载应用信息出错"+entity.getKey() + "--" + e);
            }
        }
        return dataInfos;
	}

    /**
     * Every method here reaches the manager through this hook, so a subclass can return a
     * different singleton.
     */
    protected BaseOwnAppManager getOwnAppManager() {
        return OwnAppManager.getInstance();
    }

	@Override
	public boolean insert(List<String> paths, Object data) {
		// data must be a list of OwnAppTransportItem, or the casts below throw.
		List<ITransportItem> iTransportItems = (List<ITransportItem>) data;
		String packageName = "";
		long versionCode = 0L;
		List<PathInfo> pathInfos = new ArrayList<PathInfo>();
		List<String> pathList = new ArrayList<String>();
		for (ITransportItem transportItem : iTransportItems) {
			OwnAppTransportItem item = (OwnAppTransportItem) transportItem;
			String path = item.getReceivePath();
			if (path.endsWith(".tar.gz")) {// 如果文件名称是以".tar.gz"为后缀名称
				boolean isSuccess = PackageUtil.unzip(path);
				if (isSuccess) {// 解压成功删除原来的压缩
					AmiFileUtil.deleteFile(path);
				}
				// Cuts at the first ".tar", so "/x/app.tar.gz" becomes "/x/app", the unpacked
				// path, even if unzip failed.
				path = path.substring(0, path.indexOf(".tar"));
			}
			pathList.add(path);
			// Overwritten on each pass, so restore gets the package name and version code of the
			// last item, and all items are treated as one app.
			packageName = item.getPackageName();
			versionCode = item.getVersionCode();
			PathInfo pathInfo = new PathInfo();
			pathInfo.setReceivePath(path);
			pathInfo.setSendPath(item.getOriginalPath());
			pathInfos.add(pathInfo);
		}
		LogUtil.i("需要恢复的自有应用数据包名packageName="+packageName+",versionCode="+versionCode);
		// Both restore variants run, the first with plain paths and the second with receive/send
		// path pairs; true is returned either way.
		getOwnAppManager().restore(packageName, pathList, versionCode);
		getOwnAppManager().restoreV2(packageName, pathInfos, versionCode);
		return true;
	}

	@Override
	public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
		List<SendDataInfo> fileList = new ArrayList<SendDataInfo>();
		for (IDataInfo dataInfo : dataInfoList) {
			OwnAppDataInfo appDataInfo = (OwnAppDataInfo) dataInfo;
			// Sends the path that queryAll stored, the app's sourceDir, together with its size.
			SendDataInfo sendDataInfo = new SendDataInfo(appDataInfo.getPath(), appDataInfo.getID(), appDataInfo.getSize());
			fileList.add(sendDataInfo);
		}
		return fileList;
	}

	@Override
    public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList) throws Exception {
		List<SendDataInfo> fileList = new ArrayList<SendDataInfo>();
		for (IDataInfo dataInfo : dataInfoList) {
			OwnAppDataInfo appDataInfo = (OwnAppDataInfo) dataInfo;
			String packageName = appDataInfo.getPackageName();
			List<FileInfo> fileInfos = getOwnAppManager().getFileInfos(packageName, appDataInfo.getAppType());
			for (FileInfo fileInfo : fileInfos) {
				//在此打包路径：i.需要备份的文件,ii.保存打包文件tar.gz的路径.
				String desPath = packageFile(fileInfo.getPath(), fileInfo.isFile(), fileInfo.isSystemData(), packageName);
				// A null result means packing failed, and that file is skipped, so an app can
				// yield fewer entries than it has files.
				if (desPath != null) {
					SendDataInfo sendDataInfo = new SendDataInfo(desPath, dataInfo.getID());
					sendDataInfo.setOriginalPath(fileInfo.getPath());
					fileList.add(sendDataInfo);
				}
			}
		}
		return fileList;
	}

	/*
	 *打包srcPath路径的文件或者目录,并存放到desPath中去
	 *return null,表示targzip打包失败,
	 */
	public String packageFile(String path, boolean isFile, boolean isSystem, String packageName) {
		String desPath = null;
		boolean isPackageSuccess = false;
		//进入打包流程
		if (isSystem) {
			// Without a root command nothing is packed for system data, and null is returned.
			String rootCommand = CommandOperations.getRootCommand();
			if (rootCommand != null) {
				if (isFile) {//System且是文件
					desPath = getFileBackupDestPath(packageName, path);
					if (path.startsWith("/")) {//如果需要打包的文件传入的路径, 就是以/开头的,就去掉
						path = path.substring(1);
					}
					isPackageSuccess = PackageUtil.packageSystemFile(path, desPath, rootCommand);
				} else {//System,且是目录
					String srcPath;
					if (path.startsWith("/")) {
						// For "/data/data/pkg/files" this gives srcPath "data/data/pkg" and
						// srcName "files"; the path must contain a '/', or substring throws.
						srcPath = path.substring(1, path.lastIndexOf("/"));
					} else {
						srcPath = path.substring(0, path.lastIndexOf("/"));
					}
					// Unlike the other branches, this calls AppUtils directly, so a subclass's
					// getDirBackupDestPath does not apply here.
					desPath = AppUtils.getOwnAppDirBackupDestPath(packageName,
							AppUtils.getAppTempRootPath(), path);//必须用原来的有效路径
					String srcName = path.substring(path.lastIndexOf("/") + 1);
					isPackageSuccess = PackageUtil.packageSystemDir(srcPath, desPath, rootCommand, srcName);
				}
			}
		} else {//不是system分区
			if (isFile) {//文件直接发送原路径
				desPath = path;
				isPackageSuccess = true;
			} else {//非System且是目录
				// For "/sdcard/app/db" this gives srcPath "/sdcard/app" and srcName "db".
				String srcPath = path.substring(0, path.lastIndexOf("/"));
				desPath = getDirBackupDestPath(packageName, path);
				String srcName = path.substring(path.lastIndexOf("/") + 1);
				isPackageSuccess = PackageUtil.packageSdDir(srcPath, srcName, desPath);
			}
		}
		if (!isPackageSuccess) {
			desPath = null;
		}
		return desPath;
	}
	
	/**
	 * These destination hooks are used by packageFile for system files and non-system directories.
	 */
	protected String getFileBackupDestPath(String packageName, String path) {
		return AppUtils.getOwnAppFileBackupDestPath(packageName, AppUtils.getAppTempRootPath(), path);
	}

	protected String getDirBackupDestPath(String packageName, String path) {
		return AppUtils.getOwnAppDirBackupDestPath(packageName, AppUtils.getAppTempRootPath(), path);
	}

	@Override
	public BasicInfo queryBasicInfo() {
		BasicInfo basicInfo = new BasicInfo();
		Map<String, OwnAppType> ownAppPackageNames = getOwnAppManager().getOwnAppPackageNames();
		// Counts every listed package without loading it, so the count can exceed what queryAll
		// returns.
		basicInfo.setCount(ownAppPackageNames.size());
		return basicInfo;
	}
	
	/**
	 * 判断应用是否可以备份
	 */
	@Override
	public boolean isEffective(Object id){
        // Any exception, including a non-String id, makes the app count as not effective.
        try {
            DataGhostApp.getConext().getPackageManager().getPackageInfo((String)id, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

}

/*
 * Fills in the size of plugin entries by asking each plugin's service, which OwnAppManager looks
 * up by package name, for its plugin info.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.RemoteException;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.ownApp.OwnAppDataInfo;
import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppManager;
import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.List;

/**
 * 计算插件的大小
 */
public class GetOwnAppSizeTask {
	private List<IDataInfo> appList = null;

	public GetOwnAppSizeTask(List<IDataInfo> appList) {
		this.appList = appList;
	}

	public void execute() {
		
		// Each entry is cast to OwnAppDataInfo. Entries that are not plugins, or that have no
		// package name, are left untouched.
		for(IDataInfo iDataInfo : this.appList){
		    OwnAppDataInfo appDataInfo = (OwnAppDataInfo)iDataInfo;
		    if (appDataInfo.getAppType() == OwnAppType.PLUGIN && !CommonUtil.isEmpty(appDataInfo.getPackageName())) {
		    	IDataGhostService service = OwnAppManager.getInstance().getService(appDataInfo.getPackageName());
				try {
					// When no service is found, the size is left unchanged and a warning is
					// logged.
					if(service != null){
						// A remote call to the plugin's service, made on the caller's thread.
						long size = service.getPluginInfo().getSize();
						appDataInfo.setSize(size);
					}else{
						LogUtil.w("获取到的服务为空，PackageName=" + appDataInfo.getPackageName());
					}
				} catch (RemoteException e) {
				}
		    }
		}
	}
}

/*
 * Builds transport items for its data type that also carry the source package name, that package's
 * version code and the original path. The package fields are filled after the item is built, so a
 * lookup failure still returns an item.
 */
package com.obtatec.dataghost.data.transport;

import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

public class OwnAppTransportSender extends FileTransportSender {
	@Override
	protected FileTransportItem createFileTransportItem(SendDataInfo sendDataInfo,boolean isPackaged) {
	    OwnAppTransportItem transportItem;
	    if(isPackaged){
	        transportItem = new OwnAppTransportItem(sendDataInfo.getPath(),
	                dataType);
	    }else{
	        transportItem = new OwnAppTransportItem(sendDataInfo.getPath(),
	                dataType,sendDataInfo.getSize()+sendDataInfo.getOtherSize());
	    }
		try {
			// The item ID is cast to a String package name. If the cast or the package lookup
			// throws, the exception is logged and the package name, version code and original path
			// stay unset.
			String packageName = (String) sendDataInfo.getID();
			PackageInfo packageInfo = CommonUtil.getPackageInfo(packageName,
					5);
			transportItem.setPackageName(packageName);
			transportItem.setVersionCode(CommonUtil
					.getVersionCode(packageInfo.applicationInfo));
			transportItem.setOriginalPath(sendDataInfo.getOriginalPath());
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return transportItem;
	}
}

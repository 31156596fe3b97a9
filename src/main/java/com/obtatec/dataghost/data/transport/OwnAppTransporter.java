/*
 * Creates transport items for apps, tagging each with the package name taken from the SendDataInfo
 * ID, the app's version code and the original path.
 */
package com.obtatec.dataghost.data.transport;

import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

public class OwnAppTransporter extends BaseTransporter {

    @Override
    protected FileTransportItem createItem(SendDataInfo data, boolean isQuick) {
        OwnAppTransportItem item = null;
        if (isQuick) {
            item = new OwnAppTransportItem(data.getPath(), dataType);
        } else {
            item = new OwnAppTransportItem(data.getPath(), dataType, data.getSize() + data.getOtherSize());
        }
        // Package info is fetched first, with 5 passed as the retry argument. If that lookup or
        // the String cast throws, none of the three fields is set. The error is only logged and
        // the item is still returned.
        try {
            String packageName = (String) data.getID();
            PackageInfo info = CommonUtil.getPackageInfoWithRetry(packageName, 5);
            item.setPackageName(packageName);
            item.setVersionCode(CommonUtil.getVersionCodeOf(info.applicationInfo));
            item.setOriginalPath(data.getOriginalPath());
        } catch (Exception e) {
            Logger.e(e);
        }
        return item;
    }

}

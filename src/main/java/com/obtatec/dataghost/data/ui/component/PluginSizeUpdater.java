/*
 * Updates in place the size of each plugin-type own-app item in the given list. It gets that size
 * from the remote IDataGhostService for the item's package, and leaves other items untouched.
 */
package com.obtatec.dataghost.data.ui.component;

import android.os.RemoteException;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.ownApp.OwnAppDataItem;
import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.plugin.aidl.IDataGhostService;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

public class PluginSizeUpdater {
    private List<DataItem> items = null;

    public PluginSizeUpdater(List<DataItem> items) {
        this.items = items;
    }

    public void execute() {
        for (DataItem dataItem : items) {
            // Every element is cast, so the list must hold only OwnAppDataItem objects.
            OwnAppDataItem ownAppDataItem = (OwnAppDataItem) dataItem;
            if (ownAppDataItem.getAppType() == OwnAppType.PLUGIN
                    && !CommonUtil.isEmpty(ownAppDataItem.getPackageName())) {
                IDataGhostService service = OwnAppDataHandler.getInstance().getService(
                        ownAppDataItem.getPackageName());
                // A null service only logs a warning, and a RemoteException is swallowed; either
                // way the item keeps its previous size and the loop continues.
                try {
                    if (service != null) {
                        ownAppDataItem.setSize(service.getPluginInfo().getSize());
                    } else {
                        Logger.warn("获取到的服务为空，PackageName=" + ownAppDataItem.getPackageName());
                    }
                } catch (RemoteException e) {
                }
            }
        }
    }
}

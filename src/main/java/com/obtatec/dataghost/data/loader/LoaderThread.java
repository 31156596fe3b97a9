/*
 * Thread started by AppDataLoadState.runLoaderThread. For each type in the given order, it builds
 * the grouped map and stores it as filtered items, then starts an app-size task for the app types.
 * It marks private app data as loaded and finally sets the status to done.
 */
package com.obtatec.dataghost.data.loader;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.ui.component.GetAppSizeTask;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.util.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class LoaderThread extends SessionThread {

    /**
     * A raw list; run casts each element to DataType, so any other element throws
     * ClassCastException.
     */
    final List dataTypes;
    final AppDataLoadState loader;

    LoaderThread(AppDataLoadState loadState, List list) {
        loader = loadState;
        dataTypes = list;
    }

    @Override
    public void run() {
        // The status changes only once the thread runs, not when it is created.
        loader.status = AppDataLoadState.STATUS_LOADING;
        for (Iterator iterator = dataTypes.iterator(); iterator.hasNext(); ) {
            DataType dataType = (DataType) iterator.next();
            Map<String, List<DataItem>> itemMap = DataPreloader.buildDataMap(dataType);
            DataModelManager.getInstance().putFilteredItems(dataType, itemMap);
            Logger.info("\u5df2\u7ecf\u521d\u59cb\u5316\u6570\u636e\u6210\u529f\uff0cdataType=" + dataType);
            if ((DataType.APP == dataType || dataType == DataType.PRIVATE_APP_DATA) && 
                    DataModelManager.getInstance().getFilteredItemsByType().get(dataType) != null) {
                // Reads back the items grouped under the name "app", meaning items whose getName
                // returned "app".
                List<DataItem> appList = (List) ((Map) DataModelManager.getInstance().getFilteredItemsByType().get(dataType)).get("app");
                new GetAppSizeTask((List) appList, dataType).execute();
            }
            if (dataType == DataType.PRIVATE_APP_DATA) {
                loader.privateAppDataLoaded = true;
            }
        }
        // Reached only if every type loads without throwing. An exception leaves status at
        // STATUS_LOADING, and startLoading then refuses later loads.
        loader.status = AppDataLoadState.STATUS_DONE;
    }
}

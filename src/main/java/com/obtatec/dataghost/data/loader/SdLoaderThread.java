/*
 * Thread that builds the APP_SD_DATA map and stores it as filtered items. It then marks the SD
 * state loaded and posts a completion message.
 */
package com.obtatec.dataghost.data.loader;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 加载外置的SD卡数据
 */
final class SdLoaderThread extends SessionThread {
    final AppDataLoadState loader;

    SdLoaderThread(AppDataLoadState loadState) {
        loader = loadState;
    }

    @Override
    public void run() {
        // Set only once the thread runs, so loadSdData's guard does not yet see a thread that was
        // started but has not run.
        loader.sdState = AppDataLoadState.STATE_LOADING;
        Map<String, List<DataItem>> itemMap = DataPreloader.buildDataMap(DataType.APP_SD_DATA);
        DataModelManager.getInstance().putFilteredItems(DataType.APP_SD_DATA, itemMap);
        Logger.info("APP_SD_DATA \u6570\u636e\u5df2\u7ecf\u521d\u59cb\u5316\u6210\u529f");
        loader.sdState = AppDataLoadState.STATE_LOADED;
        // Posted after sdState becomes STATE_LOADED, so receivers that call isSdLoaded get true.
        MessageDispatcher.post(DataMessage.LOAD_APP_SD_DATA_COMPELETED);
    }
}

package com.obtatec.dataghost.data.privatedata.b;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.loader.DataPreloader;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

/**
 * Preloads private data on a session thread. LOAD_PRIVATE_DATA_COMPELETED is posted after the loop
 * even when some types were skipped.
 */
final class LoadPrivateDataThread extends SessionThread {

    @Override
    public void run() {
        // Contacts and SMS are not preloaded here, unlike in PrivateDataEvents.updateAllTypes.
        DataType[] types = new DataType[] { DataType.PRIVATE_CALL, DataType.PRIVATE_IMAGE,
                DataType.PRIVATE_FILE, DataType.PRIVATE_APP, DataType.PRIVATE_OWNAPP};

        for (DataType type : types) {
            if (type == DataType.PRIVATE_APP) {
                for (DataType appType : DataType.getPrivateAppTypes()) {
                    // PRIVATE_APP_LIST loads only when private space and list sync are both
                    // supported and PRIVATE_APP_DATA reports a non-zero count. Other app types
                    // always load.
                    if (appType == DataType.PRIVATE_APP_LIST) {
                        if (!EncryptSpaceUtils.isEncryptSpaceSupported()) {
                            Logger.warn("新手机不支持私密空间");
                            continue;
                        }
                        if (!EncryptSpaceUtils.isAppListSyncSupported()) {
                            Logger.warn("新手机不支持同步私密列表");
                            continue;
                        }

                        if (DataFactory.createProvider(DataType.PRIVATE_APP_DATA).getCounter().getCount() == 0) {
                            Logger.warn("私密应用数量为0");
                            continue;
                        }
                    }
                    DataPreloader.loadData(appType);
                }
            } else {
                DataPreloader.loadData(type);
            }
        }

        Logger.info("加载私密数据完成");
        MessageDispatcher.post(DataMessage.LOAD_PRIVATE_DATA_COMPELETED);
    }
}

/*
 * Preloads item data for a list of data types on a background thread and tracks progress in a
 * status field. prepare clears all cached data in ItemsDataModel and starts the worker unless a
 * run is already marked as in progress. The worker queries each type through ItemsDataManager,
 * stores the grouped result as preloaded data, and for the two app types starts a GetAppSizeTask
 * over the "app" group. Callers poll the three is-methods for progress, and prepareAppData chooses
 * which app types to load.
 */
package com.obtatec.dataghost.data.mgr;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.data.ui.component.GetAppSizeTask;
import com.obtatec.dataghost.data.utils.PrivateSpaceUtil;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预加载数据单例模式
 */
public class DataPrepareManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DataPrepareManager instance = null;
    public static final int GET_APP_SIZE_DOING = 101;
    public static final int GET_APP_SIZE_COMPLETED = 102;
    /**
     * Stays 0 until the first run, then moves to GET_APP_SIZE_DOING and GET_APP_SIZE_COMPLETED; it
     * is written from the worker thread.
     */
    public int status = 0;
    private boolean isPrivateAppSizeCompleted = false;

    /**
     * 私有构造方法
     * */
    private DataPrepareManager() {
    }

    /**
     * 获取实例方法
     */
    public static DataPrepareManager getInstance() {
        if (instance == null) {
            instance = new DataPrepareManager();
        }
        return instance;
    }

    /**
     * 加载数据
     */
    public void prepare(final List<DataType> dataTypes) {
        // Only a run in progress blocks a new one; a finished or never-started manager drops the
        // old data and reloads.
        if (status != GET_APP_SIZE_DOING) {
            ItemsDataModel.getInstance().clearAllDatas();
            isPrivateAppSizeCompleted = false;
            prepareData(dataTypes);
        } else {
            LogUtil.i("已经在获取中");
        }
    }

    private void prepareData(final List<DataType> dataTypes) {
        new SessionThread() {
            @Override
            public void run() {
                // The status is set inside the thread, not in prepare, so it reads DOING only
                // after the thread has begun running.
                status = GET_APP_SIZE_DOING;
                for (DataType dataType : dataTypes) {
                    Map<String, List<IDataInfo>> dataMap = ItemsDataManager.queryDataInfo(dataType);
                    ItemsDataModel.getInstance().upadatePreItemsData(dataType, dataMap);
                    LogUtil.i("已经初始化数据成功，dataType=" + dataType);
                    // The "app" group is looked up in the preloaded map just stored; if the type
                    // has no entry there, no size task is started.
                    if (DataType.APP == dataType || dataType == DataType.PRIVATE_APP_DATA) {
                        if (ItemsDataModel.getInstance().getPrItemsDataMap().get(dataType) != null) {
                            List<IDataInfo> appList =
                                    ItemsDataModel.getInstance().getPrItemsDataMap().get(dataType).get("app");
                            GetAppSizeTask task = new GetAppSizeTask(appList, dataType);
                            task.execute();
                        }
                        if (dataType == DataType.PRIVATE_APP_DATA) {
                            // The private flag is set right after the size task is started,
                            // whether or not the type had an entry in the preloaded map.
                            isPrivateAppSizeCompleted = true;
                        }
                    }
                }
                // Reached after every requested type has been queried and stored.
                status = GET_APP_SIZE_COMPLETED;
            }
        }.start();

    }

    public boolean isGetAppSizeCompleted() {
        return status == GET_APP_SIZE_COMPLETED;
    }

    public boolean isGetPriAppSizeCompleted() {
        return isPrivateAppSizeCompleted;
    }

    public boolean isGetAppSizeDoing() {
        return status == GET_APP_SIZE_DOING;
    }

    public void prepareAppData() {
        List<DataType> dataTypes = new ArrayList<DataType>();
        // A launch from the private space loads only private app data; otherwise private app data
        // comes first when its switch is open, followed by ordinary apps.
        if (DataGhostEnv.isFromPrivate()) {
            dataTypes.add(DataType.PRIVATE_APP_DATA);
        } else {
            if (PrivateSpaceUtil.isPrivateWitchOpen()) {
                dataTypes.add(DataType.PRIVATE_APP_DATA);
            }
            dataTypes.add(DataType.APP);
        }
        prepare(dataTypes);
    }
}

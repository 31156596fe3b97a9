/*
 * Singleton that tracks two background loads: LoaderThread builds the data for each type returned
 * by getDataTypes, and SdLoaderThread builds APP_SD_DATA. The threads write status, sdState and
 * privateAppDataLoaded directly, and the is* methods read them. load starts the type load and,
 * when auto sync is off, the SD load as well.
 */
package com.obtatec.dataghost.data.loader;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppDataLoadState {
    public static final int STATUS_LOADING = 101;
    public static final int STATUS_DONE = 102;
    /**
     * 0 before any load runs. LoaderThread sets it to STATUS_LOADING and then STATUS_DONE, so
     * isDone stays false until a whole pass ends.
     */
    public int status = 0;
    public static final int STATE_LOADED = 200;
    public static final int STATE_LOADING = 201;

    /**
     * Holds STATE_* values written by SdLoaderThread; it stays 0 until the first SD load starts.
     */
    int sdState = 0;
    /**
     * Set to false on each accepted startLoading and to true by LoaderThread once PRIVATE_APP_DATA
     * is built.
     */
    boolean privateAppDataLoaded;

    private static AppDataLoadState instance = null;

    private AppDataLoadState() {
    }

    public static AppDataLoadState getInstance() {
        if (instance == null) {
            instance = new AppDataLoadState();
        }
        return instance;
    }

    /**
     * 在后台线程中加载各数据类型的数据，必要时再加载SD卡数据
     */
    public void load() {
        startLoading(getDataTypes());

        if (!DataGhostEnv.autoSyncEnabled) {
            loadSdData();
        }
    }

    /**
     * A new exchange starts: the app data is loaded afresh.
     */
    public void reset() {
        load();
    }

    public List<DataType> getDataTypes() {
        List<DataType> list = new ArrayList<DataType>();
        // Private space gives [PRIVATE_APP_DATA]. Otherwise the list is [PRIVATE_APP_DATA, APP]
        // when the flag is set, or [APP] when it is not.
        if (DataGhostEnv.isFromPrivateSpace()) {
            list.add(DataType.PRIVATE_APP_DATA);
        } else {
            if (EncryptSpaceUtils.isAmiDataFlagSet()) {
                list.add(DataType.PRIVATE_APP_DATA);
            }
            list.add(DataType.APP);
        }
        return list;
    }

    public void startLoading(List<DataType> dataTypes) {
        // A new load is refused while either thread reports loading. Otherwise the whole model is
        // cleared before the new thread starts.
        if (status != STATUS_LOADING && sdState != STATE_LOADING) {
            DataModelManager.getInstance().clearEverything();
            privateAppDataLoaded = false;
            runLoaderThread(dataTypes);
        } else {
            Logger.info("\u5df2\u7ecf\u5728\u83b7\u53d6\u4e2d");
        }
    }

    private void runLoaderThread(List<DataType> dataTypes) {
        LoaderThread loaderThread = new LoaderThread(this, dataTypes);
        loaderThread.start();
    }

    public void loadSdData() {
        // Checks only the SD state and does not clear the model; a finished SD load can be started
        // again.
        if (sdState == STATE_LOADING) {
            return;
        }
        SdLoaderThread sdLoaderThread = new SdLoaderThread(this);
        sdLoaderThread.start();
    }

    public boolean isDone() {
        return status == STATUS_DONE;
    }

    public boolean isPrivateAppDataLoaded() {
        return privateAppDataLoaded;
    }

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    public boolean isSdLoading() {
        return sdState == STATE_LOADING;
    }

    public boolean isSdLoaded() {
        return sdState == STATE_LOADED;
    }

}

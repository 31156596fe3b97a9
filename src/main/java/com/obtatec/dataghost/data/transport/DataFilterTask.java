package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.FilterCallback;

/**
 * 发送前的数据过滤：把待发送数据的信息发给对方手机，由对方回报已存在的数据。
 * 同时为每种数据类型给出其传输器，并记录传输线程的启动数和完成数。
 */
public class DataFilterTask {

    /** 已完成的传输线程数 */
    int finishedCount = 0;

    /** 已启动的传输线程数 */
    int startedCount = 0;

    /** 需要启动的传输线程总数 */
    int threadCount = 0;

    /**
     * The callback is registered before the filter thread starts, so it is already set when the
     * reply or the local success arrives.
     */
    public void filter(FilterCallback callback) {
        ClientController.getInstance().setFilterListener(callback);
        new SessionThread(new FilterDataTask(this)).start();
    }

    /**
     * The transporter that packs a data type. The caller sets the data type on it.
     */
    public BasePackageTransporter getTransporter(DataType dataType) {
        switch (dataType) {
            case CONTACT:
                return new ContactTransporter();
            case PRIVATE_CALL:
                return new PrivateCallTransporter();
            case APP:
            case PRIVATE_APP_DATA:
                return new AppDataTransporter();
            case OWNAPP:
            case PRIVATE_OWNAPP:
                return new OwnAppTransporter();
            case PRIVATE_IMAGE:
            case PRIVATE_FILE:
                return new BatchedPrivateDataTransporter();
            default:
                return dataType.isSystemData() ? new SystemDataTransporter() : new BaseTransporter();
        }
    }

    synchronized void increaseFinishedCount() {
        finishedCount++;
    }
}

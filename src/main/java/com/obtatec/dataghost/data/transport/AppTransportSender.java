/*
 * Sends each selected app as its own one-item batch, so every app gets a separate transport call,
 * queue entry or TransportPackage. startTansport walks the selection in order and stops as soon as
 * the send model reports it is no longer sending data. After each app it clears that app's backup
 * directory. addPackageQueue and loadTransportInfo split the selection the same per-app way, but
 * only queue or describe the batches without sending them.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.utils.AppUtils;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class AppTransportSender extends FileTransportSender {

    @Override
    public void startTansport() {
        List<IDataInfo> dataInfos = getSelectedDatas();
        for (IDataInfo iDataInfo : dataInfos) {
            List<IDataInfo> dataInfoList = new ArrayList<IDataInfo>();
            dataInfoList.add(iDataInfo);
            // Wrapping a single item per call keeps apps apart: three selected apps give three
            // separate transport calls.
            startTansport(dataInfoList);
            // The check comes after the send, so when sending stops, the current app's backup
            // directory is not cleared and later apps are skipped.
            if (!ModelManager.getSendModel().isSendingData()) {
                break;
            }
            // The cast requires every selected item of this data type to be an AppDataInfo; any
            // other type throws ClassCastException here.
            clearTempData(((AppDataInfo)iDataInfo).getPackageName());
        }
    }
    
    @Override
    public void addPackageQueue(Queue<PrePackageInfo> packageQueue) {
        List<IDataInfo> dataInfos = getSelectedDatas();
        for (IDataInfo iDataInfo : dataInfos) {
            List<IDataInfo> dataInfoList = new ArrayList<IDataInfo>();
            dataInfoList.add(iDataInfo);
            // dataType is the sender's inherited type, so every queued entry carries the same type
            // with one app in it.
            PrePackageInfo prePackageInfo = new PrePackageInfo(dataType,dataInfoList);
            packageQueue.add(prePackageInfo);
        }
    }
    
    @Override
    public List<TransportPackage> loadTransportInfo(){
        List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();
        List<IDataInfo> dataInfos = getSelectedDatas();
        for (IDataInfo iDataInfo : dataInfos) {
            List<IDataInfo> dataInfoList = new ArrayList<IDataInfo>();
            dataInfoList.add(iDataInfo);
            List<SendDataInfo> sendInfos = loadData(dataInfoList);
            TransportPackage transportPackage = buildTransportPackages(
                    sendInfos, false);
            transportPackages.add(transportPackage);
        }
        return transportPackages;
    }

    /**
     * Any exception while clearing is logged and swallowed, so a failed cleanup never ends the
     * send loop.
     */
    private void clearTempData(String packageName) {
        try {
            LogUtil.i("清除app数据，packageName=" + packageName);
            AmiFileUtil.clearDir(AppUtils.getAppBackupDir(packageName));
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

}

/*
 * Exposes the private app list as a single file. PrivateAppManager.loadFile supplies its path, and
 * query reports that file with its real length. insert passes the first received path back to
 * PrivateAppManager.restore. load turns query's entries into SendDataInfo without reading the
 * file.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileInfo;
import com.obtatec.dataghost.data.privatedata.privateapp.PrivateAppManager;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateAppListDaoImpl implements IDao {

    @Override
    public List<IDataInfo> query(IQueryCondition condition) {
        List<IDataInfo> dataInfoList = new ArrayList<IDataInfo>();
        PrivateAppManager privateAppManager = new PrivateAppManager();
        // A fresh manager is made per call, so no state is kept between query and insert.
        String filePath = privateAppManager.loadFile();
        LogUtil.i("得到的私密应用列表路径为：" + filePath);
        // An empty path gives an empty list; a path whose file is missing also gives an empty
        // list, after an error log.
        if (!CommonUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                LogUtil.e("私密应用列表文件不存在");
            } else {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(filePath);
                fileInfo.setID(filePath);
                fileInfo.setSize(file.length());
                dataInfoList.add(fileInfo);
            }
        }
        return dataInfoList;
    }

    @Override
    public boolean insert(List<String> paths, Object data) {
        boolean result = false;
        // Only paths.get(0) is restored and extra paths are ignored. The result is true once
        // restore returns without throwing.
        if (!CommonUtil.isEmpty(paths)) {
            PrivateAppManager privateAppManager = new PrivateAppManager();
            privateAppManager.restore(paths.get(0));
            result = true;
        }
        return result;
    }

    @Override
    public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
        List<SendDataInfo> sendDataInfos = new ArrayList<SendDataInfo>();
        for (IDataInfo dataInfo : dataInfoList) {
            // A failure on one entry is logged and that entry is skipped, so the others are still
            // sent.
            try {
                sendDataInfos.add(new SendDataInfo(dataInfo.getPath(), dataInfo.getID(), dataInfo.getSize()));
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return sendDataInfos;
    }

    @Override
    public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList) throws Exception {
        //先获取未打包的列表
        List<SendDataInfo> sendDataInfos = load(dataInfoList);

        return sendDataInfos;
    }

    @Override
    public BasicInfo queryBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        // Always 1, whether or not the list file exists.
        basicInfo.setCount(1);
        return basicInfo;
    }

    @Override
    public boolean isEffective(Object id) {
        // Every id is accepted as still valid.
        return true;
    }

}

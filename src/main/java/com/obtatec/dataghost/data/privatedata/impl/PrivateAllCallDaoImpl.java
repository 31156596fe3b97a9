/*
 * Bundles private call items and private call sessions into one IDao, so both are listed, exported
 * and restored as a pair of text files. query adds a FileInfo for each source that reports rows,
 * using the DAO's file path as both path and ID. load gathers whatever each DAO's getFiles
 * returns. insert sorts incoming paths by file name and hands each group to that DAO's
 * restoreData. Sessions are handled before items in query, insert and load, and the count comes
 * from the items DAO alone.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateAllCallDaoImpl implements IDao{
    /**
     * Shared by query, insert, load and queryBasicInfo; its row count alone decides the basic
     * count.
     */
    private PrivateCallDaoImpl privateCallImpl = new PrivateCallDaoImpl();
    private PrivateCallSessionDaoImpl privateCallSessionImpl = new PrivateCallSessionDaoImpl();
    
    @Override
    public List<IDataInfo> query(IQueryCondition condition) {
        List<IDataInfo> callFiles = new ArrayList<IDataInfo>();
        // A session file entry is listed only when rows exist, and its size is the fixed value
        // 1024 rather than a length read from disk.
        if (privateCallSessionImpl.getCountByCondition(condition) > 0) {
            FileInfo callSessionFile = new FileInfo();
            callSessionFile.setPath(privateCallSessionImpl.getFilePath());
            callSessionFile.setID(privateCallSessionImpl.getFilePath());
            callSessionFile.setSize(1024L);
            callFiles.add(callSessionFile);
        }
        // The null condition makes no difference here, because PrivateCallDaoImpl replaces any
        // condition with its own "private_calls = 1" selection.
        if (privateCallImpl.getCountByCondition(null) > 0) {
            FileInfo callFile = new FileInfo();
            callFile.setPath(privateCallImpl.getFilePath());
            callFile.setID(privateCallImpl.getFilePath());
            callFile.setSize(1024L);
            callFiles.add(callFile);
        }
        return callFiles;
    }

    @Override
    public boolean insert(List<String> paths, Object data) {
        ArrayList<String> privateCallPathes = new ArrayList<String>();
        ArrayList<String> privateCallSessionPathes = new ArrayList<String>();
        // Matching looks only at the file name, not the directory: "/a/private_call_items.txt"
        // goes to the items list, "/a/private_call_sessions.txt" to the sessions list, and any
        // other name is dropped.
        for (String path : paths) {
            File file = new File(path);
            String name = file.getName();
            if (name.contains("private_call_items")) {
                privateCallPathes.add(path);
            } else if (name.contains("private_call_sessions")) {
                privateCallSessionPathes.add(path);
            }
        }
        // Both restores always run, even when the first fails, and the result is true only if both
        // succeed.
        boolean callsSuccess = privateCallSessionImpl.restoreData(privateCallSessionPathes);
        boolean callsSessionSuccess = privateCallImpl.restoreData(privateCallPathes);
        return callsSuccess && callsSessionSuccess;
    }

    @Override
    public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
        List<SendDataInfo> sendDataInfos = new ArrayList<SendDataInfo>();
        // The dataInfoList argument is not read; each DAO's getFiles(null) decides what is sent.
        sendDataInfos.addAll(privateCallSessionImpl.getFiles(null));
        sendDataInfos.addAll(privateCallImpl.getFiles(null));
        return sendDataInfos;
    }
    
    @Override
    public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList) throws Exception {
        return load(dataInfoList);
    }

    @Override
    public BasicInfo queryBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        int callsCount = privateCallImpl.getCountByCondition(null);
        LogUtil.d("private calls count = "+callsCount);
        // With zero rows the count is left at whatever BasicInfo holds by default.
        if (callsCount > 0) {
            basicInfo.setCount(callsCount);
        }
        return basicInfo;
    }

    @Override
    public boolean isEffective(Object id) {
        // id must be a String path, as query sets it; any other type throws ClassCastException.
        return CommonUtil.isFileExist((String) id);
    }

}

/*
 * Bundles private SMS items and SMS conversations into one IDao. query takes the files each DAO's
 * getFiles produces for the condition and keeps those that exist on disk as FileInfo entries with
 * their real size. insert splits incoming paths by file name and restores conversations before
 * items. load copies each listed entry one-to-one into a SendDataInfo, so it sends exactly what
 * query returned.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileInfo;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateAllSmsDaoImpl implements IDao {

    /**
     * Used by both query and insert, so its file-name fragment must match what getFiles writes.
     */
    private PrivateSmsDaoImpl privateSmsDaoImpl = new PrivateSmsDaoImpl();
    private PrivateSmsConversationDaoImpl privateSmsConversationImpl = new PrivateSmsConversationDaoImpl();

    @Override
    public List<IDataInfo> query(IQueryCondition condition) {
        List<IDataInfo> smsFiles = new ArrayList<IDataInfo>();
        // Item files come first in the result, then conversation files.
        List<SendDataInfo> sendCallFiles = privateSmsDaoImpl.getFiles(condition);
        convert2SmsDataInfo(smsFiles, sendCallFiles);
        List<SendDataInfo> sendCallSessionFiles = privateSmsConversationImpl.getFiles(condition);
        convert2SmsDataInfo(smsFiles, sendCallSessionFiles);
        return smsFiles;
    }

    /**
     * Appends to callFiles in place; entries whose file is missing are skipped silently, and a
     * non-String ID throws ClassCastException.
     */
    private void convert2SmsDataInfo(List<IDataInfo> callFiles, List<SendDataInfo> sendDataInfoes) {
        for (SendDataInfo infoFile : sendDataInfoes) {
            FileInfo smsFile = new FileInfo();
            File file = new File(infoFile.getPath());
            if (file.exists()) {
                smsFile.setPath(infoFile.getPath());
                smsFile.setID((String) infoFile.getID());
                smsFile.setSize(file.length());
                callFiles.add(smsFile);
            }
        }
    }

    @Override
    public boolean insert(List<String> paths, Object data) {
        ArrayList<String> privateSmsPathes = new ArrayList<String>();
        ArrayList<String> privateSmsSessionPathes = new ArrayList<String>();
        // As in the call bundle, only the file name is checked: a name holding "private_sms_items"
        // goes to items, one holding "private_sms_conversations" goes to conversations, and
        // anything else is ignored.
        for (String path : paths) {
            File file = new File(path);
            String name = file.getName();
            if (name.contains("private_sms_items")) {
                privateSmsPathes.add(path);
            } else if (name.contains("private_sms_conversations")) {
                privateSmsSessionPathes.add(path);
            }
        }
        // Both restores run regardless of the other's outcome, and true is returned only when both
        // succeed.
        boolean smsSuccess = privateSmsConversationImpl.restoreData(privateSmsSessionPathes);
        boolean smsSessionSuccess = privateSmsDaoImpl.restoreData(privateSmsPathes);
        return smsSuccess && smsSessionSuccess;
    }

    @Override
    public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
        List<SendDataInfo> sendDataInfos = new ArrayList<SendDataInfo>();
        // No file is read or checked here; path, ID and size are taken as stored, and a null list
        // throws NullPointerException.
        for (IDataInfo dataInfo : dataInfoList) {
            sendDataInfos.add(new SendDataInfo(dataInfo.getPath(), dataInfo.getID(), dataInfo.getSize()));
        }
        return sendDataInfos;
    }

    @Override
    public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList) throws Exception {
        return load(dataInfoList);
    }

    @Override
    public BasicInfo queryBasicInfo() {
        return null;
    }

    @Override
    public boolean isEffective(Object id) {
        // id must be the String path set in convert2SmsDataInfo.
        return CommonUtil.isFileExist((String) id);
    }

}

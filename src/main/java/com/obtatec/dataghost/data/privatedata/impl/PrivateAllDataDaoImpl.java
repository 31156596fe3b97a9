/*
 * Reports one total of private data by adding counts from five DAOs: contacts, calls, SMS, images
 * and files. Only queryBasicInfo does work; the other IDao methods return null or false without
 * touching the held DAOs.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

public class PrivateAllDataDaoImpl implements IDao {
    /**
     * Each DAO is created once per instance and used only for counting.
     */
    private PrivateContactDaoImpl contactdaoImpl = new PrivateContactDaoImpl();
    private PrivateAllCallDaoImpl callDaoImpl = new PrivateAllCallDaoImpl();
    private PrivateSmsDaoImpl smsDaoImpl = new PrivateSmsDaoImpl();
    private PrivateImageDaoImpl imageDaoImpl = new PrivateImageDaoImpl();
    private PrivateFileDaoImpl fileDaoImpl = new PrivateFileDaoImpl();

    @Override
    public List<IDataInfo> query(IQueryCondition condition) {
        return null;
    }

    @Override
    public boolean insert(List<String> paths, Object data) {
        return false;
    }

    @Override
    public List<SendDataInfo> load(List<IDataInfo> dataInfoList) throws Exception {
        return null;
    }

    @Override
    public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfoList) throws Exception {
        return null;
    }

    @Override
    public BasicInfo queryBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        //contacts
        int countactCount = this.contactdaoImpl.getCountByCondition(null);
        //calls
        int callsCount = this.callDaoImpl.queryBasicInfo().getCount();
        //sms
        int smsCount = this.smsDaoImpl.getCountByCondition(null);
        //album
        int imagesCount = this.imageDaoImpl.queryBasicInfo().getCount();
        //filemanager
        int fileCount = this.fileDaoImpl.queryBasicInfo().getCount();
        
        // Contacts and SMS are counted through getCountByCondition(null), the others through their
        // own queryBasicInfo. For example, 3 contacts, 2 call items, 5 SMS, 4 images and 1 file
        // give 15. The calls part counts call items only, not sessions.
        basicInfo.setCount(countactCount+callsCount+smsCount+imagesCount+fileCount);
        return basicInfo;
    }

    @Override
    public boolean isEffective(Object id) {
        return false;
    }


}

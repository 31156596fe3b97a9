package com.obtatec.dataghost.data.systemdata.restore;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统公共数据的总体处理实现类
 * 
 */
public class SystemDataManager implements DataProvider {

    private ContactDao contactSource = new ContactDao();
    private ContactGroupDao contactGroupSource = new ContactGroupDao();

    @Override
    public List<DataItem> loadItems(DataMarker marker) {
        List<DataItem> items = new ArrayList<DataItem>();
        if (contactGroupSource.countRecords(null) > 0) {
            FileItem dataItem = new FileItem();
            String backupTitle = contactGroupSource.getBackupTitle();
            dataItem.setPath(backupTitle);
            dataItem.setID(backupTitle);
            dataItem.setSize(1024L);
            items.add(dataItem);
        }
        if (contactSource.countRecords(marker) > 0) {
            FileItem dataItem = new FileItem();
            String backupTitle = contactSource.getBackupTitle();
            dataItem.setPath(backupTitle);
            dataItem.setID(backupTitle);
            dataItem.setSize(1024L);
            items.add(dataItem);
        }
        return items;
    }

    @Override
    public boolean removeItems(List<String> fileList, Object condition) {
        List<String> contactsFiles = new ArrayList<String>();
        List<String> contactGroupFiles = new ArrayList<String>();
        for (String filePath : fileList) {
            String name = new File(filePath).getName();
            if (name.contains("contact_item") || name.endsWith("contact.txt")
                    || name.contains("private_contact")) {
                contactsFiles.add(filePath);
            } else if (name.contains("contact_group_item")) {
                contactGroupFiles.add(filePath);
            }
        }
        boolean res1 = contactGroupSource.restoreFromFiles(contactGroupFiles);
        boolean res2 = contactSource.restoreFromFiles(contactsFiles);
        return res1 == false ? false : res2;
    }

    @Override
    public List<SendDataInfo> toSendData(List<DataItem> list) throws Exception {
        List<SendDataInfo> sendList = new ArrayList<SendDataInfo>();
        sendList.addAll(contactGroupSource.buildSendDataInfos(null));
        sendList.addAll(contactSource.buildSendDataInfos(null));
        return sendList;
    }

    /**
     * 联系人数据不做分批
     */
    @Override
    public List<SendDataInfo> toSendDataBatch(List<DataItem> list) throws Exception {
        return toSendData(list);
    }

    @Override
    public Counter getCounter() {
        Counter counter = new Counter();
        int countContact = contactSource.countRecords(null);
        Logger.debug("contact count = " + countContact);
        if (countContact > 0) {
            counter.setCount(countContact);
        }
        return counter;
    }

    @Override
    public boolean removeItem(Object ID) {
        return CommonUtil.isFileExist((String) ID);
    }

}

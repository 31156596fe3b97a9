/*
 * Reuses AppDaoImpl's app handling for apps in the private space: the package list comes from
 * PrivateSpaceUtil and is turned into data entries by the inherited getDataInfoList. Both listing
 * and counting go through the same private-package query.
 */
package com.obtatec.dataghost.data.privatedata.impl;

import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.app.AppDaoImpl;
import com.obtatec.dataghost.data.utils.PrivateSpaceUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

import java.util.List;

public class PrivateAppDataDaoImpl extends AppDaoImpl {

    @Override
    public List<IDataInfo> query(IQueryCondition condition) {
        List<IDataInfo> packageInfoList = null;
        // Only a null condition produces a list; any non-null condition yields null.
        if (condition == null) {
            packageInfoList = queryEncrypAll();
        }
        return packageInfoList;
    }

    @Override
    protected FileTransportItem getFileTransportItem() {
        // The transport item carries an empty name and is typed PRIVATE_APP_DATA, so the
        // superclass tags transfers with this type.
        FileTransportItem fileTransportItem = new FileTransportItem("", DataType.PRIVATE_APP_DATA);
        return fileTransportItem;
    }

    private List<IDataInfo> queryEncrypAll() {
        List<PackageInfo> allPackages = PrivateSpaceUtil.getEncryPackageInfoList();
        return getDataInfoList(allPackages);
    }

    @Override
    public BasicInfo queryBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();
        List<IDataInfo> dataInfoList = queryEncrypAll();
        // The count equals the number of entries getDataInfoList builds, which may differ from the
        // raw package count if it drops any.
        basicInfo.setCount(dataInfoList.size());
        return basicInfo;
    }

}

/*
 * Contract for a data source that can be queried, counted and inserted into, exported to files
 * described by SendDataInfo for sending, and restored from file paths, with getFileInfos reporting
 * path and size only.
 */
package com.obtatec.dataghost.data.systemdata;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

public interface SystemDataDao {
    abstract public DataType getDataType();

    abstract public boolean insertData(List<IEntity> dateList);
    
    abstract public List<IEntity> queryByCondition(IQueryCondition condition);

    abstract public List<SendDataInfo> getFiles(IQueryCondition condition);
    
    /**
     * 只获取文件信息：文件路径以及大小
     */
    abstract public List<SendDataInfo> getFileInfos(IQueryCondition condition);
    
    abstract public int getCountByCondition(IQueryCondition condition);

    abstract public boolean restoreData(List<String> filePathList);
    
    abstract public String getFilePath();
}

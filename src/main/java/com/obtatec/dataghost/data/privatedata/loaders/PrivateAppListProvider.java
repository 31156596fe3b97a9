/*
 * Exposes the private-app list file as a single backup item and restores it. loadItems asks
 * PrivateAppManager for the file path and wraps the file, if it exists, in one FileItem.
 * toSendData turns each item into a SendDataInfo with the same path, ID and size, and removeItems
 * hands the first received file to PrivateAppManager.restore. No state is kept between calls, and
 * each method that needs a PrivateAppManager creates its own.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.privateapp.PrivateAppManager;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 私密应用程序列表数据源.<br>
 * 结果为一个文件，该文件用来描述存放在私密存储中的应用程序的列表。
 * <p/>
 * 该类实现下面几个功能：<br>
 * <ol>
 * <li>计算数据项，并生成DataItem。</li>
 * <li>从DataItem构建SendDataInfo。</li>
 * <li>恢复该类型数据。</li>
 * </ol>
 * 
 */
public class PrivateAppListProvider implements DataProvider {

    @Override
    public List<DataItem> loadItems(final DataMarker marker) {
        List<DataItem> dataItems = new ArrayList<DataItem>();
        PrivateAppManager file = new PrivateAppManager();
        // 得到私密应用列表文件路径
        String filePath = file.loadFile();
        Logger.i("得到的私密应用列表路径为：" + filePath);
        // 路径可能为空
        if(CommonUtil.isEmpty(filePath)){
            return dataItems;
        }
        File fl = new File(filePath);
        // An empty path and a path whose file is absent both give an empty list, so callers see
        // zero items rather than an error.
        if(!fl.exists()){
            Logger.w("私密应用列表文件不存在");
            return dataItems;
        }
        FileItem dataItem = new FileItem();
        dataItem.setPath(filePath);
        // The path doubles as the item ID, and the size is the file's real length in bytes.
        dataItem.setID(filePath);
        dataItem.setSize(fl.length());
        dataItems.add(dataItem);
        return dataItems;
    }

    @Override
    public boolean removeItems(final List<String> files, final Object param) {
        if (CommonUtil.isEmpty(files)) {
            return false;
        }
        // Only the first path is restored; any further entries in files are ignored.
        new PrivateAppManager().restore(files.get(0));
        return true;
    }

    @Override
    public List<SendDataInfo> toSendData(final List<DataItem> items) throws Exception {
        List<SendDataInfo> sendDatas = new ArrayList<SendDataInfo>();
        for (DataItem item : items) {
            try {
                SendDataInfo send = new SendDataInfo(item.getPath(), item.getID(), item.getSize());
                sendDatas.add(send);
            } catch (Exception e) {
                // A failure building one SendDataInfo is logged and that item is skipped, so the
                // remaining items are still converted.
                Logger.e(e);
            }
        }
        return sendDatas;
    }

    @Override
    public List<SendDataInfo> toSendDataBatch(final List<DataItem> items) throws Exception {
        return toSendData(items);
    }

    @Override
    public Counter getCounter() {
        Counter counter = new Counter();
        // The count is fixed at 1 even when loadItems would find no file.
        counter.setCount(1);
        return counter;
    }

    @Override
    public boolean removeItem(final Object item) {
        return true;
    }
}

/*
 * Sends private file items in batches that fit the free space on root storage, counting each file
 * at twice its size. When the running estimate reaches the free space, the batch so far is sent
 * and the connection is checked. The temporary directory for this data type is then cleared and
 * free space is measured again. Every item must be a FileItem.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.data.privatedata.c.PrivateDataPaths;
import com.obtatec.dataghost.data.privatedata.c.StorageUtils;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class BatchedPrivateDataTransporter extends BaseTransporter {

    @Override
    public void transportAll() {
        Iterable<DataItem> temp = getDataItems();
        long space = StorageUtils.getFreeSpace(StoragePaths.getRootStoragePath());
        long accumulateSpaceCost = 0;
        List<DataItem> each = new ArrayList<DataItem>();
        for (DataItem i : temp) {
            FileItem item = (FileItem) i;
            // 每项按两倍大小估算占用空间，空间不足时先发送已攒的一批并清理临时目录
            accumulateSpaceCost += (item.getSize() * 2L);
            if (accumulateSpaceCost < space) {
                each.add(i);
            } else {
                if (each.size() > 0) {
                    transportList(each);
                }
                boolean status = ModelRegistry.getConnectModel().isConnected();
                if (!status) {
                    each.clear();
                    break;
                }
                each.clear();
                clearPrivateData();
                space = StorageUtils.getFreeSpace(StoragePaths.getRootStoragePath());
                // Example: free space 1000 and sizes 300 then 300. The first item's estimate is
                // 600, so it is added. The second raises the estimate to 1200, so the first is
                // sent; if 1000 is free again, the second starts a new batch at 600. An item whose
                // doubled size alone exceeds the new free space is never added, and the estimate
                // restarts at 0.
                accumulateSpaceCost = (item.getSize() * 2L);
                if (accumulateSpaceCost > space) {
                    accumulateSpaceCost = 0L;
                } else {
                    each.add(i);
                }
            }
        }
        // Sends the last partial batch. After a disconnect, each has already been cleared, so
        // nothing is sent here.
        if (each.size() > 0) {
            transportList(each);
        }
    }

    private void clearPrivateData() {
        try {
            TransferHelper.deleteDirectoryByShell(PrivateDataPaths.getInstance().getTempDir(dataType));
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}

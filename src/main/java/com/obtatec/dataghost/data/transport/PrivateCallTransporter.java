/*
 * Creates private call transport items that carry a record count. A quick item has no size;
 * otherwise the size is the data size plus the other size.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

public class PrivateCallTransporter extends BaseTransporter {

    @Override
    protected FileTransportItem createItem(SendDataInfo data, boolean isQuick) {
        PrivateCallTransportItem item = null;
        if (isQuick) {
            item = new PrivateCallTransportItem(data.getPath(), dataType);
        } else {
            item = new PrivateCallTransportItem(data.getPath(), dataType, data.getSize() + data.getOtherSize());
        }
        // The count comes from a newly created private call provider's counter, queried again for
        // every item.
        int numberInItem = DataFactory.createProvider(DataType.PRIVATE_CALL).getCounter().getCount();
        item.setNumberInItem(numberInItem);
        return item;
    }
}

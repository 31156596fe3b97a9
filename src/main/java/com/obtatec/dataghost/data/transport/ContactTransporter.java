/*
 * Creates contact transport items that carry a record count. A quick item has no size; otherwise
 * the size is the data size plus the other size.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

public class ContactTransporter extends BaseTransporter {
    @Override
    protected FileTransportItem createItem(SendDataInfo data, boolean isQuick) {
        ContactTransportItem item = null;
        if (isQuick) {
            item = new ContactTransportItem(data.getPath(), dataType);
        } else {
            item = new ContactTransportItem(data.getPath(), dataType, data.getSize() + data.getOtherSize());
        }
        // The count is whatever a newly created contact provider's counter reports, queried again
        // for every item.
        int numberInItem = DataFactory.createProvider(DataType.CONTACT).getCounter().getCount();
        item.setNumberInItem(numberInItem);
        return item;
    }
}

/*
 * Builds private-call transport items and stamps each with the number of private call records.
 * That count is read from the PRIVATE_CALL DAO each time an item is created.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

public class PrivateCallTransportSender extends FileTransportSender {

    @Override
    protected FileTransportItem createFileTransportItem(
            SendDataInfo sendDataInfo,boolean isPackaged) {
        FileTransportItem transportItem;
        if(isPackaged){
            transportItem = new PrivateCallTransportItem(sendDataInfo.getPath(),
                    dataType);
        }else{
            transportItem = new PrivateCallTransportItem(sendDataInfo.getPath(),
                    dataType,sendDataInfo.getSize()+sendDataInfo.getOtherSize());
        }
        // Both branches construct a PrivateCallTransportItem, so this cast always succeeds.
        PrivateCallTransportItem privateCallTransportItem = (PrivateCallTransportItem) transportItem;
        // The count is queried for PRIVATE_CALL whatever this sender's dataType is, and it is
        // recomputed for every item.
        int count = DaoFactory.getDao(DataType.PRIVATE_CALL).queryBasicInfo()
                .getCount();
        privateCallTransportItem.setNumberInItem(count);
        return transportItem;
    }
}

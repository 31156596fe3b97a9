/*
 * Receives the whole transfer plan before any data. beforeRead tells the receive listener that
 * info is starting, and readList reads one sized JSON string. afterRead parses it into
 * TransportPackage2 records, builds a TransportPackage for each and stores the list in
 * ConnectionStateManager. It then reports success or failure depending on whether
 * ReceiveController is still receiving, and writeList replies with the single UTF string "1".
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.TransportPackage2;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ios一次性接受所有传输数据信息
 */
public class TransInfoProtocol extends CommonModeProtocol<String> {

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void beforeRead() throws Exception {
        ClientController.getInstance().getReceiveListener().onReceiveInfoBegin();
    }

    @Override
    public List<String> readList(final InputStream input) throws Exception {
        // The plan arrives as a sized string, not a UTF string as in the stop and connect-change
        // replies.
        final List<String> cmds = TransferHelper.readSizedStrings(input, 1);
        return cmds;
    }

    @Override
    public void afterRead(final List<String> data) throws Exception {

        String json = data.get(0);

        // The type reference object supplies the generic element type that JSON parsing cannot
        // infer by itself.
        List<TransportPackage2> transportPackage2s = CommonUtil.fromJsonToList(json, new TransportPackageListTypeRef(this));

        List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();

        for (TransportPackage2 transportPackage2 : transportPackage2s) {
            DataType dataType = DataType.swapDataType(transportPackage2.getDataType());
            TransportPackage transportPackage = new TransportPackage(dataType);
            List<TransportItem> transportItems = new ArrayList<TransportItem>();
            for (IosFileTransportItem transportItem : transportPackage2.getTransportItemList()) {
                // Same conversion rule as in ReceiveDataProtocol: system data and contacts become
                // SystemDataTransportItem, everything else FileTransportItem.
                if (dataType.isSystemData() || dataType.equals(DataType.CONTACT)) {
                    transportItems.add(new SystemDataTransportItem().getTransportItem(transportItem));
                } else {
                    transportItems.add(new FileTransportItem().getTransportItem(transportItem));
                }
            }
            transportPackage.setTransportItemList(transportItems);
            transportPackages.add(transportPackage);
        }

        Logger.info("成功接收并转换数据信息transportPackages=" + transportPackages);

        // ios成功获取数据信息回复
        ConnectionStateManager.getInstance().setTransportPackages(transportPackages);

        // The packages are stored before this check, so they stay set even when failure is
        // reported; the failure error is read from the send state.
        if (ReceiveController.getInstance().isReceiving()) {
            ClientController.getInstance().getReceiveListener().onReceiveInfoSuccess();
        } else {
            //失败
            ClientController.getInstance().getReceiveListener().onReceiveInfoFailed(ConnectionStateManager.getSendState().getSendError());
        }
    }

    @Override
    public List<String> writeList(final OutputStream output, final List<String> data) throws Exception {
        // The reply is the constant "1" whatever afterRead found, and the method returns what
        // writeUTFStrings returns.
        return TransferHelper.writeUTFStrings(output, "1");
    }

}

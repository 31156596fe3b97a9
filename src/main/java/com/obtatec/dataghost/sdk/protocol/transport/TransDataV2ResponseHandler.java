/*
 * Receives data on the receiving side for the "REQUEST_TRANS_DATA" protocol, using the transport
 * packages already held in the receive model instead of a list read from the stream. For each
 * package, the receive listener is told that the package begins, and then each item begins. Items
 * of a file-mode type are read from the input stream into a newly named file. After every item a
 * single byte goes back to the sender: 1 on success, 0 on failure. Failure is tracked per package
 * in a local variable and across all packages in transportError, which picks the final total
 * callback.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiReceiveListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CustomerResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.List;

/**
 * 接收端接收数据。 V2的接收数据，按传输包逐项接收，每项接收后向发送端回写1（成功）或0（失败）。
 */
public class TransDataV2ResponseHandler extends CustomerResponseHandler {
    /**
     * Set by a failed item in any package and not reset by this class, so one failure turns the
     * whole receive into a total failure; being an instance field, it also carries over into a
     * later executeResponse call on the same handler.
     */
    private AmiError.TransportError transportError = null;

    @Override
    public String getProtocolType() {
        // The V3 request and response handlers return this same protocol type string.
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> executeResponse(InputStream inputStream,
            OutputStream outputStream, Object... effectParams) throws Exception {
        IAmiReceiveListener receiveListener = AmiListenerRegister.getInstance()
                .getReceiveListener();
        // 表示开始接收总数据
        receiveListener.onReceiveDataTotalBegin();
        // Nothing in the loop reads which package or item comes next, so the input stream is
        // consumed strictly in this package and item order.
        List<TransportPackage> transportPackages = AmiModelManager.getAmiReceiveModel().getTransportPackages();
        for (TransportPackage transportPackage : transportPackages) {
            // 表示开始接收某种类型数据
            receiveListener.onReceiveDataPackageBegin(transportPackage);
            // Fresh for each package, so a failure in one package does not mark the next one
            // failed, unlike transportError.
            AmiError.TransportError packageError = null;
            // An empty package exchanges no bytes and gets a begin callback followed by a success
            // callback, because packageError stays null.
            if (!transportPackage.isEmpty()) {
                DataType dataType = transportPackage.getDataType();
                // The mode depends only on the data type, so it is looked up once per package
                // rather than once per item.
                TransportMode transportMode = ExchangeUtil
                        .getTransportMode(dataType);
                for (TransportItem transportItem : transportPackage
                        .getTransportItemList()) {
                    // 表示开始接收一项数据
                    receiveListener.onReceiveDataItemBegin(transportItem);
                    try {
                        if (transportMode == TransportMode.File_Mode) {// 文件模式
                            // The cast relies on every item of a file-mode type being a
                            // FileTransportItem; if one is not, the ClassCastException is caught
                            // below as a Receive_Data_Error and acknowledged with 0.
                            FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                            String sendPath = (String) fileTransportItem
                                    .getTransportData();
                            // The declared size is passed to writeInputStreamToFile as the number
                            // of bytes to read for this item.
                            long size = fileTransportItem.getSize();
                            // 从输入流中接收数据，通过规则生成接收文件的文件名
                            String receivePath = AmiFileUtil.getNewFilePath(
                                    sendPath, dataType, null);
                            // 把输入流的数据写到文件中
                            AmiFileUtil.writeInputStreamToFile(inputStream,
                                    receivePath, size, receiveListener,
                                    fileTransportItem);
                            // 设置接收的文件路径名
                            fileTransportItem.setReceivePath(receivePath);
                        }
                        // Acknowledgement byte; items of a non-file mode get a 1 without anything
                        // being read from the stream.
                        outputStream.write(1);
                        // 表示某种类型的一项数据接收成功
                        receiveListener.onReceiveDataItemSuccess(transportItem);
                    } catch (Exception e) {
                        // A SocketException maps to Receive_Connect_Error, and any other exception
                        // maps to Receive_Data_Error. In both cases the 0 is written inside the
                        // catch, so if that write throws, the exception leaves executeResponse.
                        if (e instanceof SocketException) {
                            LogUtil.e("接收时发现网络异常:" + e.getMessage());
                            outputStream.write(0);
                            // The chained assignment marks both the current package and the whole
                            // receive as failed.
                            transportError = packageError = AmiError.TransportError.Receive_Connect_Error;
                            // 表示某种类型的一项数据接收失败
                            receiveListener.onReceiveDataItemFailed(transportItem,
                                    AmiError.TransportError.Receive_Connect_Error);
                        } else {
                            LogUtil.e(e);
                            outputStream.write(0);
                            transportError = packageError = AmiError.TransportError.Receive_Data_Error;
                            // 表示某种类型的一项数据接收失败
                            receiveListener.onReceiveDataItemFailed(transportItem,
                                    AmiError.TransportError.Receive_Data_Error);
                        }
                    }
                }
            }
            // The package result depends only on errors from this package's own items.
            if (packageError == null) {
                // 表示某种类型数据接收成功
                receiveListener.onReceiveDataPackageSuccess(transportPackage);
            } else {
                // 表示某种类型数据接收失败
                receiveListener.onReceiveDataPackageFailed(transportPackage,
                        packageError);
            }
        }
        // Total success only if no item in any package failed.
        if (transportError == null) {
            receiveListener.onReceiveDataTotalSuccess();
        } else {
            receiveListener.onReceiveDataTotalFailed(transportError);
        }
        return null;
    }
}

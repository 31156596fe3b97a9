/*
 * Sends every TransportPackage in the list given as the first argument, writing file-mode items'
 * bytes straight to the output stream and reporting progress to the ClientController send
 * listener. Unlike SendDataProtocol, it writes no per-package header and reads nothing from the
 * peer. An item whose sent byte count differs from its size only misses its success callback; its
 * package and the whole send are still reported as successful. Errors reach SendController only
 * while the connect model's status is SENDING_DATA and the controller is still sending.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.io.OutputStream;
import java.net.SocketException;
import java.util.List;

public class SendBatchProtocol extends CommonProtocolHandler {

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> encode(OutputStream os, Object... datas) throws Exception {
        final SendProgressListener sendListener = ClientController.getInstance().getSendListener();

        sendListener.onSendDataBegin();

        @SuppressWarnings("unchecked")
        final List<TransportPackage> packages = (List<TransportPackage>) datas[0];
        for (TransportPackage transportPackage : packages) {

            sendListener.onSendDataTypeBegin(transportPackage);
            if (!transportPackage.isEmpty()) {
                final TransportMode mode = ExchangeUtil.getTransportMode(transportPackage.getDataType());
                for (TransportItem item : transportPackage.getTransportItemList()) {

                    sendListener.onSendItemBegin(item);
                    if (mode == TransportMode.File_Mode) {
                        FileTransportItem fileItem = (FileTransportItem) item;
                        String fileName = (String) fileItem.getTransportData();
                        long size = fileItem.getSize();
                        long sendFileSize;
                        // For an existing file only a stop marker sized to the item is sent
                        // instead of its contents; its return value is compared with the size just
                        // like a real send.
                        if (fileItem.isExisted()) {
                            Logger.info("文件已存在，此时进行秒传，文件为=" + fileItem.getSendPath());
                            sendFileSize = TransferHelper.sendStopMarker(size, os, sendListener, item);
                        } else {
                            sendFileSize = TransferHelper.sendFile(fileName, os, sendListener, item);
                        }
                        // Flushed after each item so its bytes leave before the next item starts.
                        os.flush();
                        if (sendFileSize != size) {
                            Logger.error("传输项未将全部字节发送成功(" + sendFileSize + "/" + size + ")，可能发生了停止事件 " + fileItem);
                            // Skips only this item's success callback; no error is recorded and
                            // the loop goes on to the next item.
                            continue;
                        }
                    }

                    sendListener.onSendItemSuccess(item);
                }
            }
            // Called for every package, even when some of its items were skipped.
            sendListener.onSendDataTypeSuccess(transportPackage);
        }
        sendListener.onSendDataSuccess();
        return null;
    }

    @Override
    public void onError(Throwable t) {
        // Errors outside the SENDING_DATA status are ignored, and so are errors after the
        // controller has stopped sending, so a stop does not also report a transport error.
        if (ModelRegistry.getConnectModel().getSendStatus() == SendStatus.SENDING_DATA) {
            if (!SendController.getInstance().isSending()) {
                return;
            }

            
            // SocketException maps to Send_Connect_Error; every other throwable maps to
            // Send_Data_Error.
            if (t instanceof SocketException) {
                Logger.warn("发送时发现网络异常:" + t.getMessage());
                SendController.getInstance().onSendTransportError(TransportError.Send_Connect_Error);
            } else {
                Logger.e(t);
                SendController.getInstance().onSendTransportError(TransportError.Send_Data_Error);
            }
        }

    }

}

/*
 * Sends the file payload of a transfer over one output stream. params[0] must be a list of
 * TransportPackage. Each package and item is bracketed by begin and success callbacks on the
 * registered send listener. Only file-mode packages put bytes on the stream, and other items are
 * simply reported as succeeded. No reply is read, so success is reported as soon as the bytes are
 * flushed. onException turns a failure into a stop of the sender with a connect or data error.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.sdk.AmiSender;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiSendListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.io.OutputStream;
import java.net.SocketException;
import java.util.List;

public class TransDataV1RequestHandler extends CommonRequestHandler {

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_DATA";
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        IAmiSendListener sendListener = AmiListenerRegister.getInstance().getSendListener();
        // Fired once before any package, so the listener sees a total begin even for an empty
        // list.
        sendListener.onSendDataTotalBegin();

        List<TransportPackage> transportPackages = (List<TransportPackage>) params[0];
        for (TransportPackage transportPackage : transportPackages) {
            sendListener.onSendDataPackageBegin(transportPackage);
            // Empty packages still get both begin and success, so per-package callbacks stay
            // paired.
            if (transportPackage.isEmpty()) {
                sendListener.onSendDataPackageSuccess(transportPackage);
                continue;
            }

            // The mode comes from the package's data type, so every item in a package is handled
            // the same way.
            TransportMode transportMode = ExchangeUtil.getTransportMode(transportPackage.getDataType());
            for (TransportItem transportItem : transportPackage.getTransportItemList()) {
                sendListener.onSendDataItemBegin(transportItem);
                if (transportMode == TransportMode.File_Mode) {
                    // The cast assumes file-mode packages hold only FileTransportItem entries.
                    FileTransportItem fileTransportItem = (FileTransportItem) transportItem;
                    String sendPath = (String) fileTransportItem.getTransportData();
                    long size = fileTransportItem.getSize();
                    long actualByteSize;

                    // When the item is marked as already existing, the size-based overload is used
                    // instead of reading sendPath. The receiving handler checks the same flag and
                    // consumes the bytes without saving them.
                    if (fileTransportItem.isExisted()) {
                        LogUtil.i("文件已存在，此时进行秒传，文件为="+fileTransportItem.getSendPath());
                        actualByteSize = AmiFileUtil.writeFileToOutputStream(size, os, sendListener, transportItem);
                    } else {
                        actualByteSize = AmiFileUtil.writeFileToOutputStream(sendPath, os, sendListener, transportItem);
                    }

                    // Flushing per item puts the bytes on the wire before the next item's
                    // callbacks fire.
                    os.flush();
                    // On a short count, for example 4096 of 10000 bytes, the item success callback
                    // is skipped, but the package and total success callbacks still fire
                    // afterwards.
                    if (actualByteSize != size) {
                        LogUtil.w("传输项未将全部字节发送成功(" + actualByteSize + "/" + size + ")，可能发生了停止事件 " + fileTransportItem);
                        continue;
                    }
                }

                sendListener.onSendDataItemSuccess(transportItem);
            }
            sendListener.onSendDataPackageSuccess(transportPackage);
        }

        sendListener.onSendDataTotalSuccess();
        // Nothing is handed on as a result list, so callers get null.
        return null;
    }

    @Override
    public void onException(Exception e) {
        // Acts only while the status is SENDING_DATA and the sender is not already stopped, so an
        // exception after a stop does not stop it a second time.
        if (ModelManager.getSendModel().getSendStatus() == SendStatus.SENDING_DATA
                && !AmiSender.getInstance().isSendStoped()) {
            // A SocketException is treated as a lost connection; any other exception is treated as
            // a data error.
            if (e instanceof SocketException) {
                LogUtil.e("发送时发现网络异常:" + e.getMessage());
                AmiSender.getInstance().stopSend(AmiError.TransportError.Send_Connect_Error);
            } else {
                LogUtil.e(e);
                AmiSender.getInstance().stopSend(AmiError.TransportError.Send_Data_Error);
            }
        }
    }
}

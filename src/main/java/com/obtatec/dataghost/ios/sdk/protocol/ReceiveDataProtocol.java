/*
 * Receives one data package per call to process. A sized JSON header gives the package type and
 * its items, and each item becomes a SystemDataTransportItem (system data or contacts) or a
 * FileTransportItem. In file mode the bytes of each file then follow on the same stream in header
 * order. They are written to a new path, or read and dropped when the item is marked existing.
 * Results go to the receive listener per item, per package and, once the receive model's finished
 * and pending counts are equal, for the whole transfer. The three fields link process, onError and
 * cleanup, so a failed package can be handed to RetryManager without the items that already
 * arrived.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.util.ExchangeUtil;
import com.obtatec.dataghost.ios.path.FilePathHelper;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.TransportPackage2;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.exception.BreakAndRetryException;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.TraceUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 循环接收所有数据逻辑
 */
public class ReceiveDataProtocol extends CustomerModeProtocol {

    /**
     * Set when a file's received size differs from the expected size or the package is empty;
     * process never resets it, so it stays set until finish.
     */
    private TransportError receiveError = null;

    /**
     * process overwrites its type and item list on each call; cleanup and the listener see this
     * same instance.
     */
    private TransportPackage transportPackage = new TransportPackage();

    /**
     * Holds only file-mode items whose size matched; cleanup removes them so a retry asks only for
     * the rest.
     */
    private List<TransportItem> receivedItems = new ArrayList<TransportItem>();

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_DATA";
    }

    @Override
    public List<Object> process(InputStream input, OutputStream output, Object... args) throws Exception {
        TraceUtil.beginTrace("接收数据");
        ReceiveProgressListener listener = ClientController.getInstance().getReceiveListener();
        listener.onReceiveDataBegin();
        // 一次接收一个TransportPackage
        String json = TransferHelper.readSizedStrings(input, 1).get(0);

        // The header names the type as a string and lists its items in the order their bytes
        // follow.
        TransportPackage2 transportPackage2 = CommonUtil.fromJson(json, TransportPackage2.class);
        DataType type = DataType.swapDataType(transportPackage2.getDataType());
        Logger.info("收到的数据类型：" + type + "=====");
        //1.收到数据包
        transportPackage.setDataType(type);
        List<TransportItem> transportItems = new ArrayList<TransportItem>();
        for (IosFileTransportItem transportItem : transportPackage2.getTransportItemList()) {
            // Contacts take the system-data conversion as well; TransInfoProtocol applies the same
            // rule, so both build the same item classes for a given type.
            if (type.isSystemData() || type.equals(DataType.CONTACT)) {
                transportItems.add(new SystemDataTransportItem().getTransportItem(transportItem));
            } else {
                transportItems.add(new FileTransportItem().getTransportItem(transportItem));
            }
        }

        transportPackage.setTransportItemList(transportItems);
        //2.通知UI
        listener.onReceiveDataType(transportPackage);
        if (!transportPackage.isEmpty()) {
            // In any mode other than File_Mode nothing more is read from the stream for an item,
            // and it is reported as succeeded at once.
            TransportMode tm = ExchangeUtil.getTransportMode(type);
            //3.接收数据
            for (TransportItem transportItem : transportPackage.getTransportItemList()) {
                TraceUtil.beginTrace("接收item数据");
                //4.item准备接收
                listener.onReceiveDataItemBegin(transportItem);

                if (tm == TransportMode.File_Mode) {
                    // The cast relies on every File_Mode type having taken the FileTransportItem
                    // branch above.
                    FileTransportItem fileOnTransport = (FileTransportItem) transportItem;
                    String path = (String) fileOnTransport.getTransportData();
                    long fileSize = fileOnTransport.getSize();
                    String receivedPath = "";
                    long receiveFileSize = 0;

                    if (fileOnTransport.isExisted()) {
                        // For an existing file the sender still writes something for the item
                        // (realTransportSize is passed beside fileSize), so it must be read here
                        // to keep the stream lined up with the next item.
                        receivedPath = FilePathHelper.getExistedFilePath(path, type);
                        receiveFileSize = TransferHelper.receiveAndDiscard(input, fileSize, fileOnTransport.getRealTransportSize(), listener, fileOnTransport);
                    } else {
                        // 4.2.接收文件
                        receivedPath = FilePathHelper.getNewFilePath(path, type, resolvePackageName(fileOnTransport));
                        // The package name is null except for OWNAPP items, see
                        // resolvePackageName.
                        receiveFileSize = TransferHelper.receiveFile(input, receivedPath, fileSize, listener, fileOnTransport);
                    }

                    // Checked after each file. isReceiving is false when this throws, so onError
                    // skips the error report and only finishes the protocol.
                    if (!ReceiveController.getInstance().isReceiving()) {
                        Logger.error("传输已经中断，停止接收");
                        throw new Exception("接收停止");
                    }

                    if (receiveFileSize == 0) {
                        // Zero bytes raises BreakAndRetryException, which onError turns into a
                        // retry of the remaining items when REQUEST_RETRY_TRANS_DATA is supported.
                        throw new BreakAndRetryException("此时接收到的数据大小为0，认为此时旧手机端发生了异常，进行重试");
                    }

                    if (fileSize != receiveFileSize) {
                        Logger.error("期望size!=实际receiveFileSize, 期望size=" + fileSize + ", 实际receiveFileSize=" + receiveFileSize);
                        // A size mismatch marks the whole package failed but the loop goes on with
                        // the next item; this item is left out of receivedItems.
                        receiveError = TransportError.Receive_Data_Error;
                    } else {
                        // 4.3.文件接收成功，设置其受到传输项的路径
                        fileOnTransport.setReceivePath(receivedPath);
                        // 4.4.某一个文件接收成功，通知AppUI
                        listener.onReceiveDataItemSuccess(transportItem);
                        // For example, if two of five files arrive in full before a socket error,
                        // cleanup asks for the other three.
                        receivedItems.add(transportItem);
                    }
                } else {

                    //接收联系人数据&系统设置数据
                    // 4.2.某一个系统设置指令接收成功，通知AppUI
                    listener.onReceiveDataItemSuccess(transportItem);
                }
                TraceUtil.endTrace();
            }
        } else {
            Logger.error("收到的数据为空");
            // An empty package counts as a failed receive.
            receiveError = TransportError.Receive_Data_Error;
        }
        //5.单数据包通知UI
        if (receiveError == null) {
            // Because receiveError is never cleared inside process, one bad item makes the whole
            // package report failure.
            listener.onReceiveDataTypeSuccess(transportPackage);
        } else {
            listener.onReceiveDataTypeFailed(transportPackage, receiveError);
        }


        Logger.info("已经成功接收到的数据类型数：" + ModelRegistry.getReceiveModel().getFinishedCount() + "，需要接收总数：" + ModelRegistry.getReceiveModel().getPendingCount());
        // process does not change either count; success for the whole transfer is reported only if
        // they are equal at this point.
        if (ModelRegistry.getReceiveModel().getFinishedCount() == ModelRegistry.getReceiveModel().getPendingCount()) {
            //6.多数据包通知UI
            listener.onReceiveSuccess();
        }
        TraceUtil.endTrace();
        // A second stop check after reporting; it throws before finishProtocol, leaving onError to
        // finish the protocol.
        if (!ReceiveController.getInstance().isReceiving()) {
            Logger.error("传输已经中断，停止接收");
            throw new Exception("接收停止");
        }
        // Reached only on normal completion; onError calls it on every failure path except a
        // retry.
        ConnectionStateManager.getInstance().finishProtocol(this);

        return null;
    }

    /**
     * Returns the package name only for OWNAPP items and null otherwise; the cast relies on OWNAPP
     * items being OwnAppTransportItem instances.
     */
    private String resolvePackageName(FileTransportItem fileOnTransport) {
        String packageName = null;
        if (fileOnTransport.getDataType() == DataType.OWNAPP) {
            packageName = ((OwnAppTransportItem) fileOnTransport).getPackageName();
        }
        return packageName;
    }

    @Override
    public void onError(Throwable throwable) {
        // Outside the RECEIVING_DATA status, errors are ignored entirely and the protocol is not
        // finished here.
        if (ModelRegistry.getReceiveModel().getReceiveStatus() == ReceiveStatus.RECEIVING_DATA) {
            Logger.error("接收时异常:" + throwable.getMessage());

            if (ReceiveController.getInstance().isReceiving()) {

                // A socket failure or BreakAndRetryException is retried when the peer supports
                // REQUEST_RETRY_TRANS_DATA. The return skips finishProtocol so the retry can take
                // over; without support it becomes Receive_Connect_Error.
                if (throwable instanceof BreakAndRetryException || throwable instanceof SocketException) {
                    if (ProtocolRequests.isSupported("REQUEST_RETRY_TRANS_DATA")) {
                        cleanup();
                        return;
                    } else {
                        ReceiveController.getInstance().onReceiveTransportError(TransportError.Receive_Connect_Error);
                    }
                } else {
                    Logger.e(throwable);
                    // Every other throwable is reported as a data error.
                    ReceiveController.getInstance().onReceiveTransportError(TransportError.Receive_Data_Error);
                }
            }

            // Also reached when receiving has already stopped, so a stopped transfer still
            // finishes the protocol without a second error report.
            ConnectionStateManager.getInstance().finishProtocol(this);
        }
    }

    @Override
    public void finish(List<Object> data) throws Exception {
        // Once finish has run, cleanup does nothing because transportPackage is null.
        receiveError = null;
        transportPackage = null;
        receivedItems = null;
    }

    @Override
    public void cleanup() {
        if (transportPackage != null) {
            // Removes received items from the same list the listener was given, then queues what
            // is left for retry.
            transportPackage.getTransportItemList().removeAll(receivedItems);
            Logger.info("开始重试，重试数据为" + transportPackage);
            RetryManager.getInstance().retryPackage(transportPackage);
        }
    }
}

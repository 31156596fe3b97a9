/*
 * Singleton that drives the sender side of a transfer. It forwards packages and error reports to
 * the auxiliary exchanger and turns each send callback into connect-model updates and broadcast
 * messages. A send runs prepareSend, then the info phase, then the data phase, where each package
 * and item gets begin, progress, success or failure calls. Both the success and failure ends of
 * the whole send go through updateSendStatus, then reset the recorder, the data models and the
 * temp directory. Frequent per-item progress messages pass through a 700 ms throttle.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.os.SystemClock;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppFileRestorer;
import com.obtatec.dataghost.exchange.callback.TransportCallback;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.ClickThrottle;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

/**
 * 发送管理类
 */
public class SendManager {
    /**
     * Gate for the frequent update messages, built with a 700 ms interval and shared by item
     * begin, item success and progress calls; type-level and final updates post without it.
     */
    private ClickThrottle sendThrottle = new ClickThrottle(700L);
    private TransportCallback exchangeSender;
    /**
     * Created lazily in getInstance without synchronisation, so first use has to come from a
     * single thread.
     */
    private static SendManager sInstance = null;

    private SendManager() {
        // The sender is fixed at construction; every send and error report in this class goes
        // through it.
        exchangeSender = ExchangeProvider.getAuxiliaryExchanger();
    }

    public static SendManager getInstance() {
        if (sInstance == null) {
            sInstance = new SendManager();
        }
        return sInstance;
    }

    public void stop() {
        exchangeSender.registerListener();
    }

    // 发送通信包
    public void sendPackages(AmiUserInfo targetDevice, TransportPackage... packages) {
        exchangeSender.sendPackages(targetDevice, packages);
    }

    public void sendPackageList(AmiUserInfo targetDevice, List<TransportPackage> packages) {
        exchangeSender.sendPackageList(targetDevice, packages);
    }

    // 通知远程发送错误
    public void sendError(TransportError errorCode) {
        // Reports through the exchanger with no target user, unlike notifyRemoteSendError, which
        // names one.
        exchangeSender.reportTransportError(errorCode);
    }

    public void prepareSend() {
        // Per-session models and connection state are cleared before the prepare status is set, so
        // counts from an earlier transfer do not carry into this one.
        ModelRegistry.clearSessionModels();
        ModelRegistry.getConnectModel().setSendStatus(SendStatus.SEND_PREPARE);
        ConnectionStateManager.reset();
        MessageDispatcher.post(ExMessage.SEND_PREPARE);
    }

    public void onSendInfoStart() {
        Logger.debug("开始发送数据信息");
        ModelRegistry.getConnectModel().setSendStatus(SendStatus.SENDING_INFO);
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatus.Sending);
        MessageDispatcher.post(ExMessage.SEND_INFO_BEGIN);
    }

    public void onSendInfoSuccess() {
        Logger.debug("成功发送数据信息");
        // Each item of each package in the current session is recorded as planned and has its size
        // added. The pending count is the number of packages, not items: two packages holding
        // three and five items give eight planned items and a pending count of two.
        List<TransportPackage> packages = ConnectionStateManager.getCurrentSession().getPackageList();
        for (TransportPackage pkg : packages) {
            for (TransportItem item : pkg.getTransportItemList()) {
                ModelRegistry.getConnectModel().addPlannedItem(item);
                ModelRegistry.getConnectModel().addFileSize(item);
            }
        }
        ModelRegistry.getConnectModel().setPendingCount(packages.size());
        MessageDispatcher.post(ExMessage.SEND_INFO_SUCCESS);
    }

    public void onSendInfoFailed(TransportError errorCode) {
        Logger.warn("发送数据信息失败： " + errorCode);
        MessageDispatcher.post(ExMessage.SEND_INFO_FAILED);
    }

    public void onSendDataBegin() {
        Logger.debug("开始发送数据");
        ModelRegistry.getConnectModel().setSendStatus(SendStatus.SENDING_DATA);
        ModelRegistry.getConnectModel().startEstimator();
        MessageDispatcher.post(ExMessage.SEND_DATA_BEGIN);
        MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
    }

    public void onSendDataTypeBegin(TransportPackage pkg) {
        Logger.debug("开始发送数据类型：", pkg.getDataType());
        ModelRegistry.getConnectModel().setDataType(pkg.getDataType());
        MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
    }

    public void onSendItemBegin(TransportItem item) {
        Logger.debug("开始发送数据项：", item);
        // Posts only when the shared 700 ms interval has passed; other item calls are dropped from
        // the UI stream.
        if (sendThrottle.isIntervalPassed()) {
            MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
        }
    }

    public void onSendItemSuccess(TransportItem item) {
        Logger.debug("成功发送数据项：", item);
        // The item is recorded in the model and marked finished in the recorder on every call;
        // only the UI message is throttled.
        ModelRegistry.getConnectModel().addFileItem(item);
        TransferRecorder.getInstance().markItemFinished(item);
        if (sendThrottle.isIntervalPassed()) {
            MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
        }
    }

    public void onSendDataTypeSuccess(TransportPackage pkg) {
        Logger.debug("成功发送数据类型：", pkg.getDataType());
        // Closes the current type and counts it as finished. OWNAPP and PRIVATE_OWNAPP packages
        // also have their own handler complete and clear once the package is fully sent.
        ModelRegistry.getConnectModel().finishCurrentType();
        ModelRegistry.getConnectModel().incrementFinishedCount();
        MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
        if (pkg.getDataType() == DataType.OWNAPP) {
            OwnAppDataHandler.getInstance().handleSendCompleted();
            OwnAppDataHandler.getInstance().clear();
        }
        if (pkg.getDataType() == DataType.PRIVATE_OWNAPP) {
            OwnAppFileRestorer.getInstance().handleSendCompleted();
            OwnAppFileRestorer.getInstance().clear();
        }
    }

    public void onSendDataSuccess() {
        Logger.debug("成功发送数据");
        // Unlike onSendDataFailed, the success path also finishes the recorder event, drops its
        // IMEI records and resets the connection state.
        updateSendStatus(null);
        TransferRecorder.getInstance().finishEvent();
        TransferRecorder.getInstance().updateEvent();
        TransferRecorder.getInstance().clearImeiRecords();
        TransferRecorder.getInstance().resetState();
        DataModelManager.getInstance().reset();
        TransferHelper.clearTempDir();
        ConnectionStateManager.reset();
    }

    public void onSendItemFailed(TransportItem item, TransportError errorCode) {
        // A null item is logged with a placeholder instead of failing.
        Logger.warn("发送数据项失败： " + errorCode + ", 数据项：" + (item == null ? "无" : item));
        MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
    }

    public void onSendDataTypeFailed(TransportPackage pkg, TransportError errorCode) {
        Logger.warn("发送数据类型失败： " + errorCode + ", 数据类型：" + (pkg != null ? pkg.getDataType() : "无"));
        // Closes the current type and counts it as failed, which is tallied separately from
        // finished types.
        ModelRegistry.getConnectModel().finishCurrentType();
        ModelRegistry.getConnectModel().incrementFailedCount();
        MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
    }

    public void onSendDataFailed(TransportError errorCode) {
        Logger.warn("发送数据失败：" + errorCode);
        // The failure path updates the recorder's records instead of finishing the event, and
        // leaves the connection state as it is.
        updateSendStatus(errorCode);
        TransferRecorder.getInstance().updateRecords();
        TransferRecorder.getInstance().resetState();
        DataModelManager.getInstance().reset();
        TransferHelper.clearTempDir();
    }

    public void onSendItemProgress(TransportItem item, long progress) {
        // The model receives the item's progress and a timestamp from elapsedRealtime, which keeps
        // counting through sleep and ignores wall-clock changes.
        ModelRegistry.getConnectModel().addTransferredItem(item, progress);
        ModelRegistry.getConnectModel().setTransferTime(SystemClock.elapsedRealtime());
        if (sendThrottle.isIntervalPassed()) {
            MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
        }
    }

    /**
     * Sets the final send status in one place. A null error means success. Any other error sets
     * SEND_FAILED, stores the error and returns the status manager to Nil.
     */
    public void updateSendStatus(TransportError e) {
        if (e == null) {
            Logger.info("改变本地发送状态为成功");
            ModelRegistry.getConnectModel().setSendStatus(SendStatus.SEND_SUCCESS);
            ModelRegistry.getConnectModel().setTransportError(null);
            DataGhostStatusManager.getInstance().setStatus(DataGhostStatus.SendFinish);
            MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
            MessageDispatcher.post(ExMessage.SEND_DATA_SUCCESS);
        } else {
            Logger.error("改变本地发送状态，错误：" + e);
            // Only errors classed as send errors start a TransportErrorTask on its own session
            // thread; the local status becomes failed whatever the class.
            if (AmiError.TransportError.isSendError(e)) {
                new SessionThread(new TransportErrorTask(this, e)).start();
            }
            ModelRegistry.getConnectModel().setSendStatus(SendStatus.SEND_FAILED);
            ModelRegistry.getConnectModel().setTransportError(e);
            DataGhostStatusManager.getInstance().setStatus(DataGhostStatus.Nil);
            MessageDispatcher.post(ExMessage.SEND_DATA_PROCESS_UPDATE);
            MessageDispatcher.post(ExMessage.SEND_DATA_FAILED);
        }
    }

    public void notifyRemoteSendError(AmiUserInfo clientInfo, TransportError e) {
        // A null error sends nothing; otherwise the error goes to the given user through
        // SendController.
        if (e != null) {
            Logger.error("client_tag", "尝试向远程通知发送状态，错误：" + e);
            SendController.getInstance().reportSendError(clientInfo, e);
        }
    }

}

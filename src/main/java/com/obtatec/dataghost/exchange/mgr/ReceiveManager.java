/*
 * Drives the receiving side of a transfer: each transport callback updates the shared receive
 * model in ModelRegistry and posts ExMessage events through MessageDispatcher, and some also set
 * the app-wide DataGhostStatusManager state. Calls are expected in order: prepare, info begin,
 * info success, data begin, then per-type and per-item callbacks, then either onReceiveSuccess or
 * onReceiveDataTotalFailed. Both terminal calls go through updateReceiveState and then start a
 * DeviceCleanupTask thread. Progress posts from the frequent item-level callbacks pass through one
 * shared throttle, while type-level and terminal callbacks post unconditionally.
 */
package com.obtatec.dataghost.exchange.mgr;

import static com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus.Nil;
import static com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus.ReceiveFinish;
import static com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus.Receiving;

import android.os.SystemClock;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppFileRestorer;
import com.obtatec.dataghost.exchange.callback.TransferCallback;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.ClickThrottle;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

public class ReceiveManager {
	private static ReceiveManager instance = null;
	private TransferCallback eventSink;
	/**
	 * onReceiveDataItemBegin, onReceiveDataItemSuccess and onDataItemReceived all consult this one
	 * throttle, so they share the same throttle state rather than each having its own.
	 */
	private ClickThrottle progressThrottle = new ClickThrottle(700);
	
	public static ReceiveManager getInstance() {
		if (instance == null) {
			instance = new ReceiveManager();
		}
		return instance;
	}
	
	private ReceiveManager() {
		// Unlike ExchangeSdkDelegate, the sink is fixed once here and never fetched again.
		eventSink = ExchangeProvider.getQuaternaryExchanger();
	}
	
	public void notifySdkStart() {
		eventSink.startTransfer();
	}
	
	public void reportTransportError(TransportError error) {
		eventSink.onTransferError(error);
	}
	
	/**
	 * Session models are cleared first so nothing from a previous session survives; the status is
	 * then set on the receive model the registry returns after clearing.
	 */
	public void onReceivePrepare() {
		ModelRegistry.clearSessionModels();
		ModelRegistry.getReceiveModel().setReceiveStatus(ReceiveStatus.RECEIVE_PREPARE);
		
		ConnectionStateManager.resetState();
		
		MessageDispatcher.post(ExMessage.RECEIVE_PREPARE);
	}
	
	public void onReceiveInfoBegin() {
		Logger.debug("开始接收数据信息");
		ModelRegistry.getReceiveModel().setReceiveStatus(ReceiveStatus.RECEIVING_INFO);
		MessageDispatcher.post(ExMessage.RECEIVE_INFO_BEGIN);
	}
	
	/**
	 * Builds the receive plan from the negotiated packages: each item is recorded as planned and
	 * its size added, and OWNAPP and PRIVATE_OWNAPP packages also start their own transport tasks
	 * here. The pending count is the number of packages, not items; for example 3 packages of 10
	 * items give a pending count of 3 and 30 planned items.
	 */
	public void onReceiveInfoSuccess() {
		Logger.debug("成功接收数据信息");
		ConnectionStateManager connectionManager = ConnectionStateManager.getInstance();
		List<TransportPackage> packages = connectionManager.getTransportPackages();
		for (TransportPackage pkg : packages) {
			for (TransportItem item : pkg.getTransportItemList()) {
				ModelRegistry.getReceiveModel().addPlannedItem(item);
				ModelRegistry.getReceiveModel().addFileSize(item);
			}
			if(pkg.getDataType() == DataType.OWNAPP){
				OwnAppDataHandler.getInstance().startTransportTask(pkg);
			}
			if(pkg.getDataType() == DataType.PRIVATE_OWNAPP){
				OwnAppFileRestorer.getInstance().startTransportTask(pkg);
			}
		}
		ModelRegistry.getReceiveModel().setPendingCount(packages.size());
		ModelRegistry.getReceiveModel().setReceiveStatus(ReceiveStatus.PREPARE_RECEIVE_DATA);
		MessageDispatcher.post(ExMessage.RECEIVE_INFO_SUCCESS);
	}
	
    public void onReceiveInfoFailed(TransportError error) {
    	Logger.warn("接收数据信息失败： " + error);
        MessageDispatcher.post(ExMessage.RECEIVE_INFO_FAILED);
    }
	
	public void onReceiveDataBegin() {
		Logger.debug("开始接收数据");
		// This guard makes data-begin take effect once: only the first call after info success
		// moves the status to RECEIVING_DATA. A repeated call, or a call in any other status, does
		// nothing, so the estimator and global status are not restarted.
		if (ModelRegistry.getReceiveModel().getReceiveStatus() == ReceiveStatus.PREPARE_RECEIVE_DATA) {
			ModelRegistry.getReceiveModel().setReceiveStatus(ReceiveStatus.RECEIVING_DATA);
			ModelRegistry.getReceiveModel().startEstimator();
			RecoverManager.getInstance().markStatusNil();
			DataGhostStatusManager.getInstance().setStatus(Receiving);
			
			MessageDispatcher.post(ExMessage.RECEIVE_DATA_BEGIN);
			MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
			// The flag is set before the activity-start message is posted, so it is already true
			// whenever a handler of that message reads it.
			ModelRegistry.getReceiveModel().setReceiveStartPending(true);
			MessageDispatcher.post(ExMessage.RECEIVE_DATA_ACTIVITY_START);
		}
	}
	
    public void onReceiveDataType(TransportPackage pkg) {
    	Logger.debug("开始接收数据类型：", pkg.getDataType());
    	ModelRegistry.getReceiveModel().setDataType(pkg.getDataType());
        MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
    }
	
    public void onReceiveDataItemBegin(TransportItem item) {
    	Logger.debug("开始接收数据项：", item);
    	if (progressThrottle.canProceed()) {
    		MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
    	}
    }
	
	public void onReceiveDataItemSuccess(TransportItem item) {
    	Logger.debug("成功接收数据项：", item);
    	ModelRegistry.getReceiveModel().addFileItem(item);
    	if (progressThrottle.canProceed()) {
    		MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
    	}
    }
    
	/**
	 * A finished type is counted and its app paths restored before the split: special data types
	 * go to ConnectionStateManager, every other type to asynchronous recovery.
	 */
	public void onReceiveDataTypeSuccess(TransportPackage pkg) {
    	Logger.debug("成功接收数据类型：", pkg.getDataType());
    	ModelRegistry.getReceiveModel().finishCurrentType();
    	ModelRegistry.getReceiveModel().incrementFinishedCount();
    	RecoverManager.getInstance().recoverAppPaths(pkg);
        MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
        
        if (DataType.isSpecialDataType(pkg.getDataType())) {
        	ConnectionStateManager.getInstance().handleSpecialPackage(pkg);
        } else {
            RecoverManager.getInstance().recoverAsync(pkg);
        }
    }
	
	 public void onReceiveSuccess() {
	    	Logger.debug("成功接收数据");
			// The state is updated before the restore thread starts, whose finish check needs the
			// receive finished.
			updateReceiveState(null);
			startWorkerThread();
	  }

		/**
		 * Each call starts a new thread; both terminal paths call it after updateReceiveState.
		 */
		private void startWorkerThread() {
			new DeviceCleanupTask(this).start();
		}
	
    public void onReceiveDataItemFailed(TransportItem item, TransportError error) {
    	Logger.warn("接收数据项失败： " + error + ", 数据项：" + (item != null ? item : "无"));
        MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
    }
    
    public void onReceiveDataTypeFailed(TransportPackage pkg, TransportError error) {
    	Logger.warn("接收数据类型失败： " + error + ", 数据类型：" + (pkg != null ? pkg.getDataType() : "无"));
    	// The three counter updates run under the RecoverManager.class lock, so they happen as one
    	// step relative to any other code synchronized on that class.
    	synchronized (RecoverManager.class) {
        	ModelRegistry.getReceiveModel().finishCurrentType();
        	ModelRegistry.getReceiveModel().incrementFailedCount();
        	ModelRegistry.getFileModel().resetCurrentProgress();
		}
        MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
    }
    
    /**
     * Follows the same path as onReceiveSuccess, but passes the error so the state becomes failed.
     */
    public void onReceiveDataTotalFailed(TransportError error) {
        Logger.warn("接收数据失败handleReceiveDataTotalFailed：" + error);
        updateReceiveState(error);
        startWorkerThread();
    }
    
	public void onDataItemReceived(TransportItem item, long outbytes) {
		Logger.debug("接受到的数据：" + item + ",数据大小为" + outbytes);
		ModelRegistry.getReceiveModel().addTransferredItem(item, outbytes);
		// elapsedRealtime counts from boot and is not affected by wall-clock changes, so timing
		// derived from it stays steady.
		ModelRegistry.getReceiveModel().setTransferTime(SystemClock.elapsedRealtime());
		if (progressThrottle.canProceed()) {
			MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
		}
	}
    
    /**
     * A null error means success. On success the status becomes RECEIVE_SUCCESS, the stored error
     * is cleared, the global state becomes ReceiveFinish, and ReceiveSuccessTask runs on its own
     * SessionThread.
     */
    public void updateReceiveState(final TransportError error) {
    	if (error == null) {
    		Logger.info("改变本地接收状态为成功");
    		ModelRegistry.getReceiveModel().setReceiveStatus(ReceiveStatus.RECEIVE_SUCCESS);
    		ModelRegistry.getReceiveModel().setTransportError(null);
    		DataGhostStatusManager.getInstance().setStatus(ReceiveFinish);
    		final ReceiveSuccessTask receiveSuccessTask = new ReceiveSuccessTask(this);
    		new SessionThread(receiveSuccessTask).start(); 
    		MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
    		MessageDispatcher.post(ExMessage.RECEIVE_DATA_SUCCESS);
		} else {
			Logger.error("改变本地接收状态，错误：" + error);
			// Only errors that isReceiveError accepts trigger the notify task; for others the
			// state still turns to failed and the global status to Nil.
			if (TransportError.isReceiveError(error)) {
				new SessionThread(new TransportErrorNotifyTask(this, error)).start();
			}
			ModelRegistry.getReceiveModel().setReceiveStatus(ReceiveStatus.RECEIVE_FAILED);
			ModelRegistry.getReceiveModel().setTransportError(error);
			DataGhostStatusManager.getInstance().setStatus(Nil);

			// The failure branch posts only the progress update, with no failure-specific message.
			MessageDispatcher.post(ExMessage.RECEIVE_DATA_PROCESS_UPDATE);
			
		}
    }

    /**
     * A null error makes this a no-op; only an actual error is reported to the remote user.
     */
    public void notifyRemoteReceiveState(final AmiUserInfo remoteUser, final TransportError error) {
    	if (error != null) {
    		Logger.error("client_tag", "尝试向远程通知接收状态，错误：" + error);
    		ReceiveController.getInstance().reportReceiveError(remoteUser, error);
        }
    }
	
}

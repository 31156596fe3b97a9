/*
 * Prepares the Ami SDK for receiving data and routes its receive events to ReceiveManager.
 * initReceive selects the storage path mode and registers a listener whose callbacks cover an info
 * phase and a data phase, the data phase at total, package and item level with begin, success and
 * failure, plus streaming progress. Each callback calls the ReceiveManager method of the same
 * name; stopReceive hands a transport error to AmiReceiver.
 */
package com.obtatec.dataghost.exchange.ami;

import com.obtatec.dataghost.exchange.itf.IReceive;
import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiReceiveListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.transport.ITransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

public class AmiReceiveImpl implements IReceive {
	private static AmiReceiveImpl instance = null;

	private AmiReceiveImpl() {
	}

	public static AmiReceiveImpl getInstance() {
		if (instance == null) {
			instance = new AmiReceiveImpl();
		}
		return instance;
	}

	@Override
	public void initReceive() {
		// The storage mode is set before the listener is registered, so any data arriving after
		// registration is stored with CURRENT_TIME path mode.
		AmiDataStorage.setAmiDataStorage(AmiDataStorage.PathMode.CURRENT_TIME);
		// A new anonymous listener is built on every call; ReceiveManager is looked up at callback
		// time rather than held in a field.
		AmiListenerRegister.getInstance().setReceiveListener(new IAmiReceiveListener() {
			@Override
			public void onReceiveInfoTotalBegin() {
				ReceiveManager.getInstance().handleReceiveInfoTotalBegin();
			}

			@Override
			public void onReceiveInfoTotalSuccess() {
				ReceiveManager.getInstance().handleReceiveInfoTotalSuccess();
			}

			@Override
			public void onReceiveInfoTotalFailed(AmiError.TransportError transportError) {
				ReceiveManager.getInstance().handleReceiveInfoTotalFailed(transportError);
			}

			@Override
			public void onReceiveDataTotalBegin() {
				ReceiveManager.getInstance().handleReceiveDataTotalBegin();
			}

			@Override
			public void onReceiveDataPackageBegin(TransportPackage transportPackage) {
				ReceiveManager.getInstance().handleReceiveDataPackageBegin(transportPackage);
			}

			@Override
			public void onReceiveDataItemBegin(ITransportItem transportItem) {
				ReceiveManager.getInstance().handleReceiveDataItemBegin(transportItem);
			}

			@Override
			public void onReceiveDataItemSuccess(ITransportItem transportItem) {
				ReceiveManager.getInstance().handleReceiveDataItemSuccess(transportItem);
			}

			@Override
			public void onReceiveDataPackageSuccess(TransportPackage transportPackage) {
				ReceiveManager.getInstance().handleReceiveDataPackageSuccess(transportPackage);
			}

			@Override
			public void onReceiveDataTotalSuccess() {
				ReceiveManager.getInstance().handleReceiveDataTotalSuccess();
			}

			@Override
			public void onReceiveDataItemFailed(ITransportItem transportItem, AmiError.TransportError transportError) {
				ReceiveManager.getInstance().handleReceiveDataItemFailed(transportItem, transportError);
			}

			@Override
			public void onReceiveDataPackageFailed(TransportPackage transportPackage, AmiError.TransportError transportError) {
				ReceiveManager.getInstance().handleReceiveDataPackageFailed(transportPackage, transportError);
			}

			@Override
			public void onReceiveDataTotalFailed(AmiError.TransportError transportError) {
				ReceiveManager.getInstance().handleReceiveDataTotalFailed(transportError);
			}

			@Override
			public void onReceiveStreamUpdate(ITransportItem transportItem, long completedSize) {
				// completedSize is passed on unchanged; any progress calculation is left to
				// ReceiveManager.
				ReceiveManager.getInstance().handleReceiveStreamUpdate(transportItem, completedSize);
			}
		});
	}

	@Override
	public void stopReceive(AmiError.TransportError transportError) {
		// The given error is passed to AmiReceiver as the reason for stopping.
		AmiReceiver.getInstance().stopReceive(transportError);
	}

}

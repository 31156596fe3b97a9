/*
 * Sends transport packages to a remote user through the Ami SDK and reports progress to
 * SendManager. initSend registers a listener whose callbacks, for the info phase, the data total,
 * each package and each item, plus stream progress, each call one SendManager handler. The two
 * sendPackages overloads both call AmiSender.sendItem and differ only in how the packages arrive
 * and which Android Service start constant they pass. stopSend forwards a transport error.
 */
package com.obtatec.dataghost.exchange.ami;

import android.app.Service;

import com.obtatec.dataghost.exchange.itf.ISend;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.sdk.AmiSender;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiSendListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.ITransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.Arrays;
import java.util.List;

public class AmiSendImpl implements ISend {

	private static AmiSendImpl instance = null;

	public static AmiSendImpl getInstance() {
		if (instance == null) {
			instance = new AmiSendImpl();
		}
		return instance;
	}

	private AmiSendImpl() {
	}

	@Override
	public void initSend() {
		AmiListenerRegister.getInstance().setSendListener(new IAmiSendListener() {
			@Override
			public void onSendInfoTotalBegin() {
				// The two info callbacks map to handleSendInfoBegin and handleSendInfoSuccess,
				// whose names drop the word Total; the rest match by name.
				SendManager.getInstance().handleSendInfoBegin();
			}

			@Override
			public void onSendInfoTotalSuccess() {
				SendManager.getInstance().handleSendInfoSuccess();
			}

			@Override
			public void onSendInfoTotalFailed(AmiError.TransportError transportError) {
				SendManager.getInstance().handleSendInfoTotalFailed(transportError);
			}

			@Override
			public void onSendDataTotalBegin() {
				SendManager.getInstance().handleSendDataTotalBegin();
			}

			@Override
			public void onSendDataPackageBegin(TransportPackage transportPackage) {
				SendManager.getInstance().handleSendDataPackageBegin(transportPackage);
			}

			@Override
			public void onSendDataItemBegin(ITransportItem transportItem) {
				SendManager.getInstance().handleSendDataItemBegin(transportItem);
			}

			@Override
			public void onSendDataItemSuccess(ITransportItem transportItem) {
				SendManager.getInstance().handleSendDataItemSuccess(transportItem);
			}

			@Override
			public void onSendDataPackageSuccess(TransportPackage transportPackage) {
				SendManager.getInstance().handleSendDataPackageSuccess(transportPackage);
			}

			@Override
			public void onSendDataTotalSuccess() {
				SendManager.getInstance().handleSendDataTotalSuccess();
			}

			@Override
			public void onSendDataItemFailed(ITransportItem transportItem, AmiError.TransportError transportError) {
				SendManager.getInstance().handleSendDataItemFailed(transportItem, transportError);
			}

			@Override
			public void onSendDataPackageFailed(TransportPackage transportPackage, AmiError.TransportError transportError) {
				SendManager.getInstance().handleSendDataPackageFailed(transportPackage, transportError);
			}

			@Override
			public void onSendDataTotalFailed(AmiError.TransportError transportError) {
				SendManager.getInstance().handleSendDataTotalFailed(transportError);
			}

			@Override
			public void onSendStreamUpdate(ITransportItem transportItem, long completedSize) {
				SendManager.getInstance().handleSendStreamUpdate(transportItem, completedSize);
			}

		});
	}

	@Override
	public void sendPackages(AmiUserInfo userInfo, TransportPackage... transportPackages) {
		// Java chooses this overload when packages are listed one by one; the array is wrapped
		// with Arrays.asList, a fixed-size view backed by it, and START_REDELIVER_INTENT is
		// passed. Calling with no packages gives an empty list.
		AmiSender.getInstance().sendItem(userInfo, Arrays.asList(transportPackages), Service.START_REDELIVER_INTENT);
	}

	@Override
	public void sendPackages(AmiUserInfo userInfo, List<TransportPackage> transportPackages) {
		// A List argument selects this overload, which passes the caller's list on with
		// START_STICKY instead.
		AmiSender.getInstance().sendItem(userInfo, transportPackages, Service.START_STICKY);
	}

	@Override
	public void stopSend(AmiError.TransportError transportError) {
		// The given error is passed to AmiSender as the reason for stopping.
		AmiSender.getInstance().stopSend(transportError);
	}

}

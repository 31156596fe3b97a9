/*
 * Holds one process-wide set of SDK callbacks, with one slot for each kind: client events, host
 * events, send progress, receive progress, filter results and heartbeat. Each slot has a getter
 * and a setter, and all but the heartbeat slot also have a clear method that nulls it. A second
 * set of methods under other names reads and writes the same slots, so a listener registered
 * through either set is seen by both.
 */
package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.sdk.heartbeat.HeartbeatListener;

public class ClientController {
	private static ClientController instance = null;

	private ClientEventListener scanListener = null;
	private HostEventListener connectListener = null;
	private SendProgressListener transportListener = null;
	private ReceiveProgressListener transportObserver = null;
	private FilterCallback filterListener = null;
	/**
	 * Holds the HeartbeatListener despite its name, and no clear method resets it.
	 */
	private HeartbeatListener sdkConfig = null;

	private ClientController() {

	}

	public static ClientController getInstance() {
		// Created lazily on the first call, and later calls return the same object.
		if (instance == null) {
			instance = new ClientController();
		}
		return instance;
	}

	public ClientEventListener getScanListener() {
		return scanListener;
	}

	public void setScanListener(ClientEventListener scanListener) {
		this.scanListener = scanListener;
	}
	
	/**
	 * Nulls the slot whatever listener is passed, so this also drops a different listener that
	 * replaced the given one.
	 */
	public void clearScanListener(ClientEventListener listener) {
		scanListener = null;
	}

	public HostEventListener getConnectListener() {
		return connectListener;
	}

	public void setConnectListener(HostEventListener connectListener) {
		this.connectListener = connectListener;
	}
	
	public void clearConnectListener(HostEventListener listener) {
		this.connectListener = null;
	}
	
	public SendProgressListener getTransportListener() {
		return transportListener;
	}

	public void setTransportListener(SendProgressListener transportListener) {
		this.transportListener = transportListener;
	}
	
	public void clearTransportListener(SendProgressListener listener) {
		 transportListener = null;
	}
	

	public ReceiveProgressListener getTransportObserver() {
		// When no receive listener is set, this getter calls notifySdkStart on ReceiveManager and
		// then returns null. getReceiveListener goes through here, so it has the same effect.
		if(transportObserver == null) {
			ReceiveManager.getInstance().notifySdkStart();
		}
		return transportObserver;
	}

	public void setTransportObserver(ReceiveProgressListener transportObserver) {
		this.transportObserver = transportObserver;
	}

	public void clearTransportObserver(ReceiveProgressListener listener) {
		transportObserver = null;
	}

	public FilterCallback getFilterListener() {
		return filterListener;
	}
	public void setFilterListener(FilterCallback filterListener) {
		this.filterListener = filterListener;
	}
	public void clearFilterListener(FilterCallback listener) {
		filterListener = null;
	}

	public HeartbeatListener getSdkConfig() {
		return sdkConfig;
	}

	public void setSdkConfig(HeartbeatListener sdkConfig) {
		this.sdkConfig = sdkConfig;
	}

	/**
	 * Alias for setConnectListener. The aliases below map in the same way: host to connect, client
	 * to scan, send to transport listener, receive to transport observer, and heartbeat to
	 * sdkConfig.
	 */
	public void setHostListener(HostEventListener hostListener) {
		setConnectListener(hostListener);
	}

	public void setClientListener(ClientEventListener clientListener) {
		setScanListener(clientListener);
	}

	public HostEventListener getHostEventListener() {
		return getConnectListener();
	}

	public ClientEventListener getClientEventListener() {
		return getScanListener();
	}

	public SendProgressListener getSendListener() {
		return getTransportListener();
	}

	public void setSendListener(SendProgressListener sendListener) {
		setTransportListener(sendListener);
	}

	public ReceiveProgressListener getReceiveListener() {
		return getTransportObserver();
	}

	public void setReceiveListener(ReceiveProgressListener receiveListener) {
		setTransportObserver(receiveListener);
	}

	public void setHeartbeatListener(HeartbeatListener heartbeatListener) {
		setSdkConfig(heartbeatListener);
	}
}

/*
 * A lazily created singleton that passes the ServiceCallback calls on to the exchanger from
 * ExchangeProvider.getPrimaryExchanger(). It fetches that target when constructed and again on
 * every startWifiAp, so isEnabled and stopWifiAp use whichever exchanger was fetched last.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.callback.ServiceCallback;
import com.obtatec.dataghost.util.Logger;

public class ExchangeSdkDelegate implements ServiceCallback {
	private static ExchangeSdkDelegate instance = null;
	private ServiceCallback delegate;

	public static ExchangeSdkDelegate getInstance() {
		if (instance == null) {
			instance = new ExchangeSdkDelegate();
		}
		return instance;
	}

	private ExchangeSdkDelegate() {
		delegate = ExchangeProvider.getPrimaryExchanger();
	}
	
	@Override
	public boolean isEnabled() {
		return delegate.isEnabled();
	}

	@Override
	public void startWifiAp() {
		Logger.info("SDK初始化 ... ");
		delegate = ExchangeProvider.getPrimaryExchanger();
		delegate.startWifiAp();
	}

	@Override
	public void stopWifiAp() {
		Logger.info("SDK销毁 ... 暂时什么都不做");
		delegate.stopWifiAp();
	}

}

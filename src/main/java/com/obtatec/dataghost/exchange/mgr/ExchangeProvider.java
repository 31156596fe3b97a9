/*
 * Chooses, from one static SDK type setting, which singleton callback implementation serves each
 * role of an exchange session, and builds the session-name prefix. The type starts as AMI and
 * changes only through setSdkType, so every later lookup follows the new value. Only the primary
 * and tertiary roles differ between AMI and IOS; the connect, transfer and transport roles return
 * the same singleton for both types.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.exchange.adapter.ClientCallbackAdapter;
import com.obtatec.dataghost.exchange.adapter.ConnectCallbackImpl;
import com.obtatec.dataghost.exchange.adapter.ServiceCallbackImpl;
import com.obtatec.dataghost.exchange.adapter.TransferCallbackImpl;
import com.obtatec.dataghost.exchange.adapter.TransportCallbackImpl;
import com.obtatec.dataghost.exchange.callback.ClientCallback;
import com.obtatec.dataghost.exchange.callback.ConnectCallback;
import com.obtatec.dataghost.exchange.callback.ServiceCallback;
import com.obtatec.dataghost.exchange.callback.TransferCallback;
import com.obtatec.dataghost.exchange.callback.TransportCallback;
import com.obtatec.dataghost.ios.session.IosClientCallback;
import com.obtatec.dataghost.ios.session.WifiApCallback;
import com.obtatec.dataghost.util.LocaleUtils;

public class ExchangeProvider {
	/**
	 * Read by every exchanger lookup and by getSessionPrefix; stays AMI until setSdkType is
	 * called.
	 */
	private static SdkType sdkType = SdkType.AMI;
	
	public enum SdkType {
		AMI,
		IOS;
	}
	
	public static ServiceCallback getPrimaryExchanger() {
		switch(sdkType) {
			case AMI:
				return ServiceCallbackImpl.getInstance();
			case IOS:
				return WifiApCallback.getInstance();
		}
		
		// The switch has no default, so the compiler needs a return here; it falls back to the AMI
		// choice.
		return ServiceCallbackImpl.getInstance();
	}
	
	public static ConnectCallback getSecondaryExchanger() {
		switch(sdkType) {
			case AMI:
			case IOS:
				return ConnectCallbackImpl.getInstance();
		}
		
		return ConnectCallbackImpl.getInstance();
	}
	
	public static ClientCallback getTertiaryExchanger() {
		switch(sdkType) {
			case AMI:
				return ClientCallbackAdapter.getInstance();
			case IOS:
				return IosClientCallback.getInstance();
		}
		
		// Same compiler-required fallback as the other lookups, giving the AMI adapter.
		return ClientCallbackAdapter.getInstance();
	}
	
	public static TransferCallback getQuaternaryExchanger() {
		switch(sdkType) {
			case AMI:
			case IOS:
				return TransferCallbackImpl.getInstance();
		}
		
		return TransferCallbackImpl.getInstance();
	}

	public static TransportCallback getAuxiliaryExchanger() {
		switch(sdkType) {
			case AMI:
			case IOS:
				return TransportCallbackImpl.getInstance();
		}
		
		return TransportCallbackImpl.getInstance();
	}

	public static String getSessionPrefix() {
		// Private mode is checked first and picks one of two prefixes by locale. Otherwise IOS
		// always gets its own fixed prefix whatever the locale, and AMI picks between AmiClone_
		// for English and a localized prefix.
		String prefix = DataGhostEnv.isPrivateMode() ? (LocaleUtils.isEnglishLocale() ? "Pri_" 
				: "\u79c1\u5bc6\u6362\u673a_") : 
					sdkType == SdkType.IOS ? "Ami\u6362\u673a-iPhone-"
					: (LocaleUtils.isEnglishLocale() ? "AmiClone_" : "Ami\u6362\u673a_");
		return prefix;
	}

	public static SdkType getSdkType() {
		return sdkType;
	}
	
	/**
	 * Affects only later lookups; callback instances already handed out by the getters are not
	 * swapped.
	 */
	public static void setSdkType(SdkType sdkType) {
		ExchangeProvider.sdkType = sdkType;
	}
}

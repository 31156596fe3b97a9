/*
 * Groups the failure kinds for transport, connection, hotspot and scanning into four enums.
 * Transport and connect errors can be rebuilt from their constant names, and transport errors are
 * sorted into send-side and receive-side groups.
 */
package com.obtatec.dataghost.sdk.env;

public class AmiError {
	
	public static enum TransportError {
		
		UnKnown,
		
		Send_Cancel,
		
		Receive_Cancel, 
		
		Recover_Cancel,
		
		Send_Connect_Error,
		
		Receive_Connect_Error,
		
		Send_Data_Error,
		
		Receive_Data_Error;
		
		/**
		 * Only two of the eight values count as send errors, and UnKnown, Send_Connect_Error and
		 * Receive_Connect_Error fall into neither group.
		 */
		public static boolean isSendError(TransportError error) {
			return error == Send_Cancel || error == Send_Data_Error;
		}
		
		public static boolean isReceiveError(TransportError error) {
			return error == Receive_Cancel || error == Recover_Cancel 
					|| error == Receive_Data_Error;
		}
		
		/**
		 * valueOf needs the exact constant name, including case: any other string throws
		 * IllegalArgumentException, and null throws NullPointerException.
		 */
		public static TransportError swapTransportError(String error) {
			return TransportError.valueOf(error);
		}
	}
	
	public static enum ConnectError {
		
		UnKnown, 
		
		Host_User_Refuse, 
		
		Host_AP_Ocuppied, 

		Client_User_Abandoned, 
		
		Either_User_Cancel, 
		
		NetWork_Lost,
		
		Client_WIFI_Compete_Failed,
		
		Client_ConnectAP_Failed,
		
		Version_Conflict_High,
		
		Version_Conflict_Low,
		
		Either_DisConnect;
		
		public static ConnectError swapConnectError(String error) {
			return ConnectError.valueOf(error);
		}
	}
	
	public static enum APError {
		
		UnKnown,
		
		Ap_CreateFailed,
		
		Ap_Losted,
		
		Ap_NotSupported;
	}
	
	 public static enum ScanError {

	        UnKnown, 
	        
	        Over_Time,
	        
	        Wifi_Closed;
	 }
	 
}

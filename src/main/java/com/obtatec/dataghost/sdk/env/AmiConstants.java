/*
 * Holds fixed values shared across the SDK: device-name prefixes, the hotspot address, socket
 * ports, timeouts, buffer and packet sizes, a retry count and a scan interval. The hotspot address
 * and both ports can come from system properties, read once when the class initializes, so setting
 * a property later changes nothing.
 */
package com.obtatec.dataghost.sdk.env;

public class AmiConstants {
	
	/**
	 * 系统相关
	 */
	public static final int ONE_SECOND = 1000;
	public static final String AMI_NAME_PREFIX = "Ami换机_";
	public static final String PRI_NAME_PREFIX = "Pri_";
	public static final String PRIVATE_NAME_PREFIX = "私密换机_";
	public static final String IPHONE_NAME_PREFIX = "Ami换机-iPhone-";
	
	public static final String AMI_CLONE_PREFIX = "AmiClone_";
	public static final String AP_PASSWORD = "AP_PASSWORD_PLACEHOLDER";
	public static final String PRIVATE_CLONE_PREFIX = "PrivateClone_";
	
	/**
	 * Host address on the hotspot network, which clients connect to. The system property
	 * dataghost.hotspot.ip points a run at another address.
	 */
	public static final String HOTSPOT_HOST_IP = System.getProperty("dataghost.hotspot.ip", "192.168.43.1");
	/**
	 * Socket 配置相关
	 */
	public static final int PORT_MAIN = Integer.getInteger("dataghost.port.main", 7016);
	public static final int CONNECT_TIMEOUT = 5000;
	public static final int SMALL_BUFFER_SIZE = 200;
	/**
	 * Integer.getInteger falls back to 5024 when the property is missing or is not a valid
	 * integer, the same way PORT_MAIN falls back to 7016.
	 */
	public static final int PORT_DATA = Integer.getInteger("dataghost.port.data", 5024);
	public static final int LARGE_BUFFER_SIZE = 200000;
	public static final int THREAD_COUNT = 4;

	public static final int MAX_PACKET_SIZE = 40000;
	public static final int MAX_FILE_SIZE = 20000;

	/**
	 * Seeds RetryPolicy's limit, but that class's static block replaces it with -1 as soon as the
	 * class loads.
	 */
	public static final int RETRY_COUNT = 5;
    public static final int SCAN_INTERVAL = 2000;
	
	/**
	 * 检查相关
	 */
	public static final boolean DEBUG_ENABLED = true;
}

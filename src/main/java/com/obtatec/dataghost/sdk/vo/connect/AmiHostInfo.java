package com.obtatec.dataghost.sdk.vo.connect;

/**
 * A host hotspot found by the scan, under the name the older connect code uses: the same SSID and
 * device name as HostInfo.
 */
public class AmiHostInfo extends HostInfo {
}

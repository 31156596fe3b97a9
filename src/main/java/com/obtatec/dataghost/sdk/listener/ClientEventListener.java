package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

import java.util.List;

/**
 * Events of the client (old phone): hotspots found, the Wi-Fi link, the host's info and the outcome.
 */
public interface ClientEventListener {

    void onScanFound(List<HostInfo> hostInfos);

    void onScanFailed(AmiError.ScanError error);

    void onPhysicalNetworkConnected(AmiUserInfo userInfo);

    void onRemoteUserFound(AmiUserInfo userInfo);

    void onBusinessConnected();

    void onBusinessConnectFailed(AmiError.ConnectError connectError);
}

package com.obtatec.dataghost.ios.sdk.protocol;

import static org.junit.Assert.assertEquals;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.ClientEventListener;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The iOS connect-change frame: accepted and refused both arrive as one frame the reader takes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectChangeExchangeTest {

    private final List<Object> results = new ArrayList<Object>();

    private final ClientEventListener listener = new ClientEventListener() {
        public void onScanFound(List<HostInfo> hostInfos) {
        }

        public void onScanFailed(AmiError.ScanError error) {
        }

        public void onPhysicalNetworkConnected(AmiUserInfo userInfo) {
        }

        public void onRemoteUserFound(AmiUserInfo userInfo) {
        }

        public void onBusinessConnected() {
            results.add("connected");
        }

        public void onBusinessConnectFailed(AmiError.ConnectError connectError) {
            results.add(connectError);
        }
    };

    private int send(AmiError.ConnectError error) throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        new ConnectChangeProtocol2().encode(wire, error);
        ByteArrayInputStream in = new ByteArrayInputStream(wire.toByteArray());
        ConnectChangeProtocol reader = new ConnectChangeProtocol();
        reader.afterRead(reader.readList(in));
        return in.available();
    }

    @Test
    public void acceptedAndRefusedReachTheClientListener() throws Exception {
        AmiEnv.setAmiRole(AmiEnv.AmiRole.Client);
        ClientController.getInstance().setScanListener(listener);
        assertEquals(0, send(null));
        assertEquals(0, send(AmiError.ConnectError.Host_AP_Ocuppied));
        assertEquals(2, results.size());
        assertEquals("connected", results.get(0));
        assertEquals(AmiError.ConnectError.Host_AP_Ocuppied, results.get(1));
    }
}

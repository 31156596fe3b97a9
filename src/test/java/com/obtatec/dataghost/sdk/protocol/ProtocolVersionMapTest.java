package com.obtatec.dataghost.sdk.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.Arrays;

/** The protocol-version swap: one version per request name, and who reports a conflict. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolVersionMapTest {

    private ProtocolVersionMap negotiate(Map<String, List<Integer>> remote) {
        ProtocolVersionMap map = new ProtocolVersionMap();
        map.setVersionMap(remote);
        map.getVersionMap();
        map.negotiateVersions();
        return map;
    }

    private static Map<String, List<Integer>> peerLike(ProtocolVersionMap local) {
        return new HashMap<String, List<Integer>>(local.getVersionMap());
    }

    @Test
    public void sameVersionsGiveHighestCommonAndNoConflict() {
        Map<String, List<Integer>> remote = peerLike(new ProtocolVersionMap());
        remote.put(ProtocolRequests.REQUEST_SWAP_INFO, Arrays.asList(1, 2));
        negotiate(remote);
        ExchangeSdkManager sdk = ExchangeSdkManager.getInstance();
        assertEquals(2, sdk.getProtocolVersion(ProtocolRequests.REQUEST_SWAP_INFO));
        assertEquals(3, sdk.getProtocolVersion(ProtocolRequests.REQUEST_TRANS_DATA));
        assertEquals(1, sdk.getProtocolVersion(ProtocolRequests.REQUEST_SWAP_PROTOCOL));
        assertTrue(sdk.isProtocolCompatible());
    }

    @Test
    public void peerWithoutAProtocolIsAConflictReportedHere() {
        Map<String, List<Integer>> remote = peerLike(new ProtocolVersionMap());
        remote.remove(ProtocolRequests.REQUEST_NOTIFY);
        negotiate(remote);
        assertEquals(-1, ExchangeSdkManager.getInstance().getProtocolVersion(ProtocolRequests.REQUEST_NOTIFY));
        assertFalse(ExchangeSdkManager.getInstance().isProtocolCompatible());
    }

    @Test
    public void newerPeerWithoutCommonVersionIsLeftToThePeer() {
        Map<String, List<Integer>> remote = peerLike(new ProtocolVersionMap());
        remote.put(ProtocolRequests.REQUEST_TRANS_INFO, Arrays.asList(4, 5));
        negotiate(remote);
        assertEquals(-1, ExchangeSdkManager.getInstance().getProtocolVersion(ProtocolRequests.REQUEST_TRANS_INFO));
        assertTrue(ExchangeSdkManager.getInstance().isProtocolCompatible());
    }
}

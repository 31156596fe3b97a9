package com.obtatec.dataghost.sdk.version;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import org.junit.Test;

/** A peer running a 1.x app, or one that reports no version, cannot take part. */
public class VersionCheckerTest {

    private static boolean check(String versionName) {
        AmiUserInfo peer = new AmiUserInfo();
        peer.setVersionName(versionName);
        VersionChecker.getInstance().checkVersion(peer);
        return VersionChecker.getInstance().isCompatible();
    }

    @Test
    public void peerVersionRule() {
        assertTrue(check("2.0.3"));
        assertFalse(check("1.9.9"));
        assertFalse(check(null));
        VersionChecker.getInstance().checkVersion(null);
        assertFalse(VersionChecker.getInstance().isCompatible());
    }
}

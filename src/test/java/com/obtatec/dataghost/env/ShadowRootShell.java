package com.obtatec.dataghost.env;

import com.obtatec.dataghost.data.utils.RootShell;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app's start probes for root by starting "su" (FeatureFlagsTask). Under tests it answers like
 * a phone without su, so no test ever starts su on this machine (robolectric.properties applies it
 * to every test).
 */
@Implements(RootShell.class)
public class ShadowRootShell {

    @Implementation
    protected static boolean canExecuteSu() {
        return false;
    }
}

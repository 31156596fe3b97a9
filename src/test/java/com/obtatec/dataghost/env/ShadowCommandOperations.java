package com.obtatec.dataghost.env;

import com.obtatec.dataghost.plugin.utils.CommandOperations;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The plugin's root probes start "amigosu" and "su". Under tests they answer like a phone without
 * either, so no test starts them on this machine (robolectric.properties applies it to every test).
 */
@Implements(CommandOperations.class)
public class ShadowCommandOperations {

    @Implementation
    protected static boolean hasAmigoSu() {
        return false;
    }

    @Implementation
    protected static boolean hasSu() {
        return false;
    }
}

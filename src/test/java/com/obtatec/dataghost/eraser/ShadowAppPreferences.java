package com.obtatec.dataghost.eraser;

import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The root check of the eraser starts su/amigosu to see whether they exist; under tests neither
 * can be started, so no root shell is ever opened on this machine.
 */
@Implements(AppPreferences.class)
public class ShadowAppPreferences {

    @Implementation
    protected static boolean isSuAvailable() {
        return false;
    }

    @Implementation
    protected static boolean isAmigosuAvailable() {
        return false;
    }
}

package com.obtatec.dataghost.eraser;

import com.obtatec.dataghost.eraser.business.media.root.RootChecker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The gate of every root command of the eraser (chown, rm): under tests it answers like a phone
 * without root, where su cannot be started (null), and only records the commands, so none of them
 * ever reaches this machine.
 */
@Implements(RootChecker.class)
public class ShadowRootChecker {

    public static final List<String> COMMANDS = new ArrayList<String>();

    @Implementation
    protected static Integer execCommandsForExitCode(String... commands) {
        synchronized (COMMANDS) {
            COMMANDS.addAll(Arrays.asList(commands));
        }
        return null;
    }

    @Resetter
    public static void reset() {
        synchronized (COMMANDS) {
            COMMANDS.clear();
        }
    }
}

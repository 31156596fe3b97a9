/*
 * Fourteen hex int constants fill 0x7f0c0000 through 0x7f0c000d with no gap or repeat. With no
 * logic or state, each one reaches its readers as a static final value that Java compiles into
 * their code.
 */
package com.obtatec.dataghost;

/** Resource ids of integer values. */
public final class IntegerIds {
    public final static int amigo_config_maxResolverActivityColumns = 0x7f0c0000;
    public final static int amigo_shortAnimTime = 0x7f0c0001;
    public final static int amigo_mediumAnimTime = 0x7f0c0002;
    public final static int amigo_longAnimTime = 0x7f0c0003;
    public final static int amigo_halfLargeAnimTime = 0x7f0c0004;
    public final static int amigo_largeAnimTime = 0x7f0c0005;
    public final static int amigo_startOffset = 0x7f0c0006;
    public final static int amigo_preferences_left_pane_weight = 0x7f0c0007;
    public final static int amigo_preferences_right_pane_weight = 0x7f0c0008;
    public final static int amigo_preference_screen_header_scrollbarStyle = 0x7f0c0009;
    public final static int amigo_preference_fragment_scrollbarStyle = 0x7f0c000a;
    public final static int amigo_completion_Threshold = 0x7f0c000b;
    /**
     * Slot 0x7f0c000d goes to integerId1 and 0x7f0c000c to integerId2, so the suffix runs opposite
     * to the value.
     */
    public static final int integerId1 = 0x7f0c000d;
    public static final int integerId2 = 0x7f0c000c;
}

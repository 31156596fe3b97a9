/*
 * Holds four int constants and no behaviour, with the consecutive values 2131165184 to 2131165187
 * in declaration order.
 */
package com.obtatec.dataghost;

public final class BoolRes {
	public static final int amigo_preferences_prefer_dual_pane = 2131165184;
	public static final int amigo_action_bar_embed_tabs = 2131165185;
	public static final int amigo_config_showMenuShortcutsWhenKeyboardPresent = 2131165186;
	public static final int amigo_action_bar_expanded_action_views_exclusive = 2131165187;
}

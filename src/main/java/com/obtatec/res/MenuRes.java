/*
 * Menu resource references resolved at runtime by name under the "menu" type; each name must match
 * a menu resource in the app.
 */
package com.obtatec.res;

public class MenuRes extends ResourceReference {
	public static final MenuRes multiChoiceMenu = new MenuRes(
			"gn_fb_menu_multi_choice");

	public static final MenuRes attachChoiceMenu = new MenuRes(
			"gn_fb_menu_attach_choice");

	protected MenuRes(String name) {
		super(name);
	}

	@Override
	protected String getType() {
		return "menu";
	}
}

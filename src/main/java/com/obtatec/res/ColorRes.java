/*
 * Color resources found at runtime by name under the "color" type, not by compiled ids.
 */
package com.obtatec.res;

public class ColorRes extends ResourceReference {
	public static final ColorRes sendButtonDisableText = new ColorRes(
			"gn_fb_color_sendbutton_disable_text");

	public static final ColorRes sendButtonEnableText = new ColorRes(
			"gn_fb_color_sendbutton_enable_text");

	public static final ColorRes orangeColor = new ColorRes(
			"gn_fb_color_orange");

	/**
	 * This one also resolves under the color type, so it needs a color resource with exactly this
	 * name.
	 */
	public static final ColorRes attachTextColor = new ColorRes(
			"gn_fb_string_attach_text_textColor");

	protected ColorRes(String name) {
		super(name);
	}

	@Override
	protected String getType() {
		return "color";
	}
}

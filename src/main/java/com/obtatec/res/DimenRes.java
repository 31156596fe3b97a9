/*
 * A single dimension resource, looked up by name under the "dimen" type.
 */
package com.obtatec.res;

public class DimenRes extends ResourceReference {
	public static final DimenRes attachBorderSize = new DimenRes(
			"gn_fb_dimen_attach_border_size");

	protected DimenRes(String name) {
		super(name);
	}

	@Override
	protected String getType() {
		return "dimen";
	}
}

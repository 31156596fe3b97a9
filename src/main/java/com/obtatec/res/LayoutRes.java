/*
 * Layout resources referenced by name and resolved under the "layout" type through locate or
 * findFieldValue. Renaming a layout file means updating its string here, otherwise locate throws
 * ResourceNotFoundException.
 */
package com.obtatec.res;

public final class LayoutRes extends ResourceReference {
    public static final LayoutRes sendLayout = new LayoutRes("gn_fb_layout_send");
    public static final LayoutRes feedbackItemLayout = new LayoutRes("gn_fb_layout_feedbackitem");
    public static final LayoutRes replyItemLayout = new LayoutRes("gn_fb_layout_replyitem");
    public static final LayoutRes recordLayout = new LayoutRes("gn_fb_layout_record");
    public static final LayoutRes expandTextViewLayout = new LayoutRes("gn_fb_layout_expandtextview");
    public static final LayoutRes customViewLayout = new LayoutRes("gn_fb_layout_customview");
    public static final LayoutRes modeCustomViewLayout = new LayoutRes("gn_fb_layout_mode_customview");
    public static final LayoutRes deleteAttachLayout = new LayoutRes("gn_fb_layout_deleteattach");

    /**
     * The class is final and the constructor is not public, so outside this package only the
     * constants above exist.
     */
    protected LayoutRes(String name) {
        super(name);
    }

    @Override
    protected String getType() {
        return "layout";
    }
}

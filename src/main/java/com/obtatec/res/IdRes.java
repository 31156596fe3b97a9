/*
 * Id resource reference resolved by name under the "id" type; it holds one menu item name.
 */
package com.obtatec.res;

public class IdRes extends ResourceReference {
    public static final IdRes menuAttachChoiceDelete = new IdRes("gn_fb_menu_attach_choice_delete");
    
    protected IdRes(String name) {
        super(name);
    }

    @Override
    protected String getType() {
        return "id";
    }
}

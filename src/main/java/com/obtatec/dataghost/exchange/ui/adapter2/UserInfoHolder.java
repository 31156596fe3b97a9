/*
 * Caches the icon and name views of one user gallery cell.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.widget.AmigoTextView;

import android.widget.ImageView;

public final class UserInfoHolder {
    public ImageView iconView;
    public AmigoTextView nameView;
}

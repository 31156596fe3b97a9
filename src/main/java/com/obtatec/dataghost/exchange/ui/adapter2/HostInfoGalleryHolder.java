/*
 * Caches one gallery cell's icon and name views so they are not looked up again.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.widget.AmigoTextView;

import android.widget.ImageView;

public final class HostInfoGalleryHolder {
    public ImageView iconView;
    public AmigoTextView nameView;
}

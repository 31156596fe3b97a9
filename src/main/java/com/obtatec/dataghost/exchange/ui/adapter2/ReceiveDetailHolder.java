/*
 * Caches the arrow, type icon, title and count views of one receive-detail row.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.widget.AmigoTextView;

import android.widget.ImageView;

public final class ReceiveDetailHolder {
    public ImageView arrowView;
    public ImageView iconView;
    public AmigoTextView titleView;
    public AmigoTextView countView;
}

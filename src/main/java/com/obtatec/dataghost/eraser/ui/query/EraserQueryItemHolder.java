/*
 * Caches one details row's three text views, kept as that row's tag.
 */
package com.obtatec.dataghost.eraser.ui.query;

import android.widget.TextView;

public final class EraserQueryItemHolder {
    public TextView titleView;
    public TextView promptView;
    public TextView countView;
}

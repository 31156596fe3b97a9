package com.obtatec.dataghost.eraser.ui.query;

import android.widget.TextView;

/**
 * Holds the title, prompt and count views of one pub details row, stored in its tag.
 */
public final class PubEraserQueryItemHolder {
    public TextView titleView;
    public TextView promptView;
    public TextView countView;
}

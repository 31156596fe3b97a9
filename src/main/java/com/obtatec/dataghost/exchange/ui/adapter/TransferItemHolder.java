/*
 * Caches a transfer row's title and count views for view recycling.
 */
package com.obtatec.dataghost.exchange.ui.adapter;

import android.widget.TextView;

public final class TransferItemHolder {
    public TextView title;
    public TextView count;
}

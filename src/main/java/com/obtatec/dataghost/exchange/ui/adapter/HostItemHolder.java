/*
 * Caches a host row's icon and name views so recycled rows skip the lookups.
 */
package com.obtatec.dataghost.exchange.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class HostItemHolder {
    public ImageView icon;
    public TextView name;
}

/*
 * Caches a name row's text view so recycled rows skip the lookup.
 */
package com.obtatec.dataghost.exchange.ui.adapter;

import android.widget.TextView;

public final class HostNameHolder {
    public TextView name;
}

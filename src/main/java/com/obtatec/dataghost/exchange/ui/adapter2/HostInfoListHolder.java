/*
 * Caches the name view of one host list row.
 */
package com.obtatec.dataghost.exchange.ui.adapter2;

import amigoui.widget.AmigoTextView;

public final class HostInfoListHolder {
    public AmigoTextView nameView;
}

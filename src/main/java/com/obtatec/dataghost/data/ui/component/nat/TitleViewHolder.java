/*
 * Caches a section title row's text view so rebinding skips lookups.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.widget.TextView;

class TitleViewHolder {
    TextView titleText;
}

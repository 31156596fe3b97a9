/*
 * Holds one row's looked-up views so an adapter can reuse them instead of searching the row again.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    TextView stateText;
    LinearLayout showLayout;
    LinearLayout layout;
    CheckBox checkBox;
}

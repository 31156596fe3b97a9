/*
 * Holds a list row's icon, name, size and checkbox views, stored in the row's tag for reuse.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    CheckBox checkBox;
}

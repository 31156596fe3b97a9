/*
 * Caches an app row's icon, name, size, checkbox and divider views, found once when the row is
 * inflated.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder2 {
	ImageView icon;
	TextView nameText;
	TextView sizeText;
	CheckBox checkBox;
	ImageView safeDivider;
}

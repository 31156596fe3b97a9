/*
 * Caches the child views of one list row, so a recycled row found through its tag needs no new
 * lookups; ItemsAdapter fills only five of these fields.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView nameText;
	TextView sizeText;
	CheckBox checkBox;
	ImageView icon;
	RelativeLayout itemLayout;
	LinearLayout directoryLayout;
	LinearLayout checkboxLayout;
	TextView selectedCountText;
	TextView totalCountText;
}

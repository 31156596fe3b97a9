/*
 * Holds one about row's title and notification-icon views, kept in its tag.
 */
package com.obtatec.dataghost.ui.about;

import android.widget.ImageView;
import android.widget.TextView;

class AboutViewHolder {
	TextView contentView;
	ImageView notifyView;
}

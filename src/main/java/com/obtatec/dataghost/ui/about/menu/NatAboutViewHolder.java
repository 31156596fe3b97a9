/*
 * Holds one menu row's title, notification-icon and arrow views, kept in its tag.
 */
package com.obtatec.dataghost.ui.about.menu;

import amigoui.widget.AmigoTextView;

import android.widget.ImageView;

class NatAboutViewHolder {
	AmigoTextView contentView;
	ImageView notifyView;
	ImageView arrowView;
}

/*
 * Caches an image row's views so they are found once per inflated row.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageViewHolder {
    ImageView imageView;
    CheckBox checkBox;
    FrameLayout frameLayout;
}

/*
 * Holds one image cell's frame, checkbox and image views, stored in the cell's tag for reuse.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageItemViewHolder {
    FrameLayout container;
    CheckBox checkBox;
    ImageView imageView;
}

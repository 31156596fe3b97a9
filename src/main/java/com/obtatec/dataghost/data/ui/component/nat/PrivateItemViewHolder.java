/*
 * Holds a private-data row's icon, name, checkbox and size views, stored in the row's tag for
 * reuse.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoCheckBox;
import amigoui.widget.AmigoTextView;

import android.widget.ImageView;

class PrivateItemViewHolder {
    ImageView icon;
    AmigoTextView nameText;
    AmigoCheckBox checkBox;
    AmigoTextView sizeText;
}

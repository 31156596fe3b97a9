package com.obtatec.dataghost.data.ui.component.nat;

import amigoui.widget.AmigoCheckBox;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one directory row, looked up once when DirectoryAdapter inflates the row and
 * kept as its tag for reuse.
 */
class DirectoryViewHolder {
    LinearLayout directoryLayout;
    ImageView icon;
    TextView nameView;
    TextView selectedCountView;
    TextView totalCountView;
    LinearLayout checkboxLayout;
    AmigoCheckBox checkBox;
}

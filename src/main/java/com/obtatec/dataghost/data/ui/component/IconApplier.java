/*
 * Lets a caller apply an icon to an ImageView it passes in.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.ImageView;

public interface IconApplier {
    void applyIcon(ImageView view);
}

/*
 * Click listener bound to one category item and position. It forwards taps to the
 * CategoryAdapter's onCategoryClick, dropping taps that CommonUtil reports as rapid repeats and,
 * when mode is 0, every tap.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;

import com.obtatec.dataghost.data.ui.component.nat.CategoryAdapter;
import com.obtatec.dataghost.util.CommonUtil;

public final class GuardedClickListener implements View.OnClickListener {
    
    final int mode;
    final CategoryItem item;
    final int position ;
    final CategoryAdapter listener ;

    public GuardedClickListener(CategoryAdapter listener,int mode,CategoryItem item,int position) {
        this.listener = listener;
        this.mode = mode;
        this.item = item;
        this.position = position ;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        // mode 0 ignores clicks
        if (this.mode == 0) {
            return;
        }
        // Passes the clicked view along with the item and position captured at construction.
        listener.onCategoryClick(v, item, position);
    }
}

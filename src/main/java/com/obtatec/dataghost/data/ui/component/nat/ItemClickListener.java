package com.obtatec.dataghost.data.ui.component.nat;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an item row toggles that item's selection.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final NatItemsFragment fragment;

    ItemClickListener(NatItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.toggleCheck(view);
    }
}

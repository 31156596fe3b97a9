/*
 * Row click handler that marks its row as the adapter's selection and redraws the list, so tapping
 * anywhere on a row selects it.
 */
package com.obtatec.dataghost.share.ui;

import android.view.View;

/**
 * Item视图的OnClick事件
 */
final class AppClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final int position;

    AppClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}

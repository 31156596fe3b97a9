/*
 * Forwards a click on a view in the query details activity to that activity, which shows its
 * delete confirmation dialog; the activity reference is fixed at construction.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.view.View;

final class QueryDetailsClickListener implements View.OnClickListener {

    final NatErQueryDetailsActivity activity;

    QueryDetailsClickListener(final NatErQueryDetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showDeleteDialog();
    }
}

/*
 * Dialog click handler bound to the query details activity; it keeps that activity reference, and
 * its onClick body is empty, so a click runs no action.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.DialogInterface;

final class QueryDetailsDialogListener implements DialogInterface.OnClickListener {

    final NatErQueryDetailsActivity activity;

    QueryDetailsDialogListener(final NatErQueryDetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}

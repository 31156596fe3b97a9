/*
 * Dialog button handler that finishes NatEntranceActivity whatever button index is passed, without
 * touching the dialog itself.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final NatEntranceActivity activity;

    FinishClickListener(NatEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

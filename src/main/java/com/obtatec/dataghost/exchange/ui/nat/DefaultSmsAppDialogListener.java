/*
 * Dialog button handler that asks the system to make this app the default SMS app with the
 * Telephony ACTION_CHANGE_DEFAULT intent, then dismisses the dialog.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;
import android.content.Intent;

final class DefaultSmsAppDialogListener implements DialogInterface.OnClickListener {
    final NatReceiveDataActivity activity;

    DefaultSmsAppDialogListener(NatReceiveDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
        intent.putExtra("package", "com.obtatec.dataghost");
        // Request code 100 lets the activity's onActivityResult tell this request's answer apart
        // from others.
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }
}

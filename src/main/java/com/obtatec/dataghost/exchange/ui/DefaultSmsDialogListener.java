/*
 * Dialog button that asks the system to make the given package the default SMS app, then dismisses
 * the dialog.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Telephony;

final class DefaultSmsDialogListener implements DialogInterface.OnClickListener {
    final ReceiveDataActivity activity;

    DefaultSmsDialogListener(ReceiveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The outcome comes back to ReceiveDataActivity's onActivityResult under request code 100.
        final Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, "com.obtatec.dataghost");
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }
}

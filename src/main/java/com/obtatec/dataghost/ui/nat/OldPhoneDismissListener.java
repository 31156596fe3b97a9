/*
 * Confirm button that calls the activity's onDialogConfirm and then dismisses the dialog. It works
 * with any NatBasePhoneActivity subclass.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

final class OldPhoneDismissListener implements android.content.DialogInterface.OnClickListener {
    final NatBasePhoneActivity activity;
    OldPhoneDismissListener(NatBasePhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dlg, int progress) {
        activity.onDialogConfirm();
        dlg.dismiss();
    }
    
}

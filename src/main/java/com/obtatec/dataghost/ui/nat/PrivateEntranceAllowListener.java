/*
 * Allow button of the private-entrance dialog. If the box is checked, it saves
 * allow_comein_private as true. It then starts the network, checks and requests permissions, and
 * cancels the dialog.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.widget.AmigoCheckBox;

import android.content.DialogInterface;

import com.obtatec.dataghost.env.DataGhostApp;

final class PrivateEntranceAllowListener implements android.content.DialogInterface.OnClickListener {
    final NatEntrancePrivateActivity activity;
    final AmigoCheckBox checkBox;
    PrivateEntranceAllowListener(NatEntrancePrivateActivity activity, AmigoCheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        if (checkBox.isChecked()) {
            // commit writes at once. An unchecked box writes nothing, so a true value saved
            // earlier stays in place.
            DataGhostApp.getAppPreferences().edit().putBoolean("allow_comein_private", true).commit();
        }
        activity.startDataGhostNetwork();
        activity.checkPermissionAndRequest();
        dlg.cancel();
        
    }
}

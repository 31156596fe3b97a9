/*
 * Dialog button handler that saves a preference flag when its checkbox is ticked, then has
 * NatEntranceActivity prepare and start its entrance before cancelling the dialog.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.widget.AmigoCheckBox;

import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;

import com.obtatec.dataghost.env.DataGhostApp;

final class AllowComeInClickListener implements DialogInterface.OnClickListener {
    final NatEntranceActivity activity;
    final AmigoCheckBox checkBox;

    AllowComeInClickListener(NatEntranceActivity activity, AmigoCheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            Editor editor = DataGhostApp.getPreferences().edit();
            editor.putBoolean("allow_comein_ami", true);
            // commit writes synchronously, so the flag is stored before the entrance starts; an
            // unticked box leaves any earlier value in place.
            editor.commit();
        }

        activity.prepareEntrance();
        activity.startEntrance();
        dialog.cancel();
    }
}

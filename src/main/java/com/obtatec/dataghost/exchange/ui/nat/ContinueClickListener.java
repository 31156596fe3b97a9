/*
 * Click handler that moves on from the send screen. It records a continueClick statistics event,
 * opens the private-data screen in private-data mode or the data picker otherwise, and then
 * releases and exits the send activity.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.data.ui.nat.NatDataPickerActivity;
import com.obtatec.dataghost.data.ui.nat.NatPrivateDataActivity;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.statics.StaticCreator;

final class ContinueClickListener implements View.OnClickListener {

    ContinueClickListener(NatSendDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        StaticCreator.getStaticImpl().submitEvent("continueClick");
        if (DataGhostEnv.isPrivateDataMode()) {
            activity.startActivity(new Intent(activity, NatPrivateDataActivity.class));
        } else {
            Intent intent = new Intent(activity, NatDataPickerActivity.class);
            activity.startActivity(intent);
        }
        // Runs after startActivity in both branches, so the next screen is already requested
        // before the send activity releases and exits.
        activity.releaseAndExit();
    }

    final NatSendDataActivity activity;
}

/*
 * Dialog button handler that opens the system location-source settings screen from the find-phones
 * activity.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class NatLocationSettingsClickListener implements DialogInterface.OnClickListener {

    final NatFindPhonesActivity activity;

    /*package*/NatLocationSettingsClickListener(final NatFindPhonesActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
        // The dialog is dismissed explicitly after settings is launched, so it is not still
        // showing when the user comes back.
        dialog.dismiss();
    }
}

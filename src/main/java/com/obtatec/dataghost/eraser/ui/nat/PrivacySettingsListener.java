/*
 * Handler for the process button once erasing completes. A tap opens whatever system settings
 * screen is registered for the privacy settings action.
 */
package com.obtatec.dataghost.eraser.ui.nat;

import android.content.Intent;
import android.view.View;

final class PrivacySettingsListener implements View.OnClickListener {

    final NatErMainActivity activity;

    PrivacySettingsListener(NatErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.PRIVACY_SETTINGS");
        activity.startActivity(intent);
    }
}

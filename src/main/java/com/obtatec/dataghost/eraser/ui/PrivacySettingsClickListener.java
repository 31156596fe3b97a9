/*
 * Click handler for the button shown once erasing completes, whose text is back_to_factory; it
 * opens the system privacy settings screen via Settings.ACTION_PRIVACY_SETTINGS.
 */
package com.obtatec.dataghost.eraser.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class PrivacySettingsClickListener implements View.OnClickListener {
    final PubErMainActivity activity;

    PrivacySettingsClickListener(PubErMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_PRIVACY_SETTINGS);
        activity.startActivity(intent);
    }
}

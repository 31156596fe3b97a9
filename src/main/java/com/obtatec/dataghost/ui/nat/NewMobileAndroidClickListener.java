/*
 * Forwards clicks on the new-phone screen's Android button to that activity's handleAndroidClick.
 */
package com.obtatec.dataghost.ui.nat;

import android.view.View;

final class NewMobileAndroidClickListener implements View.OnClickListener {
    final NatNewMobilePhoneActivity activity;

    NewMobileAndroidClickListener(NatNewMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleAndroidClick();
    }
}

/*
 * Click listener for the clear action on the old-phone screen. It first submits a clearClick event
 * to the statistics implementation, then opens the eraser main activity using the old-phone
 * activity as context.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.Intent;
import android.view.View;

import com.obtatec.dataghost.eraser.ui.nat.NatErMainActivity;
import com.obtatec.dataghost.statics.StaticCreator;

final class OldPhoneClearClickListener implements View.OnClickListener {
    final NatOldMobilePhoneActivity activity;
    OldPhoneClearClickListener(NatOldMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        StaticCreator.getStaticImpl().submitEvent("clearClick");

        Intent intent = new Intent(activity, NatErMainActivity.class);
        activity.startActivity(intent);
    }
}
